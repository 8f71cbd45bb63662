// Stand-in for Minecraft's class_1921 (a render layer); the mod only names it.
package net.minecraft;

public class class_1921 {
}

// Stand-in for Minecraft's class_757 (the game renderer); the mod only names it.
package net.minecraft;

public class class_757 {
}

// Stand-in for Minecraft's class_1044 (a texture).
package net.minecraft;

public abstract class class_1044 {
}

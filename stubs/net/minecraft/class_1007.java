// Stand-in for Minecraft's class_1007 (the player entity renderer); the mod only names it.
package net.minecraft;

public class class_1007 {
}

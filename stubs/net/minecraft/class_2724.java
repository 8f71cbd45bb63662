// Stand-in for Minecraft's class_2724 (the packet that respawns the player).
package net.minecraft;

public class class_2724 implements class_2596<Object> {
}

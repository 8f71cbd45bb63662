// Stand-in for Minecraft's class_4296 (a chunk's scheduled ticks), kept empty.
package net.minecraft;

public class class_4296<T> {
}

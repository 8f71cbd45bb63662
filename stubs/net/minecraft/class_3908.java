// Stand-in for Minecraft's class_3908 (what opens a named screen for a block).
package net.minecraft;

public interface class_3908 {
}

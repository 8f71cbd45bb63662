// Stand-in for Minecraft's class_4597 (a vertex consumer provider).
package net.minecraft;

public interface class_4597 {
}

// Stand-in for Minecraft's class_7871 (what entries of a registry are looked up through).
package net.minecraft;

public interface class_7871<T> {
}

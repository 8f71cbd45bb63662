// Stand-in for Minecraft's class_364 (a GUI element).
package net.minecraft;

public interface class_364 {
}

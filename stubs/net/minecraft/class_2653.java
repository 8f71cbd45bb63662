// Stand-in for Minecraft's class_2653 (one slot update from the server).
package net.minecraft;

public record class_2653(int method_11452, int method_37439, int method_11450, class_1799 method_11449) implements class_2596<class_634> {
}

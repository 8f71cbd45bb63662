// Stand-in for Minecraft's class_2382 (a vector of three ints).
package net.minecraft;

public record class_2382(int method_10263, int method_10264, int method_10260) {
}

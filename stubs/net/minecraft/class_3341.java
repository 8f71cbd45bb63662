// Stand-in for Minecraft's class_3341 (a block box, inclusive).
package net.minecraft;

public record class_3341(int method_35415, int method_35416, int method_35417, int method_35418, int method_35419, int method_35420) {
}

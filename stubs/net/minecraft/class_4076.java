// Stand-in for Minecraft's class_4076 (a chunk section position).
package net.minecraft;

public final class class_4076 {
    private class_4076() {}

    public static int method_18675(int blockCoord) {
        return blockCoord >> 4;
    }
}

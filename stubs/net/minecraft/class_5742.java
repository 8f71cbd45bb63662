// Stand-in for Minecraft's class_5742 (biome coordinates): a biome cell is 4 blocks.
package net.minecraft;

public final class class_5742 {
    private class_5742() {}

    public static int method_33100(int blockCoord) {
        return blockCoord >> 2;
    }
}

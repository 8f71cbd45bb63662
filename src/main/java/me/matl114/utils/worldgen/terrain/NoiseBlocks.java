/*
 * Stores block states for a width-by-width square over heights from minY up to, but not including,
 * maxY, in one flat array. Builder fills a grid of its own, and build copies it, so later set
 * calls do not change a NoiseBlocks already built.
 */
package me.matl114.utils.worldgen.terrain;

import net.minecraft.class_2680;

/** Block states sampled over a square area and a band of heights, by local x and z and world y. */
public final class NoiseBlocks {
    private final int width;
    private final int minY;
    private final int maxY;
    private final class_2680[] states;

    private NoiseBlocks(int width, int minY, int maxY, class_2680[] states) {
        this.width = width;
        this.minY = minY;
        this.maxY = maxY;
        this.states = states;
    }

    public int width() {
        return width;
    }

    /** The band's lowest y; maxY is past its top. */
    public int minY() {
        return minY;
    }

    public int maxY() {
        return maxY;
    }

    public class_2680 get(int localX, int y, int localZ) {
        return states[index(width, minY, localX, y, localZ)];
    }

    private static int index(int width, int minY, int localX, int y, int localZ) {
        // Y is the outer index, then z, then x: with width 16 and minY -64, x 1, y -63, z 2 gives
        // ((1*16)+2)*16+1 = 289.
        return ((y - minY) * width + localZ) * width + localX;
    }

    public static final class Builder {
        private final int width;
        private final int minY;
        private final int maxY;
        private final class_2680[] states;

        public Builder(int width, int minY, int maxY) {
            this.width = width;
            this.minY = minY;
            this.maxY = maxY;
            // A cell never set stays null.
            this.states = new class_2680[width * width * (maxY - minY)];
        }

        public Builder set(int localX, int y, int localZ, class_2680 state) {
            states[index(width, minY, localX, y, localZ)] = state;
            return this;
        }

        public NoiseBlocks build() {
            return new NoiseBlocks(width, minY, maxY, states.clone());
        }
    }
}

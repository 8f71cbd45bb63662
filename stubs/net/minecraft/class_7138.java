// Stand-in for Minecraft's class_7138 (the noise of a world seed): its seed, the noises made from
// it and its noise router, whose final density is the stand-in's plain terrain: ground up to a
// height of 64 to 79 that changes every 16 blocks with the seed.
package net.minecraft;

public record class_7138(long seed) {
    public static class_7138 method_41556(class_5284 settings, class_7871<?> noiseParameters, long seed) {
        return new class_7138(seed);
    }

    /** What samples the biome noise: the seed, for the stand-in's biome sources. */
    public Object method_42371() {
        return seed;
    }

    /** The noise made from the parameters under the key for this seed. */
    public Object method_41558(class_5321<?> key) {
        return key.method_29177() + "@" + seed;
    }

    public class_6953 method_42370() {
        return new class_6953(pos -> (surface(pos.method_33845(), pos.method_33847()) - pos.method_33846()) / 32.0);
    }

    /** The stand-in's terrain height at a column. */
    public int surface(int x, int z) {
        long hash = (seed ^ (x >> 4) * 341873128712L ^ (z >> 4) * 132897987541L) * 0x5DEECE66DL;
        return 64 + (int) Math.floorMod(hash >> 16, 16);
    }
}

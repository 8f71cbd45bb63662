// Stand-in for Minecraft's class_7138 (the noise of a world seed), only its seed.
package net.minecraft;

public record class_7138(long seed) {
    /** What samples the biome noise: the seed, for the stand-in's biome sources. */
    public Object method_42371() {
        return seed;
    }

    public static class_7138 method_41556(class_5284 settings, class_2378<?> noiseParameters, long seed) {
        return new class_7138(seed);
    }
}

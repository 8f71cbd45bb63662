// Stand-in for Minecraft's class_4766 (the multi-noise biome source), by a plain rule of the
// stand-in's: below y 0 every third 64-block band across x and z (shifted by the seed) is the deep
// dark, the rest plains.
package net.minecraft;

public class class_4766 extends class_1966 {
    private final class_2378<class_1959> biomes;

    private class_4766(class_2378<class_1959> biomes) {
        this.biomes = biomes;
    }

    public static class_4766 method_49503(class_6880<class_8197> parameters) {
        return new class_4766(class_7887.method_46817().method_30530(class_7924.field_41236));
    }

    @Override
    public class_6880<class_1959> method_38109(int biomeX, int biomeY, int biomeZ, Object sampler) {
        long seed = sampler instanceof Long value ? value : 0;
        boolean deepDark = biomeY < 0 && Math.floorMod((biomeX >> 4) + (biomeZ >> 4) + seed, 3) == 0;
        class_2960 id = class_2960.method_60656(deepDark ? "deep_dark" : "plains");
        return new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41236, id), biomes.method_63535(id));
    }
}

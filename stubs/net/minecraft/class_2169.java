// Stand-in for Minecraft's class_2169 (the End's biome source): the End in the middle, 64 chunks
// around the origin, the highlands beyond.
package net.minecraft;

public class class_2169 extends class_1966 {
    private final class_2378<class_1959> biomes;

    private class_2169(class_2378<class_1959> biomes) {
        this.biomes = biomes;
    }

    public static class_2169 method_46680(class_2378<class_1959> biomes) {
        return new class_2169(biomes);
    }

    @Override
    public class_6880<class_1959> method_38109(int biomeX, int biomeY, int biomeZ, Object sampler) {
        long chunkX = biomeX >> 2, chunkZ = biomeZ >> 2;
        class_2960 id = class_2960.method_60656(chunkX * chunkX + chunkZ * chunkZ <= 4096 ? "the_end" : "end_highlands");
        return new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41236, id), biomes.method_63535(id));
    }
}

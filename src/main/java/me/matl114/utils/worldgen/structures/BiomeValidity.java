package me.matl114.utils.worldgen.structures;

import net.minecraft.class_1959;
import net.minecraft.class_6880;
import net.minecraft.class_6885;

/** Whether a structure may start in a biome. */
final class BiomeValidity {
    private BiomeValidity() {}

    static boolean contains(class_6885<class_1959> biomes, class_6880<class_1959> biome) {
        return biomes.method_40241(biome);
    }
}

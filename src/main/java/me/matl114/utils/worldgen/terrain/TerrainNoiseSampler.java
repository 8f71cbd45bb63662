package me.matl114.utils.worldgen.terrain;

import net.minecraft.class_2680;
import net.minecraft.class_5284;
import net.minecraft.class_5309;
import net.minecraft.class_5817;
import net.minecraft.class_6350;
import net.minecraft.class_6568;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

/** The game's chunk noise sampler over any square of cells, without blending, giving the block it reached. */
final class TerrainNoiseSampler extends class_6568 {
    TerrainNoiseSampler(int horizontalCellCount, class_7138 noiseConfig, int startX, int startZ, class_5309 shape, class_5817 structures,
                        class_5284 settings, class_6350.class_6565 fluidLevelSampler) {
        super(horizontalCellCount, noiseConfig, startX, startZ, shape, structures, settings, fluidLevelSampler, class_6748.method_39336());
    }

    /** The block at the position the cell and interpolation calls reached; null for the settings' default block. */
    class_2680 sample() {
        return method_40536();
    }
}

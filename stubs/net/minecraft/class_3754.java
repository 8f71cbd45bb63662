// Stand-in for Minecraft's class_3754 (the noise chunk generator): its biome source and settings,
// filling a chunk from its noise sampler; the stand-in's End islands stand at one height.
package net.minecraft;

public class class_3754 {
    /** The island surface the stand-in's End structures stand on. */
    public static final int END_SURFACE = 60;
    private final class_1966 biomeSource;
    private final class_5284 settings;

    public class_3754(class_1966 biomeSource, class_6880<class_5284> settings) {
        this.biomeSource = biomeSource;
        this.settings = settings.comp_349();
    }

    /** Fills the chunk's blocks from its noise sampler: the settings' default block where it gives none. */
    public java.util.concurrent.CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, Object structures, class_2791 chunk) {
        class_6568 sampler = chunk.method_38255(created -> class_6568.method_39543(created, noiseConfig, null, settings, (x, y, z) -> new class_6350.class_6351(63, class_2246.field_10382.method_9564()), blender));
        class_5539 heights = chunk.heightLimit();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = heights.method_31607(); y < heights.method_31607() + heights.method_31605(); y++) {
                    int blockX = chunk.method_12004().field_9181 * 16 + x, blockZ = chunk.method_12004().field_9180 * 16 + z;
                    class_2680 state = sampler.stateAt(blockX, y, blockZ);
                    chunk.method_12010(new class_2338(blockX, y, blockZ), state == null ? settings.comp_475() : state, false);
                }
            }
        }
        return java.util.concurrent.CompletableFuture.completedFuture(chunk);
    }

    public class_1966 biomeSource() {
        return biomeSource;
    }
}

// Stand-in for Minecraft's class_6568 (a chunk's noise sampler): it walks cells and the blocks in
// them as the cell calls say, and gives the block at the position reached: null for the default
// block where the final density leaves ground, else what the aquifer puts there.
package net.minecraft;

public class class_6568 {
    private final class_7138 noiseConfig;
    private final class_6350 aquifer;
    private int x;
    private int y;
    private int z;

    public class_6568(int horizontalCellCount, class_7138 noiseConfig, int startX, int startZ, class_5309 shape, class_5817 structures,
                      class_5284 settings, class_6350.class_6565 fluidLevelSampler, class_6748 blender) {
        this.noiseConfig = noiseConfig;
        this.aquifer = new class_6350() {
            @Override
            public class_2680 method_38317(class_6910.class_6912 pos, double density) {
                return density > 0 ? null
                        : fluidLevelSampler.method_38319(pos.method_33845(), pos.method_33846(), pos.method_33847()).method_40463(pos.method_33846());
            }

            @Override
            public boolean method_33742() {
                return false;
            }
        };
    }

    public static class_6568 method_39543(class_2791 chunk, class_7138 noiseConfig, class_5817 structures, class_5284 settings,
                                          class_6350.class_6565 fluidLevelSampler, class_6748 blender) {
        class_5309 shape = settings.comp_474().method_42368(chunk.heightLimit());
        return new class_6568(16 / shape.method_39546(), noiseConfig, chunk.method_12004().field_9181 * 16, chunk.method_12004().field_9180 * 16,
                shape, structures, settings, fluidLevelSampler, blender);
    }

    public class_6350 method_38354() {
        return aquifer;
    }

    public void method_38336() {
    }

    public void method_38339(int cellX) {
    }

    public void method_38362(int cellY, int cellZ) {
    }

    public void method_38337(int blockY, double delta) {
        y = blockY;
    }

    public void method_38349(int blockX, double delta) {
        x = blockX;
    }

    public void method_38355(int blockZ, double delta) {
        z = blockZ;
    }

    public void method_38348() {
    }

    public void method_40537() {
    }

    /** The block at the position the interpolation calls reached. */
    protected class_2680 method_40536() {
        return stateAt(x, y, z);
    }

    public class_2680 stateAt(int blockX, int blockY, int blockZ) {
        var pos = new class_6910.class_6914(blockX, blockY, blockZ);
        return aquifer.method_38317(pos, noiseConfig.method_42370().comp_486().method_40464(pos));
    }
}

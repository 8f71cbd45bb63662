// Stand-in for Minecraft's class_2919 (a chunk random), seeded for each carver and chunk.
package net.minecraft;

public class class_2919 implements class_5819 {
    private final class_5820 base;

    public class_2919(class_5820 base) {
        this.base = base;
    }

    /** Seeds from the world seed and the chunk, as carvers are seeded. */
    public void method_12663(long seed, int chunkX, int chunkZ) {
        base.method_43052(seed * 341873128712L + chunkX * 132897987541L + chunkZ);
    }

    @Override
    public int method_43048(int bound) {
        return base.method_43048(bound);
    }

    @Override
    public void method_43052(long seed) {
        base.method_43052(seed);
    }

    public float method_43057() {
        return base.method_43057();
    }
}

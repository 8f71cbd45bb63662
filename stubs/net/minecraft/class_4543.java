// Stand-in for Minecraft's class_4543 (biome access): the biome at a block, read from the storage's
// 4-block biome cells.
package net.minecraft;

public class class_4543 {
    private final class_4544 storage;

    public class_4543(class_4544 storage, long seedHash) {
        this.storage = storage;
    }

    public static long method_27984(long seed) {
        return Long.rotateLeft(seed * 0x9E3779B97F4A7C15L, 17);
    }

    public class_6880<class_1959> method_22393(class_2338 pos) {
        return storage.method_16359(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2);
    }

    @FunctionalInterface
    public interface class_4544 {
        class_6880<class_1959> method_16359(int biomeX, int biomeY, int biomeZ);
    }
}

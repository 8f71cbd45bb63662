// Stand-in for Minecraft's class_5819 (a random source), backed by java.util.Random.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    int method_43048(int bound);

    void method_43052(long seed);

    static class_5819 method_43047() {
        Random random = new Random();
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public void method_43052(long seed) {
                random.setSeed(seed);
            }
        };
    }
}

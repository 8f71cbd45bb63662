// Stand-in for Minecraft's class_5819 (a random source), backed by java.util.Random.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    int method_43048(int bound);

    void method_43052(long seed);

    static class_5819 method_43047() {
        return new class_5820(new Random().nextLong());
    }
}

// Stand-in for Minecraft's class_156 (utilities): a millisecond clock that only moves forward.
package net.minecraft;

public final class class_156 {
    private class_156() {}

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}

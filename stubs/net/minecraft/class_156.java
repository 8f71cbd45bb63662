// Stand-in for Minecraft's class_156 (utilities): a millisecond clock that only moves forward, and
// the operating system.
package net.minecraft;

public final class class_156 {
    private class_156() {}

    private static final class_158 OPERATING_SYSTEM = new class_158();

    public static class_158 method_668() {
        return OPERATING_SYSTEM;
    }

    /** The operating system: here it only records the folders and files it was asked to open. */
    public static final class class_158 {
        public final java.util.List<java.nio.file.Path> opened = new java.util.ArrayList<>();

        public void method_60932(java.nio.file.Path path) {
            opened.add(path);
        }
    }

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}

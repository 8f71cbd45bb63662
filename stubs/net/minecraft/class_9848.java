// Stand-in for Minecraft's class_9848 (ARGB colour channels).
package net.minecraft;

public final class class_9848 {
    public static int method_61320(int argb) {
        return argb >>> 24;
    }

    public static int method_61327(int argb) {
        return argb >> 16 & 0xFF;
    }

    public static int method_61329(int argb) {
        return argb >> 8 & 0xFF;
    }

    public static int method_61331(int argb) {
        return argb & 0xFF;
    }

    public static float method_65101(int argb) {
        return method_61327(argb) / 255.0F;
    }

    public static float method_65102(int argb) {
        return method_61329(argb) / 255.0F;
    }

    public static float method_65103(int argb) {
        return method_61331(argb) / 255.0F;
    }
}

// Stand-in for Minecraft's class_6748 (a blender of old and new terrain), none.
package net.minecraft;

public final class class_6748 {
    private static final class_6748 NONE = new class_6748();

    public static class_6748 method_39336() {
        return NONE;
    }
}

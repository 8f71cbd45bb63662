package me.matl114.hacks.utils;

import net.minecraft.class_243;
import net.minecraft.class_310;

public final class RenderUtils {
    private RenderUtils() {}

    /** Where the camera the world is drawn from stands. */
    public static class_243 getCameraPos() {
        return class_310.method_1551().field_1773.method_19418().method_19326();
    }
}

package me.matl114.utils;

import net.minecraft.class_310;
import net.minecraft.class_5455;

/** Item stack helpers. */
public final class ItemStackUtils {
    private ItemStackUtils() {}

    /** The registries stacks are read against: the current world's. */
    public static class_5455 registry() {
        return class_310.method_1551().field_1687.method_30349();
    }
}

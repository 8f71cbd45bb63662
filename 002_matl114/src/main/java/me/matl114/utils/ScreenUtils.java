package me.matl114.utils;

import net.minecraft.class_3917;
import net.minecraft.class_437;

public final class ScreenUtils {
    private static final class_3917<?>[] GENERIC_ROWS = {
        class_3917.field_18664, class_3917.field_18665, class_3917.field_17326,
        class_3917.field_18666, class_3917.field_18667, class_3917.field_17327
    };

    private ScreenUtils() {}

    public static boolean hasShiftDown() {
        return class_437.method_25442();
    }

    /** The generic container type with enough rows of 9 for size slots, 1 to 6 rows. */
    public static class_3917<?> getGenericScreenType(int size) {
        int rows = Math.max(1, Math.min(6, (size + 8) / 9));
        return GENERIC_ROWS[rows - 1];
    }
}

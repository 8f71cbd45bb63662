package me.matl114.hacks.utils;

import net.minecraft.class_1297;
import net.minecraft.class_310;

public final class EntityUtils {
    private EntityUtils() {}

    /** Whether the entity still stands in the client's world. */
    public static boolean isEntityValid(class_1297 entity) {
        return entity != null && !entity.method_31481() && entity.method_5770() == class_310.method_1551().field_1687;
    }
}

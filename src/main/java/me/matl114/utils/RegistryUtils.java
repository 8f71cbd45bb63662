package me.matl114.utils;

import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;

/** Registry lookups. */
public final class RegistryUtils {
    private RegistryUtils() {}

    /** The entry under the key, or null when the registries lack its registry or the key. */
    public static <T> class_6880<T> getRegistryEntry(class_5455 registries, class_5321<T> key) {
        return registries.<T>method_46759(key.method_41185()).flatMap(registry -> registry.method_46746(key)).orElse(null);
    }
}

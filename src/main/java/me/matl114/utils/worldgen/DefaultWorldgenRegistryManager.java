package me.matl114.utils.worldgen;

import net.minecraft.class_5455;
import net.minecraft.class_7887;

/** The game's built-in worldgen registries, made once and shared by the generators. */
public final class DefaultWorldgenRegistryManager {
    private static class_5455.class_6890 registry;

    private DefaultWorldgenRegistryManager() {}

    public static synchronized class_5455.class_6890 registry() {
        if (registry == null) registry = class_7887.method_46817();
        return registry;
    }
}

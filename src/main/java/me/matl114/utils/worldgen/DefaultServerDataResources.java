package me.matl114.utils.worldgen;

import java.util.List;

import net.minecraft.class_3286;
import net.minecraft.class_6860;

/** The game's own server data (the vanilla data pack alone), as a resource manager to close after use. */
public final class DefaultServerDataResources {
    private DefaultServerDataResources() {}

    public static class_6860 create() {
        return new class_6860(List.of(class_3286.method_45276()));
    }
}

package me.matl114.utils;

import net.minecraft.class_2561;

public final class ChatUtils {
    private ChatUtils() {}

    /** The text a translation key reads as in the game's current language. */
    public static String parseTranslation(String key) {
        return class_2561.method_43471(key).getString();
    }
}

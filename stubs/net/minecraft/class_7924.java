// Stand-in for Minecraft's class_7924 (the keys of the registries) the mod names.
package net.minecraft;

/**
 * Only eight of the game's many registry keys, each made from its registry's id as in the game.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.method_29180(class_2960.method_60656("enchantment"));
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.method_29180(class_2960.method_60656("worldgen/structure"));
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.method_29180(class_2960.method_60656("worldgen/biome"));
    public static final class_5321<class_2378<class_5284>> field_41243 = class_5321.method_29180(class_2960.method_60656("worldgen/noise_settings"));
    public static final class_5321<class_2378<class_6910>> field_41240 = class_5321.method_29180(class_2960.method_60656("worldgen/density_function"));
    public static final class_5321<class_2378<class_2922<?>>> field_41238 = class_5321.method_29180(class_2960.method_60656("worldgen/configured_carver"));
    public static final class_5321<class_2378<Object>> field_41244 = class_5321.method_29180(class_2960.method_60656("worldgen/noise"));

    private class_7924() {}
}

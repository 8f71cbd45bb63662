// Stand-in for Minecraft's class_7924 (the keys of the registries), only enchantments.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.method_29180(class_2960.method_60656("enchantment"));

    private class_7924() {}
}

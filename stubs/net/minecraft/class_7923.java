// Stand-in for Minecraft's class_7923 (the built-in registries).
package net.minecraft;

/**
 * Four of the game's many built-in registries.
 */
public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();

    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();

    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    private class_7923() {}
}

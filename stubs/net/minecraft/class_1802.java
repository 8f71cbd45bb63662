// Stand-in for Minecraft's class_1802 (the items), each registered in class_7923.field_41178.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", 64);
    public static final class_1792 field_8833 = register("elytra", 1);
    public static final class_1792 field_8288 = register("totem_of_undying", 1);
    public static final class_1792 field_8639 = register("firework_rocket", 64);
    public static final class_1792 field_8466 = register("ender_chest", 64);
    public static final class_1792 field_8545 = register("shulker_box", 1);

    private class_1802() {}

    public static class_1792 register(String name, int maxCount) {
        return class_7923.field_41178.register(class_2960.method_60654(name), new class_1792(maxCount));
    }
}

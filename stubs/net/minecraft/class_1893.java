// Stand-in for Minecraft's class_1893 (the enchantments' keys), the two the mod names.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9111 = class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("protection"));
    public static final class_5321<class_1887> field_9119 = class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"));

    private class_1893() {}
}

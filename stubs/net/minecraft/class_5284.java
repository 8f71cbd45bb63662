// Stand-in for Minecraft's class_5284 (a dimension's chunk generator settings): the End's and the overworld's keys.
package net.minecraft;

public final class class_5284 {
    public static final class_5321<class_5284> field_26358 = class_5321.method_29179(class_7924.field_41243, class_2960.method_60656("end"));
    public static final class_5321<class_5284> field_26355 = class_5321.method_29179(class_7924.field_41243, class_2960.method_60656("overworld"));
}

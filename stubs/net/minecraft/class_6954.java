// Stand-in for Minecraft's class_6954 (the built-in density functions' keys), the overworld's
// surface offset and factor.
package net.minecraft;

public final class class_6954 {
    public static final class_5321<class_6910> field_37694 = class_5321.method_29179(class_7924.field_41240, class_2960.method_60656("overworld/offset"));
    public static final class_5321<class_6910> field_37125 = class_5321.method_29179(class_7924.field_41240, class_2960.method_60656("overworld/factor"));

    private class_6954() {}
}

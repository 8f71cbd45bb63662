// Stand-in for Minecraft's class_5463 (the configured carvers' keys): caves, extra caves, canyons.
package net.minecraft;

public final class class_5463 {
    public static final class_5321<class_2922<?>> field_33119 = class_5321.method_29179(class_7924.field_41238, class_2960.method_60656("cave"));
    public static final class_5321<class_2922<?>> field_34968 = class_5321.method_29179(class_7924.field_41238, class_2960.method_60656("cave_extra_underground"));
    public static final class_5321<class_2922<?>> field_33120 = class_5321.method_29179(class_7924.field_41238, class_2960.method_60656("canyon"));

    private class_5463() {}
}

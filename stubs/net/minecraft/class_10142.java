// Stand-in for Minecraft's class_10142 (the game's shader program keys); only the one the mod uses.
package net.minecraft;

public final class class_10142 {
    public static final class_10156 field_53876 = new class_10156(class_2960.method_60655("minecraft", "core/position_color"), class_290.field_1576, class_10149.field_53930);
}

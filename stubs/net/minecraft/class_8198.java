// Stand-in for Minecraft's class_8198 (the multi-noise parameter list presets), the overworld's.
package net.minecraft;

public final class class_8198 {
    public static final class_5321<class_8197> field_42992 = class_5321.method_29179(
            class_5321.method_29180(class_2960.method_60656("worldgen/multi_noise_biome_source_parameter_list")), class_2960.method_60656("overworld"));

    private class_8198() {}
}

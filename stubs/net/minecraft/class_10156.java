// Stand-in for Minecraft's class_10156 (a shader program key): its id, vertex format and defines.
package net.minecraft;

public record class_10156(class_2960 comp_3128, class_293 comp_3129, class_10149 comp_3130) {
}

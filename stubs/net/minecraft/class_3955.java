// Stand-in for Minecraft's class_3955 (a crafting recipe): whether a grid matches, and what it crafts.
package net.minecraft;

public interface class_3955 {
    boolean method_8115(class_9694 input, class_1937 world);

    class_1799 method_8116(class_9694 input, class_7225.class_7874 registries);

    /** What stays in the grid after crafting: nothing, for the stand-in's recipes. */
    default class_2371<class_1799> method_8111(class_9694 input) {
        return class_2371.method_10213(input.method_59983(), class_1799.field_8037);
    }
}

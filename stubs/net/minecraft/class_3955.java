// Stand-in for Minecraft's class_3955 (a crafting recipe): whether a grid matches, and what it crafts.
package net.minecraft;

public interface class_3955 {
    boolean method_8115(class_9694 input, class_1937 world);

    class_1799 method_8116(class_9694 input, class_7225.class_7874 registries);
}

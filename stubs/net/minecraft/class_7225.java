// Stand-in for Minecraft's class_7225 (registry wrappers): the lookup of registries a recipe crafts with.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}

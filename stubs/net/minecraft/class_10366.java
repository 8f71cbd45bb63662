// Stand-in for Minecraft's class_10366 (how a projection matrix projects).
package net.minecraft;

public enum class_10366 {
    field_54953,
    field_54954
}

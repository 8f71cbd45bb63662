// Stand-in for Minecraft's class_3281 (a pack's compatibility).
package net.minecraft;

public enum class_3281 {
    field_14224
}

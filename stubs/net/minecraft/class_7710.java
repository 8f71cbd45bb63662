// Stand-in for Minecraft's class_7710 (a crafting recipe's book category).
package net.minecraft;

public enum class_7710 {
    field_40249, field_40250, field_40251, field_40252
}

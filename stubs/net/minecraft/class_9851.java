// Stand-in for Minecraft's class_9851 (a three-way setting); only the value the mod names.
package net.minecraft;

public enum class_9851 {
    field_52395
}

// Stand-in for Minecraft's class_3419 (a sound category): master, music, records.
package net.minecraft;

public enum class_3419 {
    field_15250, field_15253, field_15247
}

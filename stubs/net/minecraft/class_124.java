// Stand-in for Minecraft's class_124 (a text formatting): green and red.
package net.minecraft;

public enum class_124 {
    field_1060, field_1061
}

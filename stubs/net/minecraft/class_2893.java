// Stand-in for Minecraft's class_2893 (generation steps), the carvers' step.
package net.minecraft;

public final class class_2893 {
    public enum class_2894 {
        field_13169
    }
}

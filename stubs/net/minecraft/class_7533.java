// Stand-in for Minecraft's class_7533 (how an edit box cursor moves): absolute, relative, to end.
package net.minecraft;

public enum class_7533 {
    field_39535, field_39536, field_39537
}

// Stand-in for Minecraft's class_293 (a vertex format), named by its elements, with its draw modes.
package net.minecraft;

public record class_293(String name) {
    public enum class_5596 {
        field_27382
    }
}

// Stand-in for Minecraft's class_2675 (the particle packet): its values as the mod reads them.
package net.minecraft;

public record class_2675(class_2394 method_11551, boolean method_11552, boolean method_65082,
        double method_11544, double method_11547, double method_11546,
        float method_11548, float method_11549, float method_11550, float method_11543, int method_11545) {
}

// Stand-in for Minecraft's class_4317 (the item repair recipe, not modelled).
package net.minecraft;

public class class_4317 extends class_1852 {
    public class_4317(class_7710 category) {
        super(category);
    }
}

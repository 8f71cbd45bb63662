// Stand-in for Minecraft's class_1849 (the armor dye recipe, not modelled).
package net.minecraft;

public class class_1849 extends class_1852 {
    public class_1849(class_7710 category) {
        super(category);
    }
}

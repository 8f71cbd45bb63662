// Stand-in for Minecraft's class_1853 (the firework star recipe, not modelled).
package net.minecraft;

public class class_1853 extends class_1852 {
    public class_1853(class_7710 category) {
        super(category);
    }
}

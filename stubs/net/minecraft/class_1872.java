// Stand-in for Minecraft's class_1872 (the shield decoration recipe, not modelled).
package net.minecraft;

public class class_1872 extends class_1852 {
    public class_1872(class_7710 category) {
        super(category);
    }
}

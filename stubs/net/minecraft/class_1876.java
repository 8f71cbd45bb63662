// Stand-in for Minecraft's class_1876 (the tipped arrow recipe, not modelled).
package net.minecraft;

public class class_1876 extends class_1852 {
    public class_1876(class_7710 category) {
        super(category);
    }
}

// Stand-in for Minecraft's class_1769 (a dye item).
package net.minecraft;

public class class_1769 extends class_1792 {
    public class_1769(int maxCount) {
        super(maxCount);
    }
}

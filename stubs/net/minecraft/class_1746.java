// Stand-in for Minecraft's class_1746 (a banner item).
package net.minecraft;

public class class_1746 extends class_1792 {
    public class_1746(int maxCount) {
        super(maxCount);
    }
}

// Stand-in for Minecraft's class_1792 (an item): how many fit in one stack, and the damage it takes
// before it breaks (0 for items that take none).
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;
    int maxDamage;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxCount;
    }
}

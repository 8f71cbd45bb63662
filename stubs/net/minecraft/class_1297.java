// Stand-in for Minecraft's class_1297 (an entity): its position.
package net.minecraft;

public class class_1297 {
    public double x;
    public double y;
    public double z;

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }
}

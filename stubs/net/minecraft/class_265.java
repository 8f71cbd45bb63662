// Stand-in for Minecraft's class_265 (a voxel shape): empty, or a box from 0 up to its height.
package net.minecraft;

public class class_265 {
    private final double height;

    class_265(double height) {
        this.height = height;
    }

    public boolean method_1110() {
        return height <= 0;
    }

    /** The highest point along an axis; the box spans 0 to 1 across and 0 to its height up. */
    public double method_1105(class_2350.class_2351 axis) {
        if (method_1110()) return Double.NEGATIVE_INFINITY;
        return axis == class_2350.class_2351.field_11052 ? height : 1;
    }
}

// Stand-in for Minecraft's class_3443 (a piece of a structure): its box and rotation, and what it
// writes when saved.
package net.minecraft;

public abstract class class_3443 {
    /** The box of a template of the size placed at the position with the rotation. */
    protected static class_3341 box(class_2382 size, class_2338 pos, class_2470 rotation) {
        int[] corner = rotation.rotate(size.method_10263() - 1, size.method_10260() - 1);
        int x2 = pos.method_10263() + corner[0], z2 = pos.method_10260() + corner[1];
        return new class_3341(Math.min(pos.method_10263(), x2), pos.method_10264(), Math.min(pos.method_10260(), z2),
                Math.max(pos.method_10263(), x2), pos.method_10264() + size.method_10264() - 1, Math.max(pos.method_10260(), z2));
    }

    public abstract class_3341 method_14935();

    public abstract class_2470 method_16888();

    public abstract class_2487 method_14946(class_6625 context);
}

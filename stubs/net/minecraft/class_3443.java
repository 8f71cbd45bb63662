// Stand-in for Minecraft's class_3443 (a piece of a structure): a template placed at a position with
// a rotation, its box as large as the template, and what it writes when saved (its rotation).
package net.minecraft;

public abstract class class_3443 {
    protected final class_2338 pos;
    private final class_2470 rotation;
    private final class_3341 box;

    protected class_3443(class_3485 templates, class_2960 template, class_2338 pos, class_2470 rotation) {
        this.pos = pos;
        this.rotation = rotation;
        class_2382 size = templates.method_15091(template).orElseThrow().method_15160();
        int[] corner = rotation.rotate(size.method_10263() - 1, size.method_10260() - 1);
        int x2 = pos.method_10263() + corner[0], z2 = pos.method_10260() + corner[1];
        this.box = new class_3341(Math.min(pos.method_10263(), x2), pos.method_10264(), Math.min(pos.method_10260(), z2),
                Math.max(pos.method_10263(), x2), pos.method_10264() + size.method_10264() - 1, Math.max(pos.method_10260(), z2));
    }

    public class_3341 method_14935() {
        return box;
    }

    public class_2470 method_16888() {
        return rotation;
    }

    public class_2487 method_14946(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Rot", rotation.name());
        return nbt;
    }
}

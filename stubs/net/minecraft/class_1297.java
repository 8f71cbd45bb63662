// Stand-in for Minecraft's class_1297 (an entity): its type, UUID, position and rotation.
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    public class_1937 world;
    public double x;
    public double y;
    public double z;
    private float yaw;
    private float pitch;
    /** Set once the entity left the world. */
    public boolean removed;

    private final java.util.UUID uuid = java.util.UUID.randomUUID();

    public class_1297(class_1299<?> type) {
        this.type = type;
    }

    public class_1937 method_5770() {
        return world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** Where the entity is drawn between ticks; the stand-in's entities do not move between them. */
    public class_243 method_30950(float tickDelta) {
        return method_19538();
    }

    /** Writes the entity's type and position into the compound. */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10582("id", class_7923.field_41177.method_10221(type).toString());
        nbt.method_10549("x", x);
        nbt.method_10549("y", y);
        nbt.method_10549("z", z);
        return nbt;
    }

    /** The block the entity stands in. */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Where the entity's eyes are: 1.62 above its feet. */
    public class_243 method_33571() {
        return new class_243(x, y + 1.62, z);
    }

    public java.util.UUID method_5667() {
        return uuid;
    }

    public boolean method_31481() {
        return removed;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public double method_23318() {
        return y;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }
}

// Stand-in for Minecraft's class_897 (an entity renderer): it makes a render state for the entity
// and draws that state; what a renderer draws is its subclass's.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    public abstract S method_55269();

    public final S method_62425(T entity, float tickDelta) {
        return method_55269();
    }

    public class_243 method_23169(S state) {
        return new class_243(0, 0, 0);
    }

    public void method_3936(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    /** Full light: the stand-in world has no light levels. */
    public final int method_24088(T entity, float tickDelta) {
        return 0xF000F0;
    }
}

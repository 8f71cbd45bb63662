// Stand-in for Minecraft's class_777 (a baked model quad): its packed vertex data and sprite.
package net.minecraft;

public class class_777 {
    private final int[] vertexData;
    public final class_1058 field_4176;

    public class_777(int[] vertexData, class_1058 sprite) {
        this.vertexData = vertexData;
        this.field_4176 = sprite;
    }

    public int[] method_3357() {
        return vertexData;
    }
}

// Stand-in for Minecraft's class_824 (the block entity render dispatcher): counts the block
// entities it was asked to draw.
package net.minecraft;

public class class_824 {
    public int rendered;

    public <E extends class_2586> void method_3555(E blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers) {
        rendered++;
    }
}

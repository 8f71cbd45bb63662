// Stand-in for Minecraft's class_286 (the buffer renderer). Nothing reaches a screen: each draw is
// recorded with the target, shader, shader colour and texture, and matrices it was drawn with.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public final class class_286 {
    public record Draw(class_276 target, class_10156 program, int texture, float[] color, Matrix4f projection, Matrix4f modelView, class_9801 buffer) {}

    public static final List<Draw> draws = new ArrayList<>();

    private class_286() {}

    public static void method_43433(class_9801 buffer) {
        class_5944 shader = RenderSystem.getShader();
        draws.add(new Draw(class_276.bound, shader == null ? null : shader.key(), RenderSystem.getShaderTexture(0),
            RenderSystem.getShaderColor().clone(), new Matrix4f(RenderSystem.getProjectionMatrix()),
            new Matrix4f(RenderSystem.getModelViewStack()), buffer));
    }
}

// Stand-in for Minecraft's RenderSystem: the render state a draw reads (shader, shader colour and
// textures, matrices), kept as plain values; the capabilities go to the GL11 stand-in.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10156;
import net.minecraft.class_10366;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;

public final class RenderSystem {
    private static final Matrix4fStack modelView = new Matrix4fStack(16);
    private static final Map<class_2960, Integer> textureIds = new HashMap<>();
    private static final int[] textures = new int[12];
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static Matrix4f projection = new Matrix4f();
    private static Matrix4f savedProjection = projection;
    private static class_5944 shader;

    private RenderSystem() {}

    public static Matrix4fStack getModelViewStack() {
        return modelView;
    }

    public static Matrix4f getProjectionMatrix() {
        return projection;
    }

    /**
     * The type argument is ignored in this stub, unlike Minecraft, which keeps it alongside the
     * matrix.
     */
    public static void setProjectionMatrix(Matrix4f matrix, class_10366 type) {
        projection = new Matrix4f(matrix);
    }

    public static void backupProjectionMatrix() {
        savedProjection = projection;
    }

    public static void restoreProjectionMatrix() {
        projection = savedProjection;
    }

    public static class_5944 getShader() {
        return shader;
    }

    /**
     * Each call makes a new program here, unlike Minecraft, which gets it from its shader loader
     * and reuses one per key.
     */
    public static class_5944 setShader(class_10156 key) {
        shader = new class_5944(key);
        return shader;
    }

    public static void setShader(class_5944 program) {
        shader = program;
    }

    public static void clearShader() {
        shader = null;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static int getShaderTexture(int slot) {
        return textures[slot];
    }

    public static void setShaderTexture(int slot, int texture) {
        textures[slot] = texture;
    }

    /** A texture file gets a number of its own, above those of the framebuffers. */
    public static void setShaderTexture(int slot, class_2960 id) {
        textures[slot] = textureIds.computeIfAbsent(id, key -> 1_000_000 + textureIds.size());
    }

    public static void enableDepthTest() {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    public static void disableDepthTest() {
        GL11.glDisable(GL11.GL_DEPTH_TEST);
    }

    public static void depthMask(boolean flag) {
        GL11.glDepthMask(flag);
    }

    public static void enableCull() {
        GL11.glEnable(GL11.GL_CULL_FACE);
    }

    public static void disableCull() {
        GL11.glDisable(GL11.GL_CULL_FACE);
    }

    public static void enableBlend() {
        GL11.glEnable(GL11.GL_BLEND);
    }

    public static void disableBlend() {
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Empty in this stub, unlike Minecraft, which sets the usual alpha blend function here; no
     * blend function is recorded.
     */
    public static void defaultBlendFunc() {
    }

    public static void enableScissor(int x, int y, int width, int height) {
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(x, y, width, height);
    }

    public static void disableScissor() {
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }
}

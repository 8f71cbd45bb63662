/*
 * Draws a list of world-space quads as a flat coloured fill, an outline, or both, on the main
 * target. draw first renders all quads into a private framebuffer using the supplied camera and
 * projection, with depth testing off. It then binds that framebuffer's texture and draws one or
 * two full-screen quads with the FACE and OUTLINE programs, tinted by the given colours. All
 * render state it changes is read beforehand and restored in a finally block.
 */
package me.matl114.hacks.utils.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.matl114.plugins.MainPlugin;

import net.minecraft.class_10142;
import net.minecraft.class_10149;
import net.minecraft.class_10156;
import net.minecraft.class_10366;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_5944;
import net.minecraft.class_6367;
import net.minecraft.class_9848;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;

public final class MaskPostRenderer {
    /**
     * Program for textured quads in the capture pass; FACE and OUTLINE are drawn in the composite
     * step while the capture framebuffer's texture is bound to slot 0.
     */
    private static final class_10156 CAPTURE = new class_10156(
            MainPlugin.identifier("core/mask_capture"),
            class_290.field_1575,
            class_10149.field_53930);
    private static final class_10156 FACE = new class_10156(
            MainPlugin.identifier("core/mask_face"),
            class_290.field_1585,
            class_10149.field_53930);
    private static final class_10156 OUTLINE = new class_10156(
            MainPlugin.identifier("core/mask_outline"),
            class_290.field_1585,
            class_10149.field_53930);

    /**
     * Created on the first draw and reused afterwards; it is resized whenever the window size
     * changes.
     */
    private class_6367 framebuffer;

    /**
     * vertices, u and v each need at least four entries; a null texture sends the quad down the
     * untextured capture path.
     */
    public record Quad(class_243[] vertices, float[] u, float[] v, class_2960 texture) {}

    public void draw(List<Quad> quads, Matrix4f modelViewMatrix, Matrix4f projectionMatrix, int faceColor, int outlineColor) {
        // Nothing is drawn when there are no quads, or when both colours are zero in the channel
        // composite passes as the shader colour's alpha.
        if (quads.isEmpty() || class_9848.method_61320(faceColor) == 0 && class_9848.method_61320(outlineColor) == 0) {
            return;
        }
        class_310 mc = class_310.method_1551();
        int width = mc.method_22683().method_4489();
        int height = mc.method_22683().method_4506();
        // A window with no area leaves nothing to draw into.
        if (width <= 0 || height <= 0) {
            return;
        }
        ensureFramebuffer(width, height);

        // Every piece of state changed below is read here so the finally block can put it back;
        // the scissor box is read only when scissoring is on.
        boolean depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        boolean cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        int[] scissorBox = new int[4];
        if (scissor) {
            GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, scissorBox);
        }
        int texture = RenderSystem.getShaderTexture(0);
        class_5944 shader = RenderSystem.getShader();
        float[] shaderColor = RenderSystem.getShaderColor().clone();
        boolean depthWrite = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        Matrix4fStack modelView = RenderSystem.getModelViewStack();
        RenderSystem.backupProjectionMatrix();
        modelView.pushMatrix();
        try {
            // With depth test, depth writes, culling and blending off, every quad lands in the
            // mask unblended, whether it faces away or lies behind other geometry.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.disableCull();
            RenderSystem.disableScissor();
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // The caller's world camera and projection place the quads where they appear on
            // screen.
            RenderSystem.setProjectionMatrix(projectionMatrix, class_10366.field_54953);
            modelView.set(modelViewMatrix);

            // The private framebuffer becomes the target of the capture pass.
            framebuffer.method_1230();
            framebuffer.method_1235(true);
            capture(quads);

            // On the main target, identity projection and model-view let composite's corners at -1
            // and 1 cover the whole viewport.
            mc.method_1522().method_1235(true);
            RenderSystem.setProjectionMatrix(new Matrix4f(), class_10366.field_54954);
            modelView.identity();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderTexture(0, framebuffer.method_30277());
            // Face is drawn before outline, so the outline blends over the fill when both are on.
            if (class_9848.method_61320(faceColor) > 0) {
                composite(FACE, faceColor);
            }
            if (class_9848.method_61320(outlineColor) > 0) {
                composite(OUTLINE, outlineColor);
            }
        } finally {
            // The main target is rebound even if capture throws, so the private framebuffer is
            // never left bound.
            mc.method_1522().method_1235(true);
            modelView.popMatrix();
            RenderSystem.restoreProjectionMatrix();
            RenderSystem.setShaderColor(shaderColor[0], shaderColor[1], shaderColor[2], shaderColor[3]);
            RenderSystem.setShaderTexture(0, texture);
            // With no shader saved, the shader is cleared rather than left as one of the mask
            // programs.
            if (shader != null) {
                RenderSystem.setShader(shader);
            } else {
                RenderSystem.clearShader();
            }
            if (depth) {
                RenderSystem.enableDepthTest();
            } else {
                RenderSystem.disableDepthTest();
            }
            RenderSystem.depthMask(depthWrite);
            if (cull) {
                RenderSystem.enableCull();
            } else {
                RenderSystem.disableCull();
            }
            if (blend) {
                RenderSystem.enableBlend();
            } else {
                RenderSystem.disableBlend();
            }
            // Scissoring was turned off above; it is turned back on with the saved box only if it
            // was on before.
            if (scissor) {
                RenderSystem.enableScissor(scissorBox[0], scissorBox[1], scissorBox[2], scissorBox[3]);
            }
        }
    }

    private void ensureFramebuffer(int width, int height) {
        // Created at the window size on first use; after that it is only resized when width or
        // height differ, so frames of the same size reuse it.
        if (framebuffer == null) {
            framebuffer = new class_6367(width, height, false);
            framebuffer.method_1236(0.0F, 0.0F, 0.0F, 0.0F);
        } else if (framebuffer.field_1482 != width || framebuffer.field_1481 != height) {
            framebuffer.method_1234(width, height);
        }
    }

    private void capture(List<Quad> quads) {
        // Quads are grouped by texture in first-seen order, so each texture is bound once and
        // drawn in one batch; the null key collects untextured quads.
        Map<class_2960, List<Quad>> groups = new LinkedHashMap<>();
        for (Quad quad : quads) {
            groups.computeIfAbsent(quad.texture(), ignored -> new ArrayList<>()).add(quad);
        }
        for (Map.Entry<class_2960, List<Quad>> group : groups.entrySet()) {
            boolean textured = group.getKey() != null;
            // Untextured groups use a different program and a format without uv, so no texture
            // coordinate is written for them.
            RenderSystem.setShader(textured ? CAPTURE : class_10142.field_53876);
            if (textured) {
                RenderSystem.setShaderTexture(0, group.getKey());
            }
            class_287 buffer = class_289.method_1348().method_60827(
                    class_293.class_5596.field_27382,
                    textured ? class_290.field_1575 : class_290.field_1576);
            for (Quad quad : group.getValue()) {
                for (int i = 0; i < 4; i++) {
                    class_243 vertex = quad.vertices()[i];
                    class_4588 consumer = buffer.method_22912((float) vertex.field_1352, (float) vertex.field_1351, (float) vertex.field_1350);
                    if (textured) {
                        consumer.method_22913(quad.u()[i], quad.v()[i]);
                    }
                    // With argb -1 every bit is set, so each vertex has all channels at 255.
                    consumer.method_39415(-1);
                }
            }
            // Each texture group becomes one draw call.
            class_286.method_43433(buffer.method_60800());
        }
    }

    private void composite(class_10156 program, int color) {
        RenderSystem.setShader(program);
        // Channels are scaled to the range 0 to 1; a channel of 128 becomes 128/255, about 0.502.
        RenderSystem.setShaderColor(
                class_9848.method_61327(color) / 255.0F,
                class_9848.method_61329(color) / 255.0F,
                class_9848.method_61331(color) / 255.0F,
                class_9848.method_61320(color) / 255.0F);
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1585);
        // Corners map (-1,-1) to uv (0,0) and (1,1) to (1,1), so each screen pixel samples the
        // same position in the window-sized captured texture.
        buffer.method_22912(-1.0F, -1.0F, 0.0F).method_22913(0.0F, 0.0F);
        buffer.method_22912(1.0F, -1.0F, 0.0F).method_22913(1.0F, 0.0F);
        buffer.method_22912(1.0F, 1.0F, 0.0F).method_22913(1.0F, 1.0F);
        buffer.method_22912(-1.0F, 1.0F, 0.0F).method_22913(0.0F, 1.0F);
        class_286.method_43433(buffer.method_60800());
    }
}

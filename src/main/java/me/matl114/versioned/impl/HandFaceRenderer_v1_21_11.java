/*
 * Captures geometry from model parts and baked quads as textured quads, then draws them later as
 * colored masks through MaskPostRenderer. Calls run begin, then submitArm or submitItem while
 * collecting, then render(color), which tags the collected quads with that color and moves them to
 * a pending list. render2D groups pending quads by color and hands each group to the mask
 * renderer. Several begin/render rounds can queue quads of different colors before one render2D,
 * since only render2D and clear empty the pending list.
 */
package me.matl114.versioned.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.matl114.accessors.access.RenderLayerAccess;
import me.matl114.events.RenderListener;
import me.matl114.hacks.utils.render.MaskPostRenderer;

import net.minecraft.class_1058;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;
import net.minecraft.class_777;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class HandFaceRenderer_v1_21_11 {
    /**
     * Quads of the current round; emptied by begin, finish and clear.
     */
    private final List<TexturedQuad> quads = new ArrayList<>();
    /**
     * Colored quads awaiting render2D; begin leaves this list untouched.
     */
    private final List<ColoredQuad> pending = new ArrayList<>();
    private final MaskPostRenderer maskRenderer = new MaskPostRenderer();
    /**
     * True only between begin and the next render or clear; submit calls outside that window are
     * ignored.
     */
    private boolean collecting;

    public void begin() {
        this.quads.clear();
        this.collecting = true;
    }

    public void submitArm(class_630 part, class_4587 matrices, class_2960 texture, int light) {
        if (this.collecting && texture != null) {
            // Streams the part's geometry into a QuadCapture, which adds each completed
            // four-vertex face to quads with this texture.
            part.method_22699(matrices, new QuadCapture(texture), light, 0, -1);
        }
    }

    public void submitItem(class_4587 matrices, List<class_777> bakedQuads, class_1921 layer, int color) {
        if (this.collecting && !bakedQuads.isEmpty()) {

            // Null when the layer reports no texture; render2D then falls back to the quad's
            // sprite.
            class_2960 texture = RenderLayerAccess.of(layer).getRenderTexture().orElse(null);
            // Copied once so every quad from this call uses the same pose.
            Matrix4f transform = new Matrix4f(matrices.method_23760().method_23761());
            for (class_777 baked : bakedQuads) {
                int[] data = baked.method_3357();
                if (data.length % 4 != 0) {
                    continue;
                }
                // Each baked quad packs four vertices into the array, so 32 ints give a stride of
                // 8; a stride below 6 cannot reach the UV at offsets 4 and 5, so such quads are
                // skipped.
                int stride = data.length / 4;
                if (stride < 6) {
                    continue;
                }
                class_243[] vertices = new class_243[4];
                float[] us = new float[4];
                float[] vs = new float[4];
                for (int i = 0; i < 4; i++) {
                    // Each vertex: position at offsets 0..2, texture UV at 4..5
                    int offset = i * stride;
                    Vector3f pos = transform.transformPosition(
                            Float.intBitsToFloat(data[offset]),
                            Float.intBitsToFloat(data[offset + 1]),
                            Float.intBitsToFloat(data[offset + 2]),
                            new Vector3f());
                    vertices[i] = new class_243(pos.x, pos.y, pos.z);
                    us[i] = Float.intBitsToFloat(data[offset + 4]);
                    vs[i] = Float.intBitsToFloat(data[offset + 5]);
                }
                this.quads.add(new TexturedQuad(texture, baked.field_4176, vertices, us, vs));
            }
        }
    }

    public void render(int color) {
        this.finish(color);
    }

    /**
     * Gives every collected quad the same color, so one round becomes one mask group in render2D.
     */
    private void finish(int color) {
        this.collecting = false;
        for (TexturedQuad quad : this.quads) {
            this.pending.add(new ColoredQuad(quad, color));
        }
        this.quads.clear();
    }

    public void clear() {
        this.collecting = false;
        this.quads.clear();
        this.pending.clear();
    }

    private record TexturedQuad(class_2960 texture, class_1058 sprite, class_243[] vertices, float[] us, float[] vs) {}

    private record ColoredQuad(TexturedQuad quad, int color) {}

    /**
     * Draws all pending quads once; the finally block empties pending even on an early return or
     * exception, so nothing is drawn twice.
     */
    public void render2D(int boundaryColor) {
        if (this.pending.isEmpty()) {
            return;
        }

        try {
            class_310 mc = class_310.method_1551();
            if (mc == null || mc.method_22683() == null) {
                return;
            }

            int framebufferWidth = mc.method_22683().method_4489();
            int framebufferHeight = mc.method_22683().method_4506();
            if (framebufferWidth <= 0 || framebufferHeight <= 0) {
                return;
            }

            float fov = RenderListener.getHandFov();
            // A non-finite or non-positive field of view cannot form a projection, so nothing is
            // drawn.
            if (!Float.isFinite(fov) || fov <= 0.0f) {
                return;
            }

            // Aspect comes from the framebuffer, e.g. 1920x1080 gives about 1.78, with fixed near
            // and far planes of 0.05 and 100.
            Matrix4f projection = new Matrix4f().perspective(
                    (float) Math.toRadians(fov),
                    (float) framebufferWidth / framebufferHeight,
                    0.05f,
                    100.0f);
            Matrix4f modelView = RenderListener.getWorldModelViewMatrix();

            // LinkedHashMap keeps colors in first-seen order, so groups draw in submission order
            // with one draw call per color.
            Map<Integer, List<MaskPostRenderer.Quad>> masks = new LinkedHashMap<>();
            for (ColoredQuad colored : this.pending) {
                TexturedQuad quad = colored.quad();
                // Arm quads always carry a texture; item quads without a layer texture use the
                // sprite's method_45852 value, and stay null if there is no sprite.
                class_2960 texture = quad.texture() != null ? quad.texture() : (quad.sprite() != null ? quad.sprite().method_45852() : null);
                masks.computeIfAbsent(colored.color(), ignored -> new ArrayList<>())
                        .add(new MaskPostRenderer.Quad(quad.vertices(), quad.us(), quad.vs(), texture));
            }

            for (Map.Entry<Integer, List<MaskPostRenderer.Quad>> entry : masks.entrySet()) {
                this.maskRenderer.draw(entry.getValue(), modelView, projection, entry.getKey(), boundaryColor);
            }
        } finally {
            this.pending.clear();
        }
    }

    /**
     * Vertex sink that records only positions and UVs, grouping every four vertices into a
     * TexturedQuad; the color and integer-pair calls are ignored.
     */
    private final class QuadCapture implements class_4588 {
        private final class_2960 texture;
        private final class_243 [] vertices = new class_243[4];
        private final float[] us = new float[4];
        private final float[] vs = new float[4];
        private int count;
        /**
         * Index of the latest vertex, so the following UV call is stored on that vertex.
         */
        private int current;

        private QuadCapture(class_2960 texture) {
            this.texture = texture;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            // A fifth vertex means the previous full quad was not yet flushed, so it is recorded
            // before this one starts.
            if (this.count == 4) {
                this.finishCapture();
            }

            this.current = this.count;
            this.vertices[this.count++] = new class_243(x, y, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public class_4588 method_39415(int argb) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            this.us[this.current] = u;
            this.vs[this.current] = v;
            // The quad is complete once its fourth vertex has a UV.
            if (this.count == 4) {
                this.finishCapture();
            }
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            // This call also flushes a full quad, in case the UV did not arrive last.
            if (this.count == 4) {
                this.finishCapture();
            }
            return this;
        }

        private void finishCapture() {
            if (this.count == 4) {
                // Arrays are cloned because the capture reuses them for the next quad.
                HandFaceRenderer_v1_21_11.this.quads.add(new TexturedQuad(
                        this.texture,
                        null,
                        this.vertices.clone(),
                        this.us.clone(),
                        this.vs.clone()));
            }
            // Resetting both counters lets the next vertex start a new quad at index 0.
            this.count = 0;
            this.current = 0;
        }

        @Override
        public class_4588 method_56824(class_4587.class_4665 matrix, float x, float y, float z) {
            return this.method_22918(matrix.method_23761(), x, y, z);
        }

        /**
         * Applies the matrix to the point and records the result through method_22912, so
         * transformed and plain vertices share one path.
         */
        @Override
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            Vector3f pos = matrix.transformPosition(x, y, z, new Vector3f());
            return this.method_22912(pos.x, pos.y, pos.z);
        }

    }
}

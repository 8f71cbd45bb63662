/*
 * Captures the geometry an entity's own renderer produces and hands it to subclasses or to a
 * screen-space mask. submit queues entities with a packed colour. render3D and renderQuads2D then
 * run each entity's renderer, one entity at a time, into a private vertex consumer provider. That
 * provider turns four-vertex output into CapturedQuad records and reports each one to captureQuad.
 * Captured state is cleared before and after every entity, so each callback sees only that
 * entity's quads. Item models reach the same path through captureItemQuads and finishItemQuads,
 * which switch the provider to no-op buffers while a model's baked quads are read directly.
 */
package me.matl114.hacks.utils.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

import me.matl114.accessors.access.RenderLayerAccess;
import me.matl114.events.RenderListener;
import me.matl114.hacks.utils.RenderUtils;
import me.matl114.utils.collections.IndexEntry;
import me.matl114.utils.render.RenderCollector;
import me.matl114.utils.render.UV;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_10017;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_897;
import net.minecraft.class_898;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public abstract class EntityModelCollector implements RenderCollector<class_1297> {
    /**
     * Queued entities, each paired with the colour given to submit; rendering never empties this
     * list, so a submitted entity is drawn again on every render call until clear runs.
     */
    protected final List<IndexEntry<class_1297>> entities = new ArrayList<>();
    /**
     * Quads of the entity currently being rendered, each tagged with that entity's colour; emptied
     * before and after each entity.
     */
    private final List<IndexEntry<CapturedQuad>> capturedQuads = new ArrayList<>();
    protected final MaskPostRenderer maskRenderer = new MaskPostRenderer();
    /**
     * Single shared provider; its colour is switched per entity and read by every capturing buffer
     * at the moment a quad is emitted.
     */
    private final EntityVertexConsumerProvider vertexConsumers =
            new EntityVertexConsumerProvider(this::captureQuad);

    protected EntityModelCollector() {}

    @Override
    public void submit(class_1297 entity, int color) {
        this.entities.add(new IndexEntry<>(color, entity));
    }

    @Override
    public void clear() {
        this.entities.clear();
        clearCaptured();
    }

    /**
     * With any provider other than this class's own, nothing happens. Each call raises the
     * provider's capture depth and is meant to be paired with finishItemQuads; otherwise the
     * provider keeps returning no-op buffers until the current entity's finishCapture resets the
     * depth.
     */
    public static void captureItemQuads(class_4597 provider, class_4587 matrices, class_1087 model, class_1921 layer) {
        if (provider instanceof EntityVertexConsumerProvider collector) {
            collector.captureItem(matrices, model, layer);
        }
    }

    /**
     * Lowers the depth raised by captureItemQuads, never below zero.
     */
    public static void finishItemQuads(class_4597 provider) {
        if (provider instanceof EntityVertexConsumerProvider collector) {
            collector.finishItem();
        }
    }

    @Override
    public final void render3D(class_4587 matrices, float partialTick) {
        if (entities.isEmpty()) {
            return;
        }
        // Without a dispatcher no renderer can be looked up, so the whole pass is skipped.
        class_898 entityRenderDispatcher = class_310.method_1551().method_1561();
        if (entityRenderDispatcher == null) {
            return;
        }

        for (IndexEntry<class_1297> entry : entities) {
            // Clearing first drops anything left from an earlier caller, so only this entity's
            // quads reach renderCollected.
            clearCaptured();
            try {
                try {
                    // Set before rendering because capturing buffers read the colour when each
                    // quad completes, which tags every quad with this entity's colour.
                    vertexConsumers.setColor(entry.index());
                    submitEntity(entityRenderDispatcher, entry.val(), partialTick, entry.index());
                } finally {
                    // Runs even if the renderer throws: it flushes any full quad still held in a
                    // buffer and resets the item depth, so the next entity starts clean.
                    vertexConsumers.finishCapture();
                }
                renderCollected(matrices);
            } finally {
                // Dropping the quads after drawing keeps subclasses from carrying this entity's
                // geometry into the next iteration.
                clearCaptured();
            }
        }
    }

    @Override
    public void render2D(VDrawContext vDrawContext, float partialTick) {
        // The entity colour is passed as the face colour with a zero outline colour, so each
        // entity is filled with its colour in screen space.
        renderQuads2D(partialTick, (quads, camera, projection, color) -> maskRenderer.draw(quads, camera, projection, color, 0));
    }

    /**
     * Same per-entity capture as render3D, but the quads are converted and handed to consumer once
     * per entity, together with the world model-view and projection matrices read once for the
     * whole pass.
     */
    protected final void renderQuads2D(float partialTick, MaskConsumer consumer) {
        if (entities.isEmpty()) {
            return;
        }
        class_898 entityRenderDispatcher = class_310.method_1551().method_1561();
        if (entityRenderDispatcher == null) {
            return;
        }

        Matrix4f camera = RenderListener.getWorldModelViewMatrix();
        Matrix4f projection = RenderListener.getWorldBasicProjectionMatrix();
        for (IndexEntry<class_1297> entry : entities) {
            clearCaptured();
            try {
                try {
                    vertexConsumers.setColor(entry.index());
                    submitEntity(entityRenderDispatcher, entry.val(), partialTick, entry.index());
                } finally {
                    vertexConsumers.finishCapture();
                }
                List<MaskPostRenderer.Quad> quads = new ArrayList<>();
                for (IndexEntry<CapturedQuad> captured : capturedQuads) {
                    CapturedQuad quad = captured.val();
                    // Only four-vertex quads are passed on, since the mask renderer reads vertices
                    // 0 to 3.
                    if (quad.vertices().length != 4) {
                        continue;
                    }
                    class_2960 texture = quad.texture();
                    // Entity buffer quads carry the layer texture and no sprite; item quads may
                    // carry a sprite whose method_45852 supplies the texture when the layer gave
                    // none. A quad still without a texture is drawn untextured in the mask.
                    if (texture == null && quad.sprite() != null) {
                        texture = quad.sprite().method_45852();
                    }
                    quads.add(new MaskPostRenderer.Quad(quad.vertices(), quad.us(), quad.vs(), texture));
                }
                consumer.accept(quads, camera, projection, entry.index());
            } finally {
                clearCaptured();
            }
        }
    }

    /**
     * Target of every capturing buffer: it stores the quad for renderQuads2D and passes it
     * straight to collectQuad, so the subclass sees quads while the renderer is still running.
     */
    private void captureQuad(CapturedQuad quad, int color) {
        capturedQuads.add(new IndexEntry<>(color, quad));
        collectQuad(quad, color);
    }

    private void clearCaptured() {
        capturedQuads.clear();
        clearCollected();
    }

    /**
     * Subclass hook, called once per captured quad with its entity colour.
     */
    protected abstract void collectQuad(CapturedQuad quad, int color);

    /**
     * Called by render3D once all of one entity's quads have been collected.
     */
    protected abstract void renderCollected(class_4587 matrices);

    /**
     * Called whenever captured quads are dropped, so subclass state should not outlive one entity.
     */
    protected abstract void clearCollected();

    /**
     * The dispatcher supplies the renderer for this entity; renderEntity's type parameters tie
     * that renderer's entity and state types together.
     */
    private void submitEntity(class_898 entityRenderDispatcher, class_1297 entity, float partialTick, int color) {
        renderEntity(entityRenderDispatcher.method_3953(entity), entity, partialTick, color);
    }

    private <T extends class_1297, S extends class_10017> void renderEntity(
            class_897<? super T, S> renderer,
            T entity,
            float partialTick,
            int color) {
        // A fresh state is built from the entity at this partial tick; three of its fields are
        // overwritten before the subclass hook can adjust it further.
        S state = renderer.method_62425(entity, partialTick);
        state.field_53337 = null;
        state.field_53324 = null;
        state.field_53335 = false;
        configureRenderState(state, color);

        // Vertices come out camera-relative: an entity at (10.5, 64, -3) with the camera at (8,
        // 65, -1) and a zero renderer offset gets a translation of (2.5, -1, -2).
        class_243 cameraPos = RenderUtils.getCameraPos();
        class_243 positionOffset = renderer.method_23169(state);
        // A new stack is used, so the entity's placement does not depend on the matrices the 3D
        // pass received.
        class_4587 entityMatrices = new class_4587();
        entityMatrices.method_22903();
        class_243 lerpedPos = entity.method_30950(partialTick);
        entityMatrices.method_22904(
                lerpedPos.field_1352 - cameraPos.field_1352 + positionOffset.field_1352,
                lerpedPos.field_1351 - cameraPos.field_1351 + positionOffset.field_1351,
                lerpedPos.field_1350 - cameraPos.field_1350 + positionOffset.field_1350);
        try {
            // Output goes into the capturing provider rather than a real one, so nothing reaches
            // the screen here; the last argument is whatever renderer.method_24088 returns for
            // this entity and tick.
            renderer.method_3936(state, entityMatrices, vertexConsumers, renderer.method_24088(entity, partialTick));
        } finally {
            // Popping in finally keeps push and pop balanced if the renderer throws.
            entityMatrices.method_22909();
        }
    }

    /**
     * Lets subclasses alter the state before it is rendered; by default it is left unchanged.
     */
    protected void configureRenderState(class_10017 state, int color) {}

    @FunctionalInterface
    protected interface MaskConsumer {
        void accept(List<MaskPostRenderer.Quad> quads, Matrix4f camera, Matrix4f projection, int color);
    }

    /**
     * Four positions with their texture coordinates in us and vs, a uv built from the coordinates
     * of vertices 0 and 2, plus a layer texture and a sprite, either of which may be null.
     */
    protected record CapturedQuad(
            class_243[] vertices,
            UV uv,
            class_2960 texture,
            class_1058 sprite,
            float[] us,
            float[] vs) {}

    @FunctionalInterface
    private interface QuadConsumer {
        void accept(CapturedQuad quad, int color);
    }

    /**
     * Stands in for a vertex consumer provider during capture: buffers for one draw mode record
     * quads, and every other buffer discards its input.
     */
    private static final class EntityVertexConsumerProvider extends class_4597.class_4598 {
        /**
         * One capturing buffer per layer, created on first request and reused for the collector's
         * whole life.
         */
        private final Map<class_1921, EntityVertexConsumer> buffers = new HashMap<>();
        private final QuadConsumer quadConsumer;
        /**
         * Colour of the entity being rendered; buffers read it through a supplier when they emit,
         * not when they are created.
         */
        private int color;
        /**
         * Nesting depth of item captures. While it is above zero, getBuffer hands out only no-op
         * buffers, so only the baked quads read in captureItem are recorded for the item.
         */
        private int itemCaptureDepth;

        private EntityVertexConsumerProvider(QuadConsumer quadConsumer) {
            super(null, new LinkedHashMap<>());
            this.quadConsumer = quadConsumer;
        }

        private void setColor(int color) {
            this.color = color;
        }

        private void finishCapture() {
            // Resetting here stops an unmatched captureItemQuads from suppressing buffers for
            // later entities.
            itemCaptureDepth = 0;
            for (EntityVertexConsumer buffer : buffers.values()) {
                buffer.finishCapture();
            }
        }

        private void captureItem(class_4587 matrices, class_1087 model, class_1921 layer) {
            // The depth rises before reading, so any buffer requested meanwhile is a no-op; on
            // success it stays raised until finishItem, and it is lowered here only if reading
            // throws.
            itemCaptureDepth++;
            try {
                class_5819 random = class_5819.method_43047();
                for (class_2350 direction : class_2350.values()) {
                    // The random is reseeded before each query, for each direction and then null,
                    // so every query starts from the same seed whatever earlier draws consumed.
                    random.method_43052(42L);
                    captureItem(matrices, model.method_4707(null, direction, random), layer);
                }
                random.method_43052(42L);
                captureItem(matrices, model.method_4707(null, null, random), layer);
            } catch (RuntimeException | Error exception) {
                itemCaptureDepth--;
                throw exception;
            }
        }

        private void captureItem(class_4587 matrices, List<class_777> quads, class_1921 layer) {
            // The layer's texture is looked up once for all quads; an absent one becomes null.
            class_2960 texture = RenderLayerAccess.of(layer).getRenderTexture().orElse(null);
            // Copied so the transform stays as it was at this call even if the caller's stack
            // changes afterwards.
            Matrix4f transform = new Matrix4f(matrices.method_23760().method_23761());
            for (class_777 baked : quads) {
                int[] data = baked.method_3357();
                // Packed data is split evenly into four vertices; quads whose length does not
                // divide by four are skipped.
                if (data.length % 4 != 0) {
                    continue;
                }
                int stride = data.length / 4;
                // Each vertex needs at least six ints: x, y, z at offsets 0 to 2 and u, v at 4 and
                // 5, while offset 3 is not read. With 32 ints the stride is 8, so vertex 2 takes
                // its position from data[16..18] and its uv from data[20] and data[21].
                if (stride < 6) {
                    continue;
                }

                class_243[] vertices = new class_243[4];
                float[] us = new float[4];
                float[] vs = new float[4];
                for (int i = 0; i < 4; i++) {
                    int offset = i * stride;
                    // Ints are reinterpreted as float bits, and the position is transformed by the
                    // copied matrix into a new vector.
                    Vector3f position = transform.transformPosition(
                            Float.intBitsToFloat(data[offset]),
                            Float.intBitsToFloat(data[offset + 1]),
                            Float.intBitsToFloat(data[offset + 2]),
                            new Vector3f());
                    vertices[i] = new class_243(position.x, position.y, position.z);
                    us[i] = Float.intBitsToFloat(data[offset + 4]);
                    vs[i] = Float.intBitsToFloat(data[offset + 5]);
                }
                // Each quad carries its baked sprite field and is tagged with the provider's
                // current colour.
                quadConsumer.accept(new CapturedQuad(
                        vertices,
                        new UV(us[0], vs[0], us[2], vs[2]),
                        texture,
                        baked.field_4176,
                        us,
                        vs), color);
            }
        }

        private void finishItem() {
            // Keeps the depth from going negative when finishItem comes without a matching capture
            // or after finishCapture has already reset it.
            if (itemCaptureDepth > 0) {
                itemCaptureDepth--;
            }
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Only layers in this draw mode, outside an item capture, get a capturing buffer; it
            // is the same mode constant MaskPostRenderer uses to build four-vertex quads.
            if (itemCaptureDepth <= 0 && layer.method_23033() == class_293.class_5596.field_27382) {
                return buffers.computeIfAbsent(layer, ignored -> new EntityVertexConsumer(
                        quadConsumer,
                        () -> color,
                        RenderLayerAccess.of(layer).getRenderTexture().orElse(null)));
            }
            // A new discarding buffer is returned on each call, so output for every other layer is
            // dropped.
            return new NoopVertexConsumer();
        }

        /**
         * These overrides are left empty, so such calls draw nothing; quads leave only through the
         * quad consumer.
         */
        @Override
        public void method_22993() {
        }

        public void method_37104() {
        }

        @Override
        public void method_22994(class_1921 layer) {
        }
    }

    /**
     * Builds vertices one at a time and emits a CapturedQuad once four are complete; colours and
     * the two int-pair attributes are ignored.
     */
    private static final class EntityVertexConsumer implements class_4588 {
        private final QuadConsumer quadConsumer;
        private final IntSupplier colorSupplier;
        /**
         * Reused from one quad to the next; finishCapture clones them before emitting.
         */
        private final class_243[] vertices = new class_243[4];
        private final float[] us = new float[4];
        private final float[] vs = new float[4];
        /**
         * count is the number of vertices held; currentVertex is the slot the next uv call fills.
         */
        private int count;
        private int currentVertex;
        private final class_2960 texture;

        private EntityVertexConsumer(
                QuadConsumer quadConsumer, IntSupplier colorSupplier, class_2960 texture) {
            this.quadConsumer = quadConsumer;
            this.colorSupplier = colorSupplier;
            this.texture = texture;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            // A fifth vertex first flushes the four already held, so a quad still completes when
            // nothing after its last vertex triggers a flush.
            if (count == 4) {
                finishCapture();
            }
            currentVertex = count;
            vertices[count++] = new class_243(x, y, z);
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
            us[currentVertex] = u;
            vs[currentVertex] = v;
            // Usual flush point: the quad is emitted as soon as its fourth vertex receives its uv.
            if (count == 4) {
                finishCapture();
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
            // Flushes once four vertices are held, so quads written without uv are still emitted.
            if (count == 4) {
                finishCapture();
            }
            return this;
        }

        private void finishCapture() {
            // Only a full quad is emitted, and fewer held vertices are dropped by the reset below;
            // the arrays are cloned because the next quad overwrites them.
            if (count == 4) {
                quadConsumer.accept(new CapturedQuad(
                        vertices.clone(),
                        new UV(us[0], vs[0], us[2], vs[2]),
                        texture,
                        null,
                        us.clone(),
                        vs.clone()), colorSupplier.getAsInt());
            }
            count = 0;
            currentVertex = 0;
        }
    }

    /**
     * Discards every attribute; handed out for layers in other modes and during item capture.
     */
    private static final class NoopVertexConsumer implements class_4588 {
        @Override
        public class_4588 method_22912(float x, float y, float z) {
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
            return this;
        }
    }
}

/*
 * Checks that EntityOutlineRenderer, once given an entity and an ARGB colour through submit, draws
 * that entity on each render2D pass as two recorded draws: a mask capture of the entity's
 * geometry, then a mask outline. The test registers BoxRenderer for the entity type and sets the
 * camera position and projection through RenderListener. It then reads the draw list kept on
 * class_286 to check the vertex count, the camera-relative positions, the texture, the projection
 * and the outline colour. It also checks that a submission keeps drawing on later frames until
 * clear empties the entity set.
 */
package me.matl114.hacks.utils.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.accessors.access.RenderLayerAccess;
import me.matl114.events.RenderListener;
import me.matl114.example.ExampleClients;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;
import net.minecraft.class_897;

class EntityOutlineRendererTest {
    @TempDir
    Path gameDir;
    class_310 client;

    /** A layer as RenderLayerMixin leaves it: it knows its texture. */
    static class TexturedLayer extends class_1921 implements RenderLayerAccess {
        TexturedLayer() {
            super("entity_test", class_293.class_5596.field_27382, null);
        }

        @Override
        public Optional<class_2960> getRenderTexture() {
            return Optional.of(class_2960.method_60654("minecraft:textures/entity/test.png"));
        }
    }

    /** Draws a 1x2x1 box from the entity's origin. */
    static class BoxRenderer extends class_897<class_1297, class_10017> {
        final class_1921 layer = new TexturedLayer();
        /**
         * The state most recently made by method_55269, kept so the test can read field_53335
         * after the outline pass has used it.
         */
        class_10017 last;

        @Override
        public class_10017 method_55269() {
            last = new class_10017();
            // Set to true here so that the assertion after render2D can show the outline pass
            // turned it off.
            last.field_53335 = true;
            return last;
        }

        @Override
        public void method_3936(class_10017 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
            // One box from corner (0,0,0) to (1,2,1), which the assertions below expect to yield
            // 24 vertices. The buffer is fetched for the textured layer, so the recorded draw
            // carries that layer's texture.
            new class_630(List.of(new float[] {0, 0, 0, 1, 2, 1})).method_22699(matrices, vertexConsumers.getBuffer(layer), light, 0, -1);
        }
    }

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        // Draws go to a static list that outlives each test, so it is emptied before any draws are
        // counted.
        class_286.draws.clear();
    }

    @Test
    void submittedEntitiesAreOutlinedInTheirColourWhereTheyStand() {
        var renderer = new BoxRenderer();
        client.method_1561().renderers.put(class_1299.field_6097, renderer);
        client.field_1773.method_19418().pos = new class_243(8, 65, -1);
        RenderListener.setWorldCamera(70.0F, new Matrix4f(), new Matrix4f().perspective(1.2F, 16 / 9F, 0.05F, 100));
        var entity = new class_1297(class_1299.field_6097);
        entity.x = 10.5;
        entity.y = 64;
        entity.z = -3;

        var outline = new EntityOutlineRenderer();
        outline.submit(entity, 0xFF00FF00);
        outline.render2D(null, 0);
        assertFalse(renderer.last.field_53335, "the state's label settings are cleared first");
        assertEquals(List.of("slimefunhelper:core/mask_capture", "slimefunhelper:core/mask_outline"),
            class_286.draws.stream().map(draw -> draw.program().comp_3128().toString()).toList(), "an outline and no face");
        var capture = class_286.draws.get(0);
        assertEquals(24, capture.buffer().vertices().size());
        // The first vertex is the box origin at the entity's feet: (10.5, 64, -3) minus the camera
        // (8, 65, -1) gives (2.5, -1, -2).
        assertArrayEquals(new float[] {2.5F, -1, -2}, Arrays.copyOf(capture.buffer().vertices().get(0), 3), "relative to the camera");
        assertNotEquals(0, capture.texture(), "drawn with the layer's texture");
        assertEquals(new Matrix4f().perspective(1.2F, 16 / 9F, 0.05F, 100), capture.projection());
        // 0xFF00FF00 read as ARGB is alpha FF, red 00, green FF, blue 00, which becomes RGBA {0,
        // 1, 0, 1} in the outline draw.
        assertArrayEquals(new float[] {0, 1, 0, 1}, class_286.draws.get(1).color());

        outline.render3D(new class_4587(), 0);
        outline.render2D(null, 0);
        // The second frame adds the same capture and outline pair, so the two draws become four.
        assertEquals(4, class_286.draws.size(), "drawn again each frame until cleared");
        outline.clear();
        outline.render2D(null, 0);
        // After clear, a render2D pass records no draw, so the count stays at four.
        assertEquals(4, class_286.draws.size());
        assertTrue(outline.entities.isEmpty());
    }
}

/*
 * Covers the first-person arm glow of HandView and the MaskPostRenderer it draws through, by
 * checking the draw calls recorded in class_286.draws. drawArm captures an arm through the
 * PlayerEntityRendererMixin hook, sets a world camera and posts the post-hand-render event. That
 * event is when the captured quads are turned into draws. The second test calls
 * MaskPostRenderer.draw directly and checks that the GL state is put back afterwards.
 */
package me.matl114.hacks.modules.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.RenderListener;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.RenderTasks;
import me.matl114.hacks.utils.config.WrapColor;
import me.matl114.hacks.utils.render.MaskPostRenderer;
import me.matl114.mixins.hack.PlayerEntityRendererMixin;

import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;

/** The stand-in applies no mixins, so the arm hook is called as the injected code would call it. */
class HandViewTest {
    @TempDir
    Path gameDir;
    class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        // draws is a static list, so it is cleared before each test; the counts below add up
        // within a single test.
        class_286.draws.clear();
    }

    void drawArm(class_630 arm, class_4587 matrices) throws Exception {
        // An empty anonymous subclass gives an instance to invoke the hook on.
        Object mixin = new PlayerEntityRendererMixin() {};
        Method hook = PlayerEntityRendererMixin.class.getDeclaredMethod("captureFirstPersonArm", class_4587.class,
            class_4597.class, int.class, class_2960.class, class_630.class, boolean.class, CallbackInfo.class);
        hook.setAccessible(true);
        hook.invoke(mixin, matrices, new class_4597.class_4598(), 0xF000F0, class_2960.method_60654("minecraft:textures/entity/player/wide/steve.png"), arm, true, new CallbackInfo("renderArm", false));
        // The camera gets identity matrices before the event is posted, so the captured positions
        // checked below are just the pose-transformed corners.
        RenderListener.setWorldCamera(70.0F, new Matrix4f(), new Matrix4f());
        RenderListener.getPostRenderHand().post(null);
    }

    @Test
    void glowDrawsTheArmFacesInTheGlowColour() throws Exception {
        HandView hand = RenderTasks.getHandView();
        // This is one cuboid, whose six faces give the 24 captured vertices.
        var arm = new class_630(List.of(new float[] {0, 0, 0, 1, 2, 1}));
        var matrices = new class_4587();
        // The translation moves the cuboid's first corner to (0.5, 0, -2), the first captured
        // vertex.
        matrices.method_23760().method_23761().translate(0.5F, 0, -2);
        drawArm(arm, matrices);
        // While the module is disabled, the hook and the event draw nothing.
        assertTrue(class_286.draws.isEmpty(), "off by default");

        hand.enable.set(true);
        hand.glow.set(true);
        hand.glowColor.set(new WrapColor(Color.RED));
        // An alpha of 51 out of 255 is 0.2, the fourth component of the face colour.
        hand.glowAlpha.set(51);
        drawArm(arm, matrices);
        // The first draw renders the mask into an off-screen target. The second samples that
        // target's texture onto method_1522().
        assertEquals(2, class_286.draws.size(), "the arm's mask, then its face; no outline");
        var capture = class_286.draws.get(0);
        assertEquals("slimefunhelper:core/mask_capture", capture.program().comp_3128().toString());
        assertNotSame(client.method_1522(), capture.target());
        assertEquals(24, capture.buffer().vertices().size(), "six faces of four vertices");
        assertArrayEquals(new float[] {0.5F, 0, -2}, java.util.Arrays.copyOf(capture.buffer().vertices().get(0), 3));
        var face = class_286.draws.get(1);
        assertEquals("slimefunhelper:core/mask_face", face.program().comp_3128().toString());
        assertSame(client.method_1522(), face.target());
        assertEquals(capture.target().method_30277(), face.texture());
        // Color.RED gives 1, 0, 0 as floats, followed by the 0.2 alpha.
        assertArrayEquals(new float[] {1, 0, 0, 0.2F}, face.color());

        // The second call adds exactly one mask and one face, so the quads from the first call
        // were not kept and drawn again.
        drawArm(arm, matrices);
        assertEquals(4, class_286.draws.size(), "drawn quads are not drawn again");
        // With glow off, a captured arm produces no draws at all.
        hand.glow.set(false);
        drawArm(arm, matrices);
        assertEquals(4, class_286.draws.size());
    }

    @Test
    void maskDrawRestoresRenderStateAndSkipsInvisibleMasks() {
        var renderer = new MaskPostRenderer();
        var corners = new class_243[] {new class_243(0, 0, 0), new class_243(1, 0, 0), new class_243(1, 1, 0), new class_243(0, 1, 0)};
        var quad = new MaskPostRenderer.Quad(corners, new float[4], new float[4], null);
        // Colours are ints with alpha in the top byte, face first and outline second. 0x00FF0000
        // and 0x0000FF00 both have alpha 0, so nothing is drawn.
        renderer.draw(List.of(quad), new Matrix4f(), new Matrix4f(), 0x00FF0000, 0x0000FF00);
        assertTrue(class_286.draws.isEmpty(), "both colours transparent");

        // The state set here (depth test on, scissor box 1, 2, 3, 4, no shader) is what the
        // assertions after the draw expect to find again.
        RenderSystem.enableDepthTest();
        RenderSystem.enableScissor(1, 2, 3, 4);
        RenderSystem.clearShader();
        renderer.draw(List.of(quad), new Matrix4f(), new Matrix4f(), 0, 0xFF00FF00);
        // With a null texture the mask is captured with position_color rather than mask_capture.
        // The face colour 0 is transparent, so only the outline follows.
        assertEquals(List.of("minecraft:core/position_color", "slimefunhelper:core/mask_outline"),
            class_286.draws.stream().map(draw -> draw.program().comp_3128().toString()).toList(),
            "an untextured quad is captured without uv; a transparent face is not drawn");
        assertTrue(GL11.glIsEnabled(GL11.GL_DEPTH_TEST));
        // Blending must be off again after the draw.
        assertFalse(GL11.glIsEnabled(GL11.GL_BLEND));
        int[] box = new int[4];
        GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, box);
        assertTrue(GL11.glIsEnabled(GL11.GL_SCISSOR_TEST));
        assertArrayEquals(new int[] {1, 2, 3, 4}, box);
        assertNull(RenderSystem.getShader());
        // The main framebuffer is bound again after drawing through the off-screen target.
        assertSame(client.method_1522(), net.minecraft.class_276.bound);
    }
}

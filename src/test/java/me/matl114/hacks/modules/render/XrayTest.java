/*
 * Checks Xray through its static queries and through the render hooks it installs. Setup joins,
 * places the block at ore and encloses it on all six sides with field_10340. It binds the hotkey
 * to the key the press command sends, then presses and ticks, so every test starts with Xray
 * active at opacity 25. getAlpha and getFluidAlpha return -1 for a block or fluid drawn as usual
 * and the opacity for one to be faded. The last tests call the mixin hooks by reflection and read
 * the alpha they leave in a vertex buffer.
 */
package me.matl114.hacks.modules.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.RenderListener;
import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.utils.config.EntrySet;
import me.matl114.managers.input.MultiKeyBind;
import me.matl114.mixins.hack.FluidRendererXrayMixin;
import me.matl114.mixins.hack.IndigoTerrainRenderContextXrayMixin;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3610;
import net.minecraft.class_4588;
import net.minecraft.class_7923;

class XrayTest {
    @TempDir
    Path gameDir;
    class_310 client;
    Xray xray;
    final class_2338 ore = new class_2338(0, 10, 0);

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        ExampleClient.run(client, "join");
        for (class_2350 side : class_2350.values()) {
            // Every neighbour of ore is filled, so the block starts fully enclosed, which
            // exposedOnly relies on.
            client.field_1687.method_8652(ore.method_10093(side), class_2246.field_10340.method_9564(), 3);
        }
        client.field_1687.method_8652(ore, class_2246.field_10418.method_9564(), 3);
        xray = Xray.INSTANCE;
        xray.hotkey.set(new MultiKeyBind(88));
        ExampleClient.run(client, "press 88");
        // The tick lets the key press take effect before any test runs.
        ExampleClient.run(client, "tick");
    }

    @Test
    void hotkeyTurnsXrayOnAndRemarksTheSections() {
        assertTrue(Xray.isXrayActive());
        // Activation marks sections for rebuild once; the box spans 12 blocks either side in x and
        // z and y -64 to 319.
        assertEquals(1, client.field_1769.rebuildRequests);
        assertArrayEquals(new int[] {-12, -64, -12, 12, 319, 12}, client.field_1769.scheduledBoxes.get(0));
        xray.opacity.set(40);
        // Changing opacity while active asks for a second rebuild.
        assertEquals(2, client.field_1769.rebuildRequests, "a setting change re-marks while active");
    }

    @Test
    void blocksOffTheWhitelistGetTheOpacity() {
        // field_10340 is off the default whitelist and gets 25; field_10418 is on it and gets -1,
        // drawn as usual.
        assertEquals(25, Xray.getAlpha(class_2246.field_10340.method_9564(), ore.method_10093(class_2350.field_11036)));
        assertEquals(-1, Xray.getAlpha(class_2246.field_10418.method_9564(), ore));
        // 256 is rejected: set returns false and the stored value stays 25.
        assertFalse(xray.opacity.set(256));
        assertEquals(25, xray.opacity.get());
        // A whitelist holding only field_10340 swaps the two answers, and a null position is
        // accepted.
        xray.whitelist.set(new EntrySet<>(class_7923.field_41175, List.of(class_2246.field_10340)));
        assertEquals(-1, Xray.getAlpha(class_2246.field_10340.method_9564(), null));
        assertEquals(25, Xray.getAlpha(class_2246.field_10418.method_9564(), ore));
        // With the module disabled, every block answers -1.
        xray.enable.set(false);
        assertEquals(-1, Xray.getAlpha(class_2246.field_10340.method_9564(), null));
    }

    @Test
    void exposedOnlyHidesEnclosedWhitelistedBlocks() {
        // With exposedOnly on, a whitelisted block enclosed on all sides is faded like any other.
        // Once one neighbour becomes field_10124 it is drawn normally.
        xray.exposedOnly.set(true);
        assertEquals(25, Xray.getAlpha(class_2246.field_10418.method_9564(), ore));
        client.field_1687.method_8652(ore.method_10093(class_2350.field_11034), class_2246.field_10124.method_9564(), 3);
        assertEquals(-1, Xray.getAlpha(class_2246.field_10418.method_9564(), ore));
        assertEquals(-1, Xray.getAlpha(class_2246.field_10418.method_9564(), null), "no position skips the check");
    }

    @Test
    void fluidsFollowTheFluidOpacitySetting() {
        var water = class_2246.field_10382.method_9564().method_26227();
        var lava = class_2246.field_10164.method_9564().method_26227();
        // The default fluid setting fades water.
        assertEquals(25, Xray.getFluidAlpha(water, ore));
        // Lava fades only lava; None fades neither fluid.
        xray.fluidOpacity.set(Xray.FluidOpacity.Lava);
        assertEquals(-1, Xray.getFluidAlpha(water, ore));
        assertEquals(25, Xray.getFluidAlpha(lava, ore));
        xray.fluidOpacity.set(Xray.FluidOpacity.None);
        assertEquals(-1, Xray.getFluidAlpha(lava, ore));
    }

    @Test
    void transparentBlockedBlockEntitiesAreSkipped() {
        // The block entity sits above ore with a field_10340 state, which is off the whitelist.
        var chest = new class_2586(ore.method_10093(class_2350.field_11036), class_2246.field_10340.method_9564());
        assertFalse(RenderListener.getBlockEntityRenderListener().post(chest).isCancelled(), "opacity above 0 still draws");
        // At opacity 0 its render event is cancelled; turning affectBlockEntities off lets it draw
        // again.
        xray.opacity.set(0);
        assertTrue(RenderListener.getBlockEntityRenderListener().post(chest).isCancelled());
        xray.affectBlockEntities.set(false);
        assertFalse(RenderListener.getBlockEntityRenderListener().post(chest).isCancelled());
    }

    @Test
    void culledFacesOfKeptBlocksShowThroughHiddenNeighbours() {
        var oreState = class_2246.field_10418.method_9564();
        // The original answer is the last argument. For a kept block it turns true because the
        // neighbour above is faded.
        assertTrue(xray.modifyDrawSide(oreState, client.field_1687, ore, class_2350.field_11036, false),
            "a stone neighbour is hidden, so the ore face is drawn");
        // A faded block gets its original false back unchanged.
        assertFalse(xray.modifyDrawSide(class_2246.field_10340.method_9564(), client.field_1687,
            ore.method_10093(class_2350.field_11036), class_2350.field_11036, false), "a blocked block keeps its answer");
    }

    interface Hook {
        /**
         * Hands the hook a consumer and returns the consumer the hook gives back for writing.
         */
        Object hand(class_4588 consumer) throws Exception;
    }

    /** The alpha of a vertex written opaque into what the hook hands the renderer. */
    static int drawnAlpha(Hook hook) throws Exception {
        class_287 buffer = new class_287(class_293.class_5596.field_27382, null);
        ((class_4588) hook.hand(buffer)).method_22912(0, 0, 0).method_1336(0, 0, 0, 255);
        // Element 5 of the first vertex, cast to int and shifted right unsigned by 24, keeps its
        // top 8 bits, the alpha. 255 is written, so anything else comes from the hook, such as 25
        // for a faded block.
        return (int) buffer.method_60800().vertices().get(0)[5] >>> 24;
    }

    @Test
    void hiddenBlocksAndFluidsAreDrawnAtTheOpacity() throws Exception {
        var terrain = new IndigoTerrainRenderContextXrayMixin() {};
        Method read = IndigoTerrainRenderContextXrayMixin.class.getDeclaredMethod("slimefunhelper$readAlpha", CallbackInfo.class, class_2680.class, class_2338.class);
        Method apply = IndigoTerrainRenderContextXrayMixin.class.getDeclaredMethod("slimefunhelper$applyAlpha", class_4588.class);
        Method fluid = FluidRendererXrayMixin.class.getDeclaredMethod("slimefunhelper$applyFluidAlpha", class_4588.class, class_2338.class, class_3610.class);
        for (Method hook : List.of(read, apply, fluid)) hook.setAccessible(true);
        // readAlpha records the alpha for the block about to be tessellated, and applyAlpha wraps
        // the consumer with it. Each read must therefore come before its apply.
        read.invoke(terrain, new CallbackInfo("tessellateBlock", false), class_2246.field_10340.method_9564(), ore);
        assertEquals(25, drawnAlpha(buffer -> apply.invoke(terrain, buffer)), "a hidden stone");
        read.invoke(terrain, new CallbackInfo("tessellateBlock", false), class_2246.field_10418.method_9564(), ore);
        // A kept block leaves the written alpha at 255.
        assertEquals(255, drawnAlpha(buffer -> apply.invoke(terrain, buffer)), "a kept ore");
        var water = class_2246.field_10382.method_9564().method_26227();
        // The fluid hook takes the consumer, position and fluid state in one call.
        assertEquals(25, drawnAlpha(buffer -> fluid.invoke(new FluidRendererXrayMixin() {}, buffer, ore, water)));
        xray.fluidOpacity.set(Xray.FluidOpacity.None);
        // With fluidOpacity None, water is written opaque.
        assertEquals(255, drawnAlpha(buffer -> fluid.invoke(new FluidRendererXrayMixin() {}, buffer, ore, water)));
    }
}

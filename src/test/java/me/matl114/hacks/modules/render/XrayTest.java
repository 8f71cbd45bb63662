package me.matl114.hacks.modules.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.events.RenderListener;
import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.utils.config.EntrySet;
import me.matl114.managers.input.MultiKeyBind;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_310;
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
            client.field_1687.method_8652(ore.method_10093(side), class_2246.field_10340.method_9564(), 3);
        }
        client.field_1687.method_8652(ore, class_2246.field_10418.method_9564(), 3);
        xray = Xray.INSTANCE;
        xray.hotkey.set(new MultiKeyBind(88));
        ExampleClient.run(client, "press 88");
        ExampleClient.run(client, "tick");
    }

    @Test
    void hotkeyTurnsXrayOnAndRemarksTheSections() {
        assertTrue(Xray.isXrayActive());
        assertEquals(1, client.field_1769.rebuildRequests);
        assertArrayEquals(new int[] {-12, -64, -12, 12, 319, 12}, client.field_1769.scheduledBoxes.get(0));
        xray.opacity.set(40);
        assertEquals(2, client.field_1769.rebuildRequests, "a setting change re-marks while active");
    }

    @Test
    void blocksOffTheWhitelistGetTheOpacity() {
        assertEquals(25, Xray.getAlpha(class_2246.field_10340.method_9564(), ore.method_10093(class_2350.field_11036)));
        assertEquals(-1, Xray.getAlpha(class_2246.field_10418.method_9564(), ore));
        assertFalse(xray.opacity.set(256));
        assertEquals(25, xray.opacity.get());
        xray.whitelist.set(new EntrySet<>(class_7923.field_41175, List.of(class_2246.field_10340)));
        assertEquals(-1, Xray.getAlpha(class_2246.field_10340.method_9564(), null));
        assertEquals(25, Xray.getAlpha(class_2246.field_10418.method_9564(), ore));
        xray.enable.set(false);
        assertEquals(-1, Xray.getAlpha(class_2246.field_10340.method_9564(), null));
    }

    @Test
    void exposedOnlyHidesEnclosedWhitelistedBlocks() {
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
        assertEquals(25, Xray.getFluidAlpha(water, ore));
        xray.fluidOpacity.set(Xray.FluidOpacity.Lava);
        assertEquals(-1, Xray.getFluidAlpha(water, ore));
        assertEquals(25, Xray.getFluidAlpha(lava, ore));
        xray.fluidOpacity.set(Xray.FluidOpacity.None);
        assertEquals(-1, Xray.getFluidAlpha(lava, ore));
    }

    @Test
    void transparentBlockedBlockEntitiesAreSkipped() {
        var chest = new class_2586(ore.method_10093(class_2350.field_11036), class_2246.field_10340.method_9564());
        assertFalse(RenderListener.getBlockEntityRenderListener().post(chest).isCancelled(), "opacity above 0 still draws");
        xray.opacity.set(0);
        assertTrue(RenderListener.getBlockEntityRenderListener().post(chest).isCancelled());
        xray.affectBlockEntities.set(false);
        assertFalse(RenderListener.getBlockEntityRenderListener().post(chest).isCancelled());
    }

    @Test
    void culledFacesOfKeptBlocksShowThroughHiddenNeighbours() {
        var oreState = class_2246.field_10418.method_9564();
        assertTrue(xray.modifyDrawSide(oreState, client.field_1687, ore, class_2350.field_11036, false),
            "a stone neighbour is hidden, so the ore face is drawn");
        assertFalse(xray.modifyDrawSide(class_2246.field_10340.method_9564(), client.field_1687,
            ore.method_10093(class_2350.field_11036), class_2350.field_11036, false), "a blocked block keeps its answer");
    }
}

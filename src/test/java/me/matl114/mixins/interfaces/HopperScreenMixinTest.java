/*
 * Checks that a hopper screen learns the block it was opened from by matching it to the last
 * use-on-block packet posted through Listener's packet point. openAfterUsing posts that packet,
 * builds an anonymous HopperScreenMixin, and runs its private initTileInventory hook by
 * reflection, in that order, so the hook sees the packet. The tests cover a matched hopper and its
 * data copied into a screen handler by sync. They also cover a use on another block giving null,
 * and a use from before leaving and rejoining not being matched.
 */
package me.matl114.mixins.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.Listener;
import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.InteractionTasks;
import me.matl114.utils.world.ContainerPosition;

import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1722;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.class_3965;

/** The stand-in weaves no mixins: the screen's hook is called as on construction, the sent packet posted as ClientConnectionMixin does. */
class HopperScreenMixinTest {
    @TempDir
    Path gameDir;
    class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        ExampleClient.run(client, "join");
    }

    HopperScreenMixin openAfterUsing(class_2338 pos) throws Exception {
        // The hit point is the centre of the block's top: x + 0.5, y + 1, z + 0.5, which gives
        // (3.5, 65, 5.5) for the block at (3, 64, 5).
        Listener.getPacketPoint().post(new class_2885(class_1268.field_5808, new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false), 1));
        class_1661 inventory = client.field_1724.method_31548();
        var screen = new HopperScreenMixin(new class_1722(1, inventory), inventory, class_2561.method_43470("Hopper")) {};
        Method hook = HopperScreenMixin.class.getDeclaredMethod("initTileInventory", class_1722.class, class_1661.class, class_2561.class, CallbackInfo.class);
        hook.setAccessible(true);
        // Only the callback matters to the hook here; the constructor arguments are passed as
        // null.
        hook.invoke(screen, null, null, null, new CallbackInfo("<init>", false));
        return screen;
    }

    @Test
    void theHopperScreenKnowsTheHopperItWasOpenedFrom() throws Exception {
        var hopper = new class_2338(3, 64, 5);
        // Places the block the screen should report, so that the lookup at open time finds it at
        // the used position.
        client.field_1687.method_8652(hopper, class_2246.field_10312.method_9564(), 3);
        var screen = openAfterUsing(hopper);
        assertEquals(hopper, screen.getPos());
        assertSame(class_2246.field_10312, screen.getBlockType());
        assertEquals(ContainerPosition.ofSingle(client.field_1687, hopper), screen.getContainerPosition());
        var handler = new HopperScreenHandlerMixin() {};
        // sync copies the screen's position data into the handler, so both report the same
        // position and container.
        handler.sync(screen);
        assertEquals(hopper, handler.getPos());
        assertEquals(screen.getContainerPosition(), handler.getContainerPosition());

        // The test places nothing at (0, 64, 0), so the used block does not match and the screen
        // gets no position and no container.
        var stone = openAfterUsing(new class_2338(0, 64, 0));
        assertNull(stone.getPos(), "the last block used is no hopper");
        assertNull(stone.getContainerPosition());
    }

    @Test
    void aHopperOpenedAfterRejoiningIsNotMatchedToTheOldWorldsUse() throws Exception {
        var hopper = new class_2338(3, 64, 5);
        client.field_1687.method_8652(hopper, class_2246.field_10312.method_9564(), 3);
        Listener.getPacketPoint().post(new class_2885(class_1268.field_5808, new class_3965(new class_243(3.5, 65, 5.5), class_2350.field_11036, hopper, false), 1));
        ExampleClient.run(client, "leave");
        ExampleClient.run(client, "join");
        // The block is placed again in the rejoined world, so a null result can only come from the
        // leave and join reset, not from a missing block.
        client.field_1687.method_8652(hopper, class_2246.field_10312.method_9564(), 3);
        // A predicate that accepts any block shows that the packet recorded before leaving was
        // dropped.
        assertNull(InteractionTasks.predictBlockScreenFrom(block -> true));
    }
}

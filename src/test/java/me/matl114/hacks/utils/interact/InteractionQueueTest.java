/*
 * Drives InteractionQueue in an example world with stone at (1, 63, 0) and (2, 63, 0) and rockets
 * in the player's inventory. Each request from placeOn scores only its wanted item, aims a use on
 * top of its block, and on success records its position only if a matching use packet went out and
 * the hand swung. The tests cover DIRECT mode placing both in one tick with the item swapped in
 * and back, ROTATE mode spreading uses over later ticks, a queue stopping when only the hotbar may
 * be used and it lacks the item, and EntityInteractionTracker waiting for replies to entity uses.
 */
package me.matl114.hacks.utils.interact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.utils.enums.GhostHandMode;
import me.matl114.hacks.modules.interact.Interact;
import me.matl114.hacks.utils.enums.LegalInteractMode;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4463;

class InteractionQueueTest {
    @TempDir
    Path gameDir;
    class_310 client;
    /**
     * Positions reported by successCallback in call order, with null for a success whose use
     * packet or swing was missing.
     */
    final List<class_2338> placed = new ArrayList<>();

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        for (String line : List.of("join", "block 1 63 0 stone", "block 2 63 0 stone", "slot 0 36 firework_rocket 3")) ExampleClient.run(client, line);
    }

    InteractRequest placeOn(class_2338 pos) {
        // Defaults to the block item of class_2246.field_9980, the block the tests then expect on
        // top.
        return placeOn(pos, class_2246.field_9980.method_8389());
    }

    /** Places the item's block on top of the block at pos. */
    InteractRequest placeOn(class_2338 pos, class_1792 item) {
        return new InteractRequest() {
            @Override
            public TaskAction tickTask(InteractionQueue queue, boolean hasItem) {
                // Without the item the request aborts; with it, the hit sits at x + 0.5, y + 1 and
                // z 0.5, which is on the block only while pos has z 0.
                return hasItem ? queue.success(new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, 0.5), class_2350.field_11036, pos, false)) : queue.abort();
            }

            @Override
            public Double itemScore(InteractionQueue queue, class_1799 stack) {
                // 1.0 for a non-empty stack of the wanted item, null for any other stack.
                return !stack.method_7960() && stack.method_31574(item) ? 1.0 : null;
            }

            /** Records pos once its use went out and the hand swung for it, else null. */
            @Override
            public void successCallback(InteractionQueue queue) {
                boolean used = client.method_1562().sent.stream().anyMatch(packet -> packet instanceof class_2885 use && use.method_12543().method_17777().equals(pos));
                placed.add(used && client.field_1724.swungHand != null ? pos : null);
                // Clearing the swing makes the next success show its own swing instead of reusing
                // this one.
                client.field_1724.swungHand = null;
            }
        };
    }

    @Test
    void runsTheQueuedPlacementsInOrderWithTheItemSwappedInAndBack() {
        // Two of the wanted item go into slot 9, outside the hotbar, so SWAP_SLOT has to bring
        // them into the hand.
        ExampleClient.run(client, "slot 0 9 crafting_table 2");
        var queue = new InteractionQueue(class_1268.field_5808, GhostHandMode.SWAP_SLOT, false, LegalInteractMode.DIRECT, true);
        queue.enqueueAll(List.of(placeOn(new class_2338(1, 63, 0)), placeOn(new class_2338(2, 63, 0))));
        assertTrue(queue.isWait());
        // In DIRECT mode a single tick handles both requests and reports each in order.
        queue.tick();
        assertEquals(List.of(new class_2338(1, 63, 0), new class_2338(2, 63, 0)), placed, "each after its use and swing");
        assertSame(class_2246.field_9980, client.field_1687.method_8320(new class_2338(1, 64, 0)).method_26204());
        assertSame(class_2246.field_9980, client.field_1687.method_8320(new class_2338(2, 64, 0)).method_26204());
        assertTrue(queue.isSuccess() && queue.isEmpty());
        assertSame(class_1802.field_8639, client.field_1724.method_31548().method_5438(0).method_7909(), "the hand swapped back");
    }

    @Test
    void rotateUsesEachRequestWithItsOwnItemOneTurnATickReportsItAfterItsUseAndPutsTheHandBack() {
        // Each request wants a different item, one of each in slots 9 and 10.
        ExampleClient.run(client, "slot 0 9 crafting_table 1");
        ExampleClient.run(client, "slot 0 10 ender_chest 1");
        var queue = new InteractionQueue(class_1268.field_5808, GhostHandMode.SWAP_SLOT, false, LegalInteractMode.ROTATE, true);
        queue.enqueueAll(List.of(placeOn(new class_2338(1, 63, 0)), placeOn(new class_2338(2, 63, 0), class_1802.field_8466)));
        queue.tick();
        assertFalse(queue.isTerminate(), "both taken in one tick");
        // ROTATE mode then works through the taken requests over the following ticks; three are
        // enough for both uses.
        for (int tick = 0; tick < 3; tick++) ExampleClient.run(client, "tick");
        assertSame(class_2246.field_9980, client.field_1687.method_8320(new class_2338(1, 64, 0)).method_26204());
        assertSame(class_2246.field_10443, client.field_1687.method_8320(new class_2338(2, 64, 0)).method_26204());
        assertEquals(List.of(new class_2338(1, 63, 0), new class_2338(2, 63, 0)), placed, "each success reported after its own use and swing");
        assertSame(class_1802.field_8639, client.field_1724.method_31548().method_5438(0).method_7909(), "the hand put back");
        assertEquals(0, client.field_1724.method_31548().field_7545);
    }

    @Test
    void aRequestWithoutItsItemStopsTheQueue() {
        // HOT_BAR_ONLY confines the item search to the hotbar, while the wanted item sits in slot
        // 9.
        var queue = new InteractionQueue(class_1268.field_5808, GhostHandMode.HOT_BAR_ONLY, false, LegalInteractMode.DIRECT, false);
        ExampleClient.run(client, "slot 0 9 crafting_table 2");
        queue.enqueueAll(List.of(placeOn(new class_2338(1, 63, 0))));
        queue.tick();
        assertTrue(queue.isTerminate(), "the hotbar holds no table, and only the hotbar may be used");
        assertEquals(List.of(), placed);
    }

    @Test
    void trackedEntityUsesWaitForTheirAnswer() {
        var tracker = new EntityInteractionTracker();
        var entity = new class_1297(class_1299.field_6097);
        entity.world = client.field_1687;
        tracker.postInteract(entity);
        assertFalse(tracker.isWaitingResponse(entity), "an empty offhand sends nothing");
        // A rocket in slot 45 makes the next interaction one that waits for a reply.
        ExampleClient.run(client, "slot 0 45 firework_rocket 1");
        tracker.postInteract(entity);
        assertTrue(tracker.isWaitingResponse(entity));
        // Receiving this packet answers the pending use, so nothing is left waiting on any entity.
        ExampleClient.receive(client, new class_4463(1));
        assertFalse(tracker.isWaitingResponse());
        tracker.postInteract(entity);
        // A pending use on a removed entity is dropped even for a predicate that accepts every
        // entity.
        entity.removed = true;
        assertFalse(tracker.isWaitingResponse(e -> true), "a removed entity is dropped");
    }
}

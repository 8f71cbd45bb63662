/*
 * Checks that QueueMine breaks submitted positions one at a time and in the order they were
 * submitted. It must skip a duplicate and leave a block out of reach waiting. Setup joins and
 * places three stone blocks, two side by side near the player and one at x 20. stone() reads the
 * block back from field_1687.
 */
package me.matl114.hacks.modules.mine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.modules.interact.SequencedActionManager;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2846;
import net.minecraft.class_310;

class QueueMineTest {
    @TempDir
    Path gameDir;
    class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        for (String line : new String[] {"join", "block 1 64 0 stone", "block 2 64 0 stone", "block 20 64 0 stone"}) ExampleClient.run(client, line);
    }

    boolean stone(class_2338 pos) {
        return client.field_1687.method_8320(pos).method_26204() == class_2246.field_10340;
    }

    @Test
    void breaksTheQueuedBlocksInOrderAndWaitsForOnesOutOfReach() {
        class_2338 first = new class_2338(1, 64, 0), second = new class_2338(2, 64, 0), far = new class_2338(20, 64, 0);
        // first is submitted twice; the packet count at the end shows it is still broken only
        // once.
        for (class_2338 pos : new class_2338[] {first, second, first, far}) QueueMine.INSTANCE.submitMine(pos);
        ExampleClient.run(client, "tick 6");
        assertFalse(stone(first));
        assertTrue(stone(second), "one at a time");
        // After six ticks the first block is gone on the client, but SequencedActionManager still
        // waits for the server's answer, which ack 2 supplies.
        assertTrue(SequencedActionManager.INSTANCE.isWaitingBlockBreakResponse(first));
        ExampleClient.run(client, "ack 2");
        assertFalse(SequencedActionManager.INSTANCE.isWaitingBlockBreakResponse(first));

        // Sixteen more ticks break second, while far stays in place.
        ExampleClient.run(client, "tick 16");
        assertFalse(stone(second));
        assertTrue(stone(far), "out of reach");
        // Two blocks broken, each with a start and a finish class_2846, gives 4; the duplicate and
        // the far block add none.
        assertEquals(4, client.method_1562().sent.stream().filter(class_2846.class::isInstance).count(), "a start and a finish for each block broken, none twice");
    }
}

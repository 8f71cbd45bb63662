/*
 * Plays through ElytraReplenish's resupply runs on one example client shared by the whole class.
 * Each test joins with the module on and no inventory packet delay, puts blocks below and an
 * elytra in slot 6, then starts a baritone flight and an emergency landing. The loops act as the
 * server: each tick they count the packets sent, open and fill containers in answer to block uses,
 * then send ack 1000 and tick. They stop once the chat reports the outcome or the tick limit runs
 * out. finish resets settings, chat, AutoOpenScreen and the click executor so that leftovers do
 * not reach the next test.
 */
package me.matl114.hacks.modules.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import baritone.Baritone;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.InvTasks;
import me.matl114.hacks.MovTasks;
import me.matl114.hacks.modules.inv.AutoOpenScreen;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.hacks.utils.survival.ReplenishManager;

import net.minecraft.class_10185;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2846;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_310;
import net.minecraft.class_744;

/** The test plays the server: it opens the screens the client asks for, fills them and answers its actions. */
class ElytraReplenishTest {
    @TempDir
    static Path gameDir;
    /** One client for the class: the replenish managers hold the game's client from their start, as in the game. */
    static class_310 client;
    ElytraReplenish module;

    @BeforeAll
    static void start() throws Exception {
        client = ExampleClients.start(gameDir);
    }

    @BeforeEach
    void join() {
        module = ElytraReplenish.INSTANCE;
        module.enable.set(true);
        InvExtra.INSTANCE.inventoryPacketDelay.set(0);
        // Each test begins with two blocks at y 63 and an elytra in slot 6 of handler 0.
        run("join", "block 0 63 0 stone", "block 1 63 0 stone", "slot 0 6 elytra 1");
    }

    @AfterEach
    void finish() {
        module.enable.set(false);
        // totemThreshold goes back to 2 because some tests lower it to 0.
        module.totemThreshold.set(2);
        client.field_1705.method_1743().messages.clear();
        AutoOpenScreen.INSTANCE.clearAll();
        // Clicks still queued from an unfinished run are dropped.
        InvTasks.getClickExecutor().clear();
    }

    void run(String... lines) {
        for (String line : lines) ExampleClient.run(client, line);
    }

    /** Fills the main slots from 9 on with fireworks of flight 3, but for the ones given. */
    void fireworksBut(List<Integer> spared) {
        // Slots 9 to 44 are 36 slots; each spared slot is left empty.
        IntStream.range(9, 45).filter(slot -> !spared.contains(slot)).forEach(slot -> run("slot 0 " + slot + " firework_rocket 64 flight=3"));
    }

    List<String> chat() {
        return client.field_1705.method_1743().messages.stream().map(class_2561::getString).toList();
    }

    int totems() {
        // Counts slots 0 to 35 of the inventory that hold field_8288.
        return (int) IntStream.range(0, 36).filter(slot -> client.field_1724.method_31548().method_5438(slot).method_31574(class_1802.field_8288)).count();
    }

    @Test
    void anEmergencyLandingFetchesTotemsFromAShulkerBoxAndFliesOn() {
        fireworksBut(List.of(9, 36, 37, 38));
        // The box in slot 9 holds three totems and stone. With the threshold at 2, only two totems
        // end up in the inventory.
        run("slot 0 9 shulker_box 1 holds=totem_of_undying*1+totem_of_undying*1+totem_of_undying*1+stone*5");
        run("baritone fly 500 80 500", "tick", "baritone land emergency");
        assertTrue(module.enable.get() && !MovTasks.getElytraFlight().enable.get(), "elytra flight handed over");
        boolean opened = false;
        for (int tick = 0; tick < 300 && !chat().contains("Supplies replenished, flying on"); tick++) {
            // The container is answered once, with sync id 1 filled with the box's contents in
            // slots 0 to 3.
            if (!opened && client.method_1562().sent.stream().filter(class_2885.class::isInstance).count() == 2) { // placed, then used
                opened = true;
                run("open 1 3", "slot 1 0 totem_of_undying 1", "slot 1 1 totem_of_undying 1", "slot 1 2 totem_of_undying 1", "slot 1 3 stone 5");
            }
            run("ack 1000", "tick");
        }
        assertEquals(List.of("Emergency landing: replenishing supplies", "Supplies replenished, flying on"), chat());
        assertEquals(2, totems(), "up to the threshold");
        class_2338 box = ((class_2885) client.method_1562().sent.stream().filter(class_2885.class::isInstance).findFirst().orElseThrow())
            .method_12543().method_17777().method_10093(class_2350.field_11036); // placed on top of the block used
        // Both class_2846 packets name the box position, one to start mining it back and one to
        // finish; afterwards the world holds field_10124 there.
        assertEquals(List.of(box, box), client.method_1562().sent.stream().filter(class_2846.class::isInstance)
            .map(packet -> ((class_2846) packet).method_12362()).toList(), "the placed box mined back");
        assertSame(class_2246.field_10124, client.field_1687.method_8320(box).method_26204());
        // Flight resumes toward the destination given by the fly command.
        assertTrue(Baritone.INSTANCE.elytra.isActive(), "flying on");
        assertEquals(new class_2338(500, 80, 500), Baritone.INSTANCE.elytra.currentDestination());
    }

    @Test
    void anEmergencyLandingIsTakenBeforeBaritoneFixLogsOut() {
        BaritoneFix.INSTANCE.emergencyFixToLog.set(true);
        // Only slots 36 and 37 are left free.
        fireworksBut(List.of(36, 37));
        run("baritone fly 500 80 500", "tick", "baritone land emergency", "tick", "tick");
        assertTrue(client.field_1724 != null, "still connected: ElytraReplenish (-10) switched the log-out off first");
        assertTrue(!BaritoneFix.INSTANCE.emergencyFixToLog.get());
    }

    @Test
    void aFrozenLandingKeepsBaritoneFlying() {
        BaritoneFix.INSTANCE.changeLandingToFreeze.set(true);
        run("baritone fly 500 80 500", "tick", "baritone land");
        // The freeze option is reset right after the landing, so later tests get a normal landing.
        BaritoneFix.INSTANCE.changeLandingToFreeze.set(false);
        assertTrue(Baritone.INSTANCE.elytra.isActive());
    }

    @Test
    void aUsedUpBoxIsNoLongerABox() {
        run("slot 0 36 shulker_box 1");
        client.field_1724.method_31548().method_5438(0).method_7934(1); // placed
        // Once the count drops to zero, the slot no longer counts as a box.
        assertTrue(ReplenishManager.backpackShulkers().isEmpty());
    }

    @Test
    void aStepSidewaysPressesOnlyTheSidewaysKey() {
        client.field_1724.method_36456(90F); // facing -x: +z is to the left
        var feet = client.field_1724.method_19538();
        // The goal differs from the feet only in z, by one block.
        var side = new class_243(feet.field_1352, feet.field_1351, feet.field_1350 + 1);
        var manager = new ReplenishManager() {
            @Override
            protected void onStart() {
                // The one task submits side as the adjustment goal.
                setTaskSequence(List.of(self -> { self.submitAdjustGoal(side); return false; }));
            }
        };
        manager.start();
        manager.tick();
        var input = new class_744();
        // modifyMovement writes the pressed keys into a fresh class_744; the manager is cancelled
        // afterwards so it holds nothing past the test.
        manager.modifyMovement(client.field_1724, input);
        manager.cancel(new IllegalStateException());
        // Only the third of the seven flags is set.
        assertEquals(new class_10185(false, false, true, false, false, false, false), input.field_54155);
    }

    @Test
    void withNoBoxAtHandTheBoxComesFromTheEnderChest() {
        fireworksBut(List.of(36, 37, 9)); // a move into the highest free slot, 9, would be put back
        run("block 2 64 0 ender_chest", "baritone fly 500 80 500", "tick", "baritone land emergency");
        // Answers are indexed by the number of class_2885 packets sent. The first use opens the
        // ender chest as id 1 holding a box, and the second gets no answer. The third opens the
        // box as id 2 with three totems, and the fourth opens the ender chest again as id 3.
        List<String> answers = List.of("open 1 3;slot 1 4 shulker_box 1 holds=totem_of_undying*1+totem_of_undying*1+totem_of_undying*1",
            "", "open 2 3;slot 2 0 totem_of_undying 1;slot 2 1 totem_of_undying 1;slot 2 2 totem_of_undying 1", "open 3 3");
        long answered = 0;
        for (int tick = 0; tick < 200 && !chat().contains("Supplies replenished, flying on"); tick++) {
            long uses = client.method_1562().sent.stream().filter(class_2885.class::isInstance).count();
            // Each new use packet gets its scripted commands once, split on semicolons; the empty
            // entry becomes a single empty line.
            for (; answered < Math.min(uses, answers.size()); answered++) run(answers.get((int) answered).split(";"));
            run("ack 1000", "tick");
        }
        assertEquals(4, answered, "the ender chest opened, the box placed and opened, the ender chest opened again to put it back");
        assertEquals(2, totems());
        // Keeping only positions with x 2 picks out the uses aimed at the ender chest.
        assertEquals(List.of(new class_2338(2, 64, 0), new class_2338(2, 64, 0)), client.method_1562().sent.stream().filter(class_2885.class::isInstance)
            .map(use -> ((class_2885) use).method_12543().method_17777()).filter(pos -> pos.method_10263() == 2).toList(), "the chest used twice");
    }

    @Test
    void aWornElytraIsMendedWithBottlesThrownDownOneATick() {
        // With no totems wanted, the run only mends.
        module.totemThreshold.set(0);
        fireworksBut(List.of(36, 37));
        run("slot 0 6 elytra 1 damage=200", "slot 0 36 experience_bottle 16");
        run("baritone fly 500 80 500", "tick", "baritone land emergency");
        long thrown = 0;
        for (int tick = 0; tick < 100 && !chat().contains("Supplies replenished, flying on"); tick++) {
            long sent = client.method_1562().sent.stream().filter(class_2886.class::isInstance).count();
            if (sent > thrown) { // the server: a bottle's 7 points mend 14
                assertEquals(thrown + 1, sent, "one a tick, the damage seen before the next");
                thrown = sent;
                // The server reply: damage falls by 14 per bottle thrown so far and the stack
                // shrinks by one, so after 3 throws it is damage 158 with 13 bottles.
                run("slot 0 6 elytra 1 damage=" + (200 - 14 * thrown), "slot 0 36 experience_bottle " + (16 - thrown));
            }
            run("ack 1000", "tick");
        }
        // Nine throws leave 200 - 126 = 74, the first value at or below 20% of 432 (86.4); eight
        // would leave 88.
        assertEquals(9, thrown, "until 80% of it is left: damage 74 of 432");
        assertEquals(90.0F, client.field_1724.method_36455(), "thrown straight down");
        assertTrue(chat().contains("Supplies replenished, flying on"));
    }

    @Test
    void withNoElytraLeftToFlyTheRunFailsAndLogsOut() {
        module.logNoReplenish.set(true);
        module.totemThreshold.set(0);
        // Damage 431 of 432 leaves one point, and with every slot from 9 on filled there is
        // nothing to bring in.
        run("slot 0 6 elytra 1 damage=431");
        fireworksBut(List.of());
        run("baritone fly 500 80 500", "tick", "baritone land emergency");
        // The loop stops as soon as field_1724 becomes null.
        for (int tick = 0; tick < 100 && client.field_1724 != null; tick++) run("ack 1000", "tick");
        assertEquals(List.of("Emergency landing: replenishing supplies", "Nothing left to replenish with: not flying on"), chat());
        assertNull(client.field_1724, "disconnected");
    }
}

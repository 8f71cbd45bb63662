/*
 * Drives the module that places and opens crafting tables, ender chests and shulker boxes, with
 * the example client's script playing the server: it sets blocks and slots, opens container
 * screens and answers uses. Each test joins with stone at 1 63 0, then checks the use packets the
 * client sent, the blocks placed and the module's request state. The module is one shared
 * instance, so its requests outlive a test unless cleared.
 */
package me.matl114.hacks.modules.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.modules.interact.Interact;
import me.matl114.hacks.modules.task.MovementManager;
import me.matl114.hacks.utils.enums.GhostHandMode;
import me.matl114.hacks.utils.enums.LegalInteractMode;
import me.matl114.managers.Tasks;
import me.matl114.managers.input.MultiKeyBind;

import net.minecraft.class_10185;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2480;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.class_465;

/** The test plays the server: it opens the screen the client asked for and answers its actions. */
class AutoOpenScreenTest {
    /**
     * The spot under the player standing at 0 64 0; tables and chests placed against the stone at
     * 1 63 0 land here.
     */
    static final class_2338 UNDER_FEET = new class_2338(0, 63, 0);
    @TempDir
    Path gameDir;
    class_310 client;
    AutoOpenScreen module;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        module = AutoOpenScreen.INSTANCE;
        // The stone gives placements a face to click on.
        run("join", "block 1 63 0 stone");
    }

    /** Drops the requests left, then lets the work put off to the next tick run while this test's client is still the current one. */
    @AfterEach
    void finish() {
        module.clearAll();
        run("tick");
    }

    void run(String... lines) {
        for (String line : lines) ExampleClient.run(client, line);
    }

    List<class_2885> usesSent() {
        // Only block-use packets, in the order sent.
        return client.method_1562().sent.stream().filter(class_2885.class::isInstance).map(class_2885.class::cast).toList();
    }

    @Test
    void theCraftingTableHotkeyPlacesATableAndOpensIt() {
        module.hotkeyCraftingTable.set(new MultiKeyBind(67));
        // Key 67 is bound to the table hotkey; the press is acted on during the tick.
        run("slot 0 36 crafting_table 1", "press 67", "tick", "release 67");
        assertSame(class_2246.field_9980, client.field_1687.method_8320(UNDER_FEET).method_26204(), "placed against the stone, under the player");
        // Only the placement so far.
        assertEquals(1, usesSent().size(), "the open waits for the next tick");
        run("tick");
        assertEquals(UNDER_FEET, usesSent().get(1).method_12543().method_17777());
        assertEquals(UNDER_FEET, module.getCraftingTableManager().getCurrent(), "waiting for the screen");
        // The script opens the screen and answers the second use, and the tick lets the module see
        // both.
        run("open 1 3", "ack 2", "tick");
        assertInstanceOf(class_465.class, client.field_1755);
        assertNull(module.getCraftingTableManager().getCurrent(), "done once the screen came and the use was answered");
        assertEquals(2, usesSent().size());
    }

    @Test
    void aReachableChestIsOpenedOnceThePlayerStopsSneaking() {
        run("block 0 64 2 ender_chest");
        var player = client.field_1724;
        // Input with the player sneaking, so the module must wait until the sneak clears.
        player.field_3913.field_54155 = new class_10185(false, false, false, false, false, true, false);
        module.requestEnderChest();
        run("tick");
        assertEquals(List.of(), usesSent(), "a sneaking use would not open it");
        // Runs the movement pipeline by hand, as the mixin would after the input tick; afterwards
        // the player no longer sneaks.
        MovementManager.PLAYER_PIPELINE_0.modifyMovement(player, player.field_3913); // ClientPlayerEntityMixin, after the input tick
        assertFalse(player.method_21823());
        run("tick");
        assertEquals(new class_2338(0, 64, 2), usesSent().get(0).method_12543().method_17777(), "nothing placed, the chest there used");

        // Puts a solid block over the chest and answers the use with no screen before it.
        run("block 0 65 2 stone", "ack 1", "tick");
        assertNull(module.getEnderChestManager().getCurrent(), "no screen came before the answer: the request fails");
        module.requestEnderChest();
        run("tick");
        // Still only the one earlier use: the blocked chest is skipped and there is no chest item
        // to place.
        assertEquals(1, usesSent().size(), "a chest under a solid block does not open, and no chest is there to place");
    }

    @Test
    void theShulkerInHandGoesBesideThePlayerWhereItCanOpen() {
        // Stone at -1 63 0 and 0 63 0 next to the joined one, and a shulker box in the first
        // hotbar slot.
        run("block -1 63 0 stone", "block 0 63 0 stone", "slot 0 36 shulker_box 1");
        module.requestSelectedShulker();
        run("tick");
        var hit = usesSent().get(0).method_12543();
        // The placed position is the clicked block offset by the clicked face.
        var placed = hit.method_17777().method_10093(hit.method_17780());
        assertEquals(new class_2338(1, 64, 0), placed, "not in the blocks the player's box at 0 64 0 reaches");
        var box = client.field_1687.method_8320(placed);
        assertSame(class_2246.field_10603, box.method_26204());
        // Facing up, so nothing sits in front of its lid.
        assertEquals(class_2350.field_11036, box.method_11654(class_2480.field_11496));
        run("tick");
        assertEquals(placed, usesSent().get(1).method_12543().method_17777(), "then opened");
    }

    @Test
    void turningFirstPlacesNextTickFromAnInventorySlotAndPutsItBack() {
        // Rotate mode turns the player toward the face before using it.
        Interact.INSTANCE.blockMode.set(LegalInteractMode.ROTATE);
        // Rockets fill the hand slot and the ender chest sits in inventory slot 9, outside the
        // hotbar.
        run("slot 0 36 firework_rocket 5", "slot 0 9 ender_chest 1");
        module.requestEnderChest();
        run("tick");
        assertSame(class_1802.field_8466, client.field_1724.method_31548().method_5438(0).method_7909(), "swapped into the hand");
        assertEquals(List.of(), usesSent(), "the turn goes out first");
        assertEquals(-63.4F, client.field_1724.method_36454(), 0.1F, "facing the middle of the stone's west face");
        run("tick");
        assertSame(class_2246.field_10443, client.field_1687.method_8320(UNDER_FEET).method_26204());
        // The one chest is used up, so slot 9 is empty, and the rockets are back in hand.
        assertTrue(client.field_1724.method_31548().method_5438(9).method_7960(), "the used up stack put back after the use");
        assertSame(class_1802.field_8639, client.field_1724.method_31548().method_5438(0).method_7909());
    }

    @Test
    void rotateReportsEachOfTwoRequestsOnceItsOwnUseWentOut() {
        Interact.INSTANCE.blockMode.set(LegalInteractMode.ROTATE);
        // No delay between inventory packets, an ender chest three blocks east and a crafting
        // table in the second hotbar slot.
        run("set inv.inv-extra.inventory-packet-delay 0", "block 3 64 0 ender_chest", "slot 0 37 crafting_table 1");
        List<String> seen = new ArrayList<>();
        var chest = new class_2338(3, 64, 0);
        // Each callback records what happened and how many uses had gone out by then.
        module.getEnderChestManager().requestOpen(chest, pos -> seen.add("chest used after " + usesSent().size()), handler -> seen.add("chest open " + (handler != null)));
        module.getCraftingTableManager().placeOrOpen(false, pos -> seen.add("table placed after " + usesSent().size()), pos -> seen.add("table used"), handler -> seen.add("table open"));
        // one client tick as MainPlugin's tick hook and HandleInputMixin run it; the example's tick
        // would also run the hooks of the clients this class started before
        Runnable tick = () -> { Tasks.tick(); module.onPreInputEvent(); };
        // Four ticks run so both requests can send their uses before the check.
        for (int i = 0; i < 4; i++) tick.run();
        assertEquals(chest, usesSent().get(1).method_12543().method_17777(), "the table's place went first");
        run("open 1 3", "ack 2");
        tick.run();
        assertEquals(List.of("table placed after 1", "chest used after 2", "chest open true"), seen, "the table's open waits while the chest's is out, and the chest's screen is its own");
    }

    @Test
    void anItemOutsideTheHotbarEndsAHotbarOnlyRequest() {
        // Hotbar-only mode while the only chest is in inventory slot 9.
        InvExtra.INSTANCE.ghostHandMode.set(GhostHandMode.HOT_BAR_ONLY);
        run("slot 0 9 ender_chest 1");
        List<class_2338> placed = new ArrayList<>();
        module.getEnderChestManager().placeOrOpen(false, placed::add, null, null);
        run("tick", "tick");
        // Set back before the asserts, so a failing assert cannot leave the shared setting changed
        // for later tests.
        InvExtra.INSTANCE.ghostHandMode.set(GhostHandMode.SWAP_SLOT);
        assertEquals(Arrays.asList((class_2338) null), placed, "failed with its callback");
        assertNull(module.getEnderChestManager().getCurrent());
    }

    @Test
    void reachIsMeasuredFromTheEyes() {
        run("block 0 69 0 ender_chest"); // 3.4 above the eyes at 65.6, 5 above the feet
        module.requestEnderChest();
        run("tick");
        // Reached though 5 above the feet, since it is only 3.4 above the eyes.
        assertEquals(new class_2338(0, 69, 0), usesSent().get(0).method_12543().method_17777());
        run("block 0 69 0 air", "block 3 59 0 ender_chest", "ack 1", "tick"); // its top 5.6 below the eyes
        module.requestEnderChest();
        run("tick");
        assertEquals(1, usesSent().size(), "out of reach");
    }

    @Test
    void theShulkerHotkeyPlacesTheBoxUnderTheMouseInAnOpenScreen() throws Exception {
        module.hotkeyPlaceShulker.set(new MultiKeyBind(86));
        run("block -1 63 0 stone", "block 0 63 0 stone", "open 1 crafting", "slot 1 10 shulker_box 1");
        var screen = (class_465<?>) client.field_1755;
        // Sets the hovered slot by reflection, as the script gives no mouse position.
        Field hovered = class_465.class.getDeclaredField("field_2787"); // the slot under the mouse
        hovered.setAccessible(true);
        // Container slot 10, where the script put the shulker box.
        hovered.set(screen, screen.method_17577().method_7611(10));
        run("press 86", "tick", "release 86");
        // Placed at 1 64 0 beside the player while the screen stays open.
        assertSame(class_2246.field_10603, client.field_1687.method_8320(new class_2338(1, 64, 0)).method_26204());
    }
}

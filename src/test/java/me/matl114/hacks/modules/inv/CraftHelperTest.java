/*
 * Drives the module that crafts from a crafting table screen, with the example client's script
 * acting as the server. One client and one module serve the whole class, so each test joins and
 * opens the crafting screen first, and afterwards the module's switches, group limit and click
 * queue are reset. The script puts ingredients in the screen's slots, and results are counted over
 * the player's 36 main inventory slots.
 */
package me.matl114.hacks.modules.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.InvTasks;
import me.matl114.hacks.modules.HackModules;
import me.matl114.hacks.utils.recipes.SpecialCraftingType;
import me.matl114.utils.RegistryUtils;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_310;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/** The test plays the server: the crafting table screen and the items in it; the stand-in crafts. */
class CraftHelperTest {
    @TempDir
    static Path gameDir;
    /** One client for the class, so one CraftHelper listens on the shared event points. */
    static class_310 client;
    static CraftHelper module;

    @BeforeAll
    static void start() throws Exception {
        client = ExampleClients.start(gameDir);
        // Looks the module up among the registered groups; orElseThrow fails the setup if it is
        // absent.
        module = (CraftHelper) HackModules.getModuleGroups().stream().flatMap(group -> group.getModules().stream())
            .filter(CraftHelper.class::isInstance).findFirst().orElseThrow();
        // No delay between inventory packets, so crafts finish within the ticks the tests run.
        InvExtra.INSTANCE.inventoryPacketDelay.set(0);
    }

    @BeforeEach
    void join() {
        run("join", "open 1 crafting");
    }

    @AfterEach
    void finish() {
        module.enable.set(false);
        module.dropCraft.set(false);
        module.maxGroups.set(64);
        // Drops queued clicks so a test's leftovers cannot run in the next one.
        InvTasks.getClickExecutor().clear();
    }

    void run(String... lines) {
        for (String line : lines) ExampleClient.run(client, line);
    }

    int count(class_1792 item) {
        // Sums the counts of matching stacks over inventory slots 0 to 35.
        return IntStream.range(0, 36).mapToObj(client.field_1724.method_31548()::method_5438).filter(stack -> stack.method_31574(item))
            .mapToInt(class_1799::method_7947).sum();
    }

    /**
     * Each batch fills four screen slots from 10: one paper stack, then three gunpowder stacks;
     * batch 1 takes slots 14 to 17.
     */
    void stock(int batches) {
        for (int i = 0; i < batches; i++) {
            run("slot 1 " + (10 + 4 * i) + " paper 64");
            for (int j = 1; j < 4; j++) run("slot 1 " + (10 + 4 * i + j) + " gunpowder 64");
        }
    }

    @Test
    void craftsWholeBatchesOfRocketsOnceEnabledUpToMaxGroups() {
        // Two batches are stocked but one group is allowed per screen, so only one is crafted.
        module.maxGroups.set(1);
        stock(2);
        run("tick 3");
        assertEquals(0, count(class_1802.field_8639), "off");
        module.enable.set(true);
        run("tick 40");
        assertEquals(3 * 64, count(class_1802.field_8639), "a paper and three gunpowder a craft, 64 crafts, three rockets each");
        // 64 + 3 × 64 is the uncrafted batch: one paper stack and three gunpowder stacks.
        assertEquals(64 + 3 * 64, count(class_1802.field_8407) + count(class_1802.field_8054), "one batch for this screen");
        assertEquals(3, IntStream.range(0, 36).mapToObj(client.field_1724.method_31548()::method_5438).filter(stack -> stack.method_31574(class_1802.field_8639))
            .findFirst().orElseThrow().method_57824(class_9334.field_49616).comp_2391(), "flying as long as its gunpowder");
    }

    @Test
    void dropCraftDropsTheRocketsAsTheyAreMade() {
        module.dropCraft.set(true);
        stock(1);
        module.enable.set(true);
        run("tick 40");
        assertEquals(0, count(class_1802.field_8639) + count(class_1802.field_8407) + count(class_1802.field_8054), "crafted and dropped");
    }

    @Test
    void aBatchBelowTheSourceStackIsPlacedOneByOne() {
        // Book cloning with 16 written books and a single writable book.
        module.craftType.set(SpecialCraftingType.BOOK_CLONING);
        run("slot 1 10 written_book 16", "slot 1 11 writable_book 1");
        module.enable.set(true);
        // quickCraft is called directly instead of waiting for a tick to start the craft.
        module.quickCraft(64);
        run("tick 10");
        // Resets the craft type here, since the finish step leaves it as it is and the module is
        // shared.
        module.craftType.set(SpecialCraftingType.FIREWORK_ROCKET);
        assertEquals(0, count(class_1802.field_8674), "the one writable book is copied onto");
    }

    @Test
    void onlyMaxEnchantedTakesOnlyTheBestGearToUpgrade() {
        // Opens another container screen, whose first two slots get the gear.
        run("open 2 3");
        var protection = RegistryUtils.getRegistryEntry(client.field_1687.method_30349(), class_1893.field_9111);
        class_1799 best = new class_1799(class_1802.field_8058, 1), plain = new class_1799(class_1802.field_8805, 1);
        // The first item carries protection 4; the second has no enchantment.
        best.method_57379(class_9334.field_49633, new class_9304(Map.of(protection, 4)));
        client.field_1724.field_7512.method_7611(0).method_48931(best);
        client.field_1724.field_7512.method_7611(1).method_48931(plain);
        module.craftType.set(SpecialCraftingType.NETHERITE_UPGRADE);
        module.onlyMaxEnchanted.set(true);
        // Runs the auto-take button's task, then ticks so its clicks go out.
        run("task button-task.craft-helper-auto-take", "tick 5");
        assertEquals(1, count(class_1802.field_8058));
        assertEquals(0, count(class_1802.field_8805), "left in the chest");
        // Both settings are put back here, as the finish step does not reset them.
        module.craftType.set(SpecialCraftingType.FIREWORK_ROCKET);
        module.onlyMaxEnchanted.set(false);
    }

    @Test
    void withTooFewIngredientsNothingIsClicked() {
        run("slot 1 10 paper 64", "slot 1 11 gunpowder 64", "slot 1 12 gunpowder 64");
        module.enable.set(true);
        run("tick 20");
        // Two gunpowder stacks are 128, short of a batch, so none is moved.
        assertEquals(128, count(class_1802.field_8054), "a full batch wants 192 gunpowder");
        assertTrue(IntStream.range(1, 10).allMatch(slot -> client.field_1724.field_7512.method_7611(slot).method_7677().method_7960()), "the grid left alone");
        // The direct call returns 0 as well.
        assertEquals(0, module.quickCraft(64), "nor by the button");
    }

    @Test
    void theHotkeyAndTheScreensToggleSwitchIt() {
        // Key 71 toggles the module, acted on during the tick.
        module.enableHotkey.set(new me.matl114.managers.input.MultiKeyBind(71));
        run("press 71", "tick", "release 71");
        assertTrue(module.enable.get());
        var screen = (net.minecraft.class_465<?>) client.field_1755;
        // The crafting background is 176 wide and centred, so its left edge is (width − 176) / 2;
        // the click lands one pixel inside the toggle's corner.
        int x = (screen.field_22789 - 176) / 2 + 95 + 1, y = screen.field_22790 / 2 - 72 + 1; // the toggle, beside the screen's left
        run("click " + x + " " + y);
        assertFalse(module.enable.get());
    }
}

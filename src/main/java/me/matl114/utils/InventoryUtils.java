package me.matl114.utils;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1733;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/** The player's inventory: slots 0-8 the hotbar, 9-35 the rest, 36-39 armor, 40 the offhand. */
public final class InventoryUtils {
    private InventoryUtils() {}

    /** How many main slots the inventory has, the hotbar included. */
    public static int getPlayerInvSize() {
        return 36;
    }

    public static int getSelectedSlot() {
        return class_310.method_1551().field_1724.method_31548().field_7545;
    }

    /**
     * The first stack the predicate accepts, with its slot: the selected slot, then the hotbar,
     * then the rest; armor and the offhand only when asked. Null if there is none.
     */
    public static IndexEntry<class_1799> findPlayerItem(Predicate<class_1799> predicate, boolean includeArmor, boolean includeOffhand) {
        class_1661 inventory = class_310.method_1551().field_1724.method_31548();
        return searchOrder(inventory, getPlayerInvSize(), includeArmor, includeOffhand, true)
                .filter(slot -> !inventory.method_5438(slot).method_7960() && predicate.test(inventory.method_5438(slot)))
                .mapToObj(slot -> new IndexEntry<>(slot, inventory.method_5438(slot)))
                .findFirst().orElse(null);
    }

    /**
     * The stack the score rates highest, with its slot, among the first size main slots and
     * armor and offhand when asked; a null score leaves a slot out. On equal scores the earlier
     * slot wins, the selected slot and the hotbar first when hotbarFirst. Null if none is rated.
     */
    public static IndexEntry<class_1799> findBestPlayerInventory(Function<IndexEntry<class_1799>, Double> score, int size,
            boolean includeArmor, boolean includeOffhand, boolean hotbarFirst) {
        class_1661 inventory = class_310.method_1551().field_1724.method_31548();
        IndexEntry<class_1799> best = null;
        double bestScore = 0;
        for (int slot : searchOrder(inventory, size, includeArmor, includeOffhand, hotbarFirst).toArray()) {
            IndexEntry<class_1799> entry = new IndexEntry<>(slot, inventory.method_5438(slot));
            Double rated = score.apply(entry);
            if (rated != null && (best == null || rated > bestScore)) {
                best = entry;
                bestScore = rated;
            }
        }
        return best;
    }

    /** The first size main slots, the selected one first when asked, then armor and the offhand when asked. */
    private static IntStream searchOrder(class_1661 inventory, int size, boolean includeArmor, boolean includeOffhand, boolean selectedFirst) {
        int selected = inventory.field_7545;
        IntStream main = selectedFirst
                ? IntStream.concat(IntStream.of(selected).filter(slot -> slot < size), IntStream.range(0, size).filter(slot -> slot != selected))
                : IntStream.range(0, size);
        return IntStream.concat(main, IntStream.concat(includeArmor ? IntStream.range(getPlayerInvSize(), 40) : IntStream.empty(),
                includeOffhand ? IntStream.of(40) : IntStream.empty()));
    }

    /** How many of the item the player has, in every slot of the inventory. */
    public static int computePlayerInventory(class_1792 item) {
        class_1661 inventory = class_310.method_1551().field_1724.method_31548();
        return IntStream.range(0, inventory.method_5439()).mapToObj(inventory::method_5438)
                .filter(stack -> stack.method_31574(item)).mapToInt(class_1799::method_7947).sum();
    }

    /** The handler shows a container's stacks above the player's: a chest-like or shulker box screen. */
    public static boolean isContainer(class_1703 handler) {
        return handler instanceof class_1707 || handler instanceof class_1733;
    }

    /** The inventory the handler shows above the player's, or an empty one when it shows only the player's. */
    public static class_1263 getTopInventory(class_1703 handler) {
        return handler.field_7761.stream().map(slot -> slot.field_7871).filter(inventory -> !(inventory instanceof class_1661))
                .findFirst().orElseGet(() -> new class_1277(0));
    }
}

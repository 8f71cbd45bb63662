/*
 * Places and opens single-block work stations as containers, with the station described by three
 * parts: a predicate on block states that counts as the station, the block to place, and a
 * predicate on item stacks that may be placed. The factory of(block) derives all three from one
 * block, matching that exact block and that block's own item, while anvil() accepts any class_2199
 * state and any of three items but places class_2246.field_10535. Detection tests the block state
 * at a position, not a block entity, and opening also accepts the exact placed block. Placing
 * swaps a matching item into the hand, either from a given container slot mapped into the current
 * server screen handler or from a search of the player inventory, places it, and hands the restore
 * to finishInteractGhostHand.
 */
package me.matl114.hacks.utils.interact;

import java.util.OptionalInt;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.InvTasks;
import me.matl114.hacks.modules.interact.Interact;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.hacks.utils.InteractUtils;
import me.matl114.hacks.utils.player.InteractResult;
import me.matl114.utils.InventoryUtils;
import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2199;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public final class WorkStationPlaceManager extends ContainerPlaceManager {
    /**
     * Decides which existing block states count as this station.
     */
    private final Predicate<class_2680> stationBlock;
    /**
     * The block whose placement state is computed before placing.
     */
    private final class_2248 placeBlock;
    /**
     * Decides which stacks may be swapped into the hand for placing.
     */
    private final Predicate<class_1799> placeItem;

    public WorkStationPlaceManager(Predicate<class_2680> stationBlock, class_2248 placeBlock, Predicate<class_1799> placeItem) {
        this.stationBlock = stationBlock;
        this.placeBlock = placeBlock;
        this.placeItem = placeItem;
    }

    public static WorkStationPlaceManager craftingTable() {
        return of(class_2246.field_9980);
    }

    /**
     * Any class_2199 state counts as the station, while placement always uses the one block
     * class_2246.field_10535.
     */
    public static WorkStationPlaceManager anvil() {
        return new WorkStationPlaceManager(
                state -> state.method_26204() instanceof class_2199,
                class_2246.field_10535,
                stack -> stack.method_31574(class_1802.field_8782)
                        || stack.method_31574(class_1802.field_8750)
                        || stack.method_31574(class_1802.field_8427)
        );
    }

    public static WorkStationPlaceManager smithingTable() {
        return of(class_2246.field_16329);
    }

    public static WorkStationPlaceManager stonecutter() {
        return of(class_2246.field_16335);
    }

    public static WorkStationPlaceManager grindstone() {
        return of(class_2246.field_16337);
    }

    public static WorkStationPlaceManager loom() {
        return of(class_2246.field_10083);
    }

    public static WorkStationPlaceManager cartographyTable() {
        return of(class_2246.field_16336);
    }

    private static WorkStationPlaceManager of(class_2248 block) {
        // Station, placed block and item all come from the same block, so a placed block is always
        // recognised as the station.
        return new WorkStationPlaceManager(
                state -> state.method_27852(block),
                block,
                stack -> stack.method_31574(block.method_8389())
        );
    }

    @Override
    protected boolean isContainerBlock(class_2338 pos) {
        // Unlike block-entity checks, this reads only the block state at the position.
        return stationBlock.test(mc.field_1687.method_8320(pos));
    }

    @Override
    protected boolean canOpen(class_2338 pos, class_2680 state) {
        // Also accepts the exact placed block, even where stationBlock alone would not match it.
        return stationBlock.test(state) || state.method_27852(placeBlock);
    }

    @Override
    @Nullable
    protected class_2680 getBlockPlacement(class_3965 hit) {
        return InteractUtils.getBlockPlacement(placeBlock, mc.field_1724, mc.field_1687, hit);
    }

    @Override
    public boolean hasPlaceItem(@Nullable class_1735 itemSlot) {
        // With a slot, only that slot's stack is tested; otherwise the player inventory is
        // searched for any matching stack.
        return itemSlot != null
                ? placeItem.test(itemSlot.method_7677())
                : InventoryUtils.findPlayerItem(placeItem, false, false) != null;
    }

    @Override
    protected InteractResult interactPlace(class_3965 hit, class_2680 targetState, @Nullable class_1735 itemSlot) {
        Runnable restore;
        if (itemSlot != null) {
            class_1703 handler = InvTasks.getCurrentServerScreenHandler(mc.field_1724);
            // The slot is translated to its index in the server-side screen handler; a missing
            // index or a stack the item predicate rejects gives an unreachable state.
            OptionalInt screenSlotIndex = handler.method_37418(itemSlot.field_7871, itemSlot.method_34266());
            if (screenSlotIndex.isEmpty() || !placeItem.test(itemSlot.method_7677())) return InteractResult.UNREACHABLE_STATE;
            restore = InvExtra.INSTANCE.swapInventorySlotToHand(screenSlotIndex.getAsInt());
        } else {
            IndexEntry<class_1799> stack = InventoryUtils.findPlayerItem(placeItem, false, false);
            if (stack == null) return InteractResult.UNREACHABLE_STATE;
            restore = InvExtra.INSTANCE.swapItemToHand(stack.index(), false);
        }
        // A null restore means the swap did not happen, so nothing is placed.
        if (restore == null) return InteractResult.UNREACHABLE_STATE;
        try {
            return Interact.INSTANCE.interactPlaceBlock(hit, targetState);
        } finally {
            // Runs in finally, so the swapped item is restored even when placement throws.
            InteractionTasks.finishInteractGhostHand(Interact.INSTANCE.blockMode.get(), restore);
        }
    }
}

/*
 * Places and opens shulker boxes as containers: an existing container is recognised by a
 * class_2627 block entity and opened only when the block is a class_2480 and InteractUtils allows
 * it. When one must be placed, the placement state is computed for the fixed block
 * class_2246.field_10603, and the item is any block item whose block is a class_2480. The item
 * comes either from a given container slot, mapped to its index in the current server screen
 * handler, or from a search of the player inventory; it is swapped into the hand, placed, and the
 * swap is handed back to finishInteractGhostHand.
 */
package me.matl114.hacks.utils.interact;

import java.util.OptionalInt;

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
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public final class ShulkerBoxContainerPlaceManager extends ContainerPlaceManager {
    @Override
    protected boolean isContainerBlock(class_2338 pos) {
        return mc.field_1687.method_8321(pos) instanceof class_2627;
    }

    @Override
    protected boolean canOpen(class_2338 pos, class_2680 state) {
        return state.method_26204() instanceof class_2480 && InteractUtils.canShulkerOpen(mc.field_1687, pos, state);
    }

    @Override
    @Nullable
    protected class_2680 getBlockPlacement(class_3965 hit) {
        return InteractUtils.getBlockPlacement(class_2246.field_10603, mc.field_1724, mc.field_1687, hit);
    }

    @Override
    public boolean hasPlaceItem(@Nullable class_1735 itemSlot) {
        return itemSlot != null
                ? isShulkerBoxItem(itemSlot.method_7677())
                : InventoryUtils.findPlayerItem(ShulkerBoxContainerPlaceManager::isShulkerBoxItem, false, false) != null;
    }

    @Override
    protected InteractResult interactPlace(class_3965 hit, class_2680 targetState, @Nullable class_1735 itemSlot) {
        Runnable restore;
        if (itemSlot != null) {
            class_1703 handler = InvTasks.getCurrentServerScreenHandler(mc.field_1724);
            // The slot is translated to its index in the server-side screen handler; a slot that
            // handler lacks, or that holds no shulker box, gives an unreachable state.
            OptionalInt screenSlotIndex = handler.method_37418(itemSlot.field_7871, itemSlot.method_34266());
            if (screenSlotIndex.isEmpty() || !isShulkerBoxItem(itemSlot.method_7677())) return InteractResult.UNREACHABLE_STATE;
            restore = InvExtra.INSTANCE.swapInventorySlotToHand(screenSlotIndex.getAsInt());
        } else {
            IndexEntry<class_1799> stack = InventoryUtils.findPlayerItem(
                    ShulkerBoxContainerPlaceManager::isShulkerBoxItem,
                    false,
                    false
            );
            if (stack == null) return InteractResult.UNREACHABLE_STATE;
            // The player-inventory search result is swapped by inventory index through the
            // two-argument overload.
            restore = InvExtra.INSTANCE.swapItemToHand(stack.index(), false);
        }
        if (restore == null) return InteractResult.UNREACHABLE_STATE;
        try {
            return Interact.INSTANCE.interactPlaceBlock(hit, targetState);
        } finally {
            // Runs in finally, so the swap is restored even when placement throws.
            InteractionTasks.finishInteractGhostHand(Interact.INSTANCE.blockMode.get(), restore);
        }
    }

    private static boolean isShulkerBoxItem(class_1799 stack) {
        // Matches only block items whose block is a class_2480.
        return stack.method_7909() instanceof class_1747 item && item.method_7711() instanceof class_2480;
    }
}

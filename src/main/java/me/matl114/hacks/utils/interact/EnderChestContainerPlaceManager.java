/*
 * Fits the container place manager to the block class_2246.field_10443. Only that block counts as
 * a container, and InteractUtils.canEnderChestOpen decides whether one can be opened. Placing uses
 * the item class_1802.field_8466, found anywhere in the player's inventory.
 */
package me.matl114.hacks.utils.interact;

import javax.annotation.Nullable;

import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.modules.interact.Interact;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.hacks.utils.InteractUtils;
import me.matl114.hacks.utils.player.InteractResult;
import me.matl114.utils.InventoryUtils;
import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public final class EnderChestContainerPlaceManager extends ContainerPlaceManager {
    @Override
    protected boolean isContainerBlock(class_2338 pos) {
        return mc.field_1687.method_8320(pos).method_27852(class_2246.field_10443);
    }

    @Override
    protected boolean canOpen(class_2338 pos, class_2680 state) {
        return InteractUtils.canEnderChestOpen(mc.field_1687, pos);
    }

    @Override
    protected @Nullable class_2680 getBlockPlacement(class_3965 hit) {
        return InteractUtils.getBlockPlacement(class_2246.field_10443, mc.field_1724, mc.field_1687, hit);
    }

    @Override
    public boolean hasPlaceItem(@Nullable class_1735 itemSlot) {
        return InventoryUtils.findPlayerItem(stack -> stack.method_31574(class_1802.field_8466), false, false) != null;
    }

    @Override
    protected InteractResult interactPlace(class_3965 hit, class_2680 targetState, @Nullable class_1735 itemSlot) {
        IndexEntry<class_1799> entry = InventoryUtils.findPlayerItem(stack -> stack.method_31574(class_1802.field_8466), false, false);
        if (entry == null){
            return InteractResult.UNREACHABLE_STATE;
        }
        Runnable ret = InvExtra.INSTANCE.swapItemToHand(entry.index(),false);
        if (ret == null)return InteractResult.UNREACHABLE_STATE;

        try{
            return Interact.INSTANCE.interactPlaceBlock(hit, targetState);
        }finally {
            InteractionTasks.finishInteractGhostHand(Interact.INSTANCE.blockMode.get(), ret);
        }
    }

}

/*
 * Wraps the internal slot-click call so that on the client it runs with the InvTasks drop-item
 * suppression flag set. Any code that reads that flag during the click sees true. After the call,
 * the flag goes back to the value it had before.
 */
package me.matl114.mixins.hack;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import me.matl114.hacks.InvTasks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_1703.class)
public abstract class ScreenHandlerMixin {

    @WrapOperation(
            method = "onSlotClick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/screen/ScreenHandler;internalOnSlotClick(IILnet/minecraft/screen/slot/SlotActionType;Lnet/minecraft/entity/player/PlayerEntity;)V"
            )
    )
    private void suppressDropItemSpawn(
            class_1703 instance,
            int slotIndex,
            int button,
            class_1713 actionType,
            class_1657 playerEntity,
            Operation<Void> original
    ) {
        // Server-side clicks call the original directly and never touch the flag.
        boolean isClientSide = playerEntity.method_5770().method_8608();
        if (!isClientSide) {
            original.call(instance, slotIndex, button, actionType, playerEntity);
            return;
        }
        // Saving the old value, rather than resetting to false afterwards, keeps nested clicks
        // correct. An inner click restores true, not false, for the outer click still in progress.
        boolean previous = InvTasks.SUPPRESS_DROPITEM_SPAWN.get();
        InvTasks.SUPPRESS_DROPITEM_SPAWN.set(true);
        try {
            original.call(instance, slotIndex, button, actionType, playerEntity);
        } finally {
            // Running this in finally restores the flag even when the click throws, so a failure
            // cannot leave suppression stuck on.
            InvTasks.SUPPRESS_DROPITEM_SPAWN.set(previous);
        }
    }
}

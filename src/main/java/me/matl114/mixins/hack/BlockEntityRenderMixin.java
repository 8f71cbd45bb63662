/*
 * Lets RenderListener's block entity listeners stop single block entities from being drawn. The
 * block entity is posted at the head of class_824's method_3555, and a cancelled event ends that
 * call before any drawing.
 */
package me.matl114.mixins.hack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.RenderListener;

import net.minecraft.class_2586;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_824;

/** Posts each block entity before it is drawn; a cancelled event skips drawing it. */
@Mixin(class_824.class)
public abstract class BlockEntityRenderMixin {
    /**
     * cancellable is needed for ci.cancel to return early. The other parameters only match the
     * target's signature.
     */
    @Inject(method = "method_3555", at = @At("HEAD"), cancellable = true)
    private <E extends class_2586> void slimefunhelper$onRender(E blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        if (RenderListener.getBlockEntityRenderListener().post(blockEntity).isCancelled()) {
            ci.cancel();
        }
    }
}

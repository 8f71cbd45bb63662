/*
 * Lets RenderOptimize hide the name shown above chosen entities by short-circuiting the renderer's
 * display name lookup.
 */
package me.matl114.mixins.hack;

import me.matl114.hacks.modules.render.RenderOptimize;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_897.class)

public abstract class EntityRendererMixin {

    @Inject(method = "getDisplayName", at = @At("HEAD"), cancellable = true)
    private void getDisplayName(class_1297 entity, CallbackInfoReturnable<class_2561> cir) {
        // For entities the module selects, the original lookup is cancelled and null is returned
        // in place of the name. All other entities keep the vanilla result.
        if(RenderOptimize.INSTANCE.shouldCancelShowDisplayName(entity)) {
            cir.setReturnValue(null);
        }
    }
}

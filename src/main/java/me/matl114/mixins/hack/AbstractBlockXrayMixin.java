/*
 * Forces the ambient occlusion light level of blocks to full brightness while Xray is active;
 * otherwise the vanilla computation runs untouched.
 */
package me.matl114.mixins.hack;

import me.matl114.hacks.modules.render.Xray;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixins AbstractBlock#getAmbientOcclusionLightLevel() to disable ambient occlusion while Xray is active.
 */
@Mixin(class_4970.class)
public abstract class AbstractBlockXrayMixin {
    @Inject(method = "getAmbientOcclusionLightLevel", at = @At("HEAD"), cancellable = true)
    private void slimefunhelper$disableAmbientOcclusion(class_2680 state, class_1922 world, class_2338 pos, CallbackInfoReturnable<Float> cir) {
        // Setting a return value at the head cancels the original method, so it returns 1.0 with
        // no shading from nearby blocks. When Xray is inactive the callback is left alone.
        if(Xray.isXrayActive()){
            cir.setReturnValue(1.0f);
        }

    }
}

/*
 * Gives the vertices of a fluid that Xray hides its fluid opacity: the vertex consumer that
 * class_775 renders the fluid into is replaced by one that applies it.
 */
package me.matl114.mixins.hack;

import com.llamalad7.mixinextras.sugar.Local;

import me.matl114.hacks.modules.render.Xray;

import net.minecraft.class_2338;
import net.minecraft.class_3610;
import net.minecraft.class_4588;
import net.minecraft.class_775;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_775.class)
public abstract class FluidRendererXrayMixin {
    @ModifyVariable(method = "render", at = @At("HEAD"), argsOnly = true)
    private class_4588 slimefunhelper$applyFluidAlpha(class_4588 consumer, @Local(argsOnly = true) class_2338 pos, @Local(argsOnly = true) class_3610 fluid) {
        return Xray.withAlpha(consumer, Xray.getFluidAlpha(fluid, pos));
    }
}

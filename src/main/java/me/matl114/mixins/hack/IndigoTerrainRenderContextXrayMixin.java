/*
 * Gives the vertices of a block that Xray hides its opacity in the Fabric Indigo renderer's
 * terrain pass: the block's opacity is read when the block is tessellated, and the vertex
 * consumers handed out for it apply that opacity. @Pseudo lets the mixin apply without failing
 * when that renderer class is absent.
 */
package me.matl114.mixins.hack;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import me.matl114.hacks.modules.render.Xray;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4588;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.fabricmc.fabric.impl.client.indigo.renderer.render.TerrainRenderContext", remap = false)
public abstract class IndigoTerrainRenderContextXrayMixin {
    /** Xray's opacity for the block being tessellated, -1 for untouched. */
    @Unique
    private int slimefunhelper$alpha = -1;

    @Inject(method = "tessellateBlock", at = @At("HEAD"))
    private void slimefunhelper$readAlpha(CallbackInfo ci, @Local(argsOnly = true) class_2680 state, @Local(argsOnly = true) class_2338 pos) {
        slimefunhelper$alpha = Xray.getAlpha(state, pos);
    }

    @ModifyReturnValue(method = "getVertexConsumer", at = @At("RETURN"))
    private class_4588 slimefunhelper$applyAlpha(class_4588 consumer) {
        return Xray.withAlpha(consumer, slimefunhelper$alpha);
    }
}

/*
 * Carries the texture of a phase given to a render layer builder over to the next render layer
 * built, through RenderLayerAccess.PENDING_TEXTURE.
 */
package me.matl114.mixins.access;

import java.util.Optional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import me.matl114.accessors.access.RenderLayerAccess;

import net.minecraft.class_1921;
import net.minecraft.class_4668;

/** Hands the texture phase a layer's builder gets on to the layer made next. */
@Mixin(class_1921.class_4689.class)
public abstract class MultiPhaseBuilderMixin {
    /**
     * Runs at the head of the builder's texture call; RenderLayerMixin reads the slot when the
     * next render layer's constructor returns.
     */
    @Inject(method = "method_34577", at = @At("HEAD"))
    private void slimefunhelper$passTexture(class_4668.class_5939 texture, CallbackInfoReturnable<class_1921.class_4689> cir) {
        // A phase without the access interface sets an empty Optional, so a texture from an
        // earlier builder is not passed on.
        RenderLayerAccess.PENDING_TEXTURE.set(texture instanceof RenderLayerAccess access ? access.getRenderTexture() : Optional.empty());
    }
}

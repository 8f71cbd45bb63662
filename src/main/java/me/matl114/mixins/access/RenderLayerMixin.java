/*
 * Lets each render layer report the texture of the phase its builder was given, taken from
 * RenderLayerAccess.PENDING_TEXTURE when the layer is made.
 */
package me.matl114.mixins.access;

import java.util.Optional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.accessors.access.RenderLayerAccess;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

/** A render layer takes the texture its builder was handed. */
@Mixin(class_1921.class)
public abstract class RenderLayerMixin implements RenderLayerAccess {
    /**
     * Stays empty unless the builder was handed a texture phase before this layer was made.
     */
    @Unique
    private Optional<class_2960> slimefunhelper$texture = Optional.empty();

    @Inject(method = "<init>", at = @At("RETURN"))
    private void slimefunhelper$takeTexture(CallbackInfo ci) {
        // Runs after the constructor returns, so the builder's texture call has already filled the
        // slot.
        slimefunhelper$texture = PENDING_TEXTURE.get();
        // Cleared at once, so a later layer made without a texture call does not pick up this
        // texture.
        PENDING_TEXTURE.remove();
    }

    @Override
    public Optional<class_2960> getRenderTexture() {
        return slimefunhelper$texture;
    }
}

/*
 * Records the texture id each texture phase is made with. MultiPhaseBuilderMixin reads it through
 * RenderLayerAccess and passes it on to the layer built next.
 */
package me.matl114.mixins.access;

import java.util.Optional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.accessors.access.RenderLayerAccess;

import net.minecraft.class_2960;
import net.minecraft.class_4668;
import net.minecraft.class_9851;

/** A texture phase keeps the texture it was made with. */
@Mixin(class_4668.class_4683.class)
public abstract class TexturePhaseMixin implements RenderLayerAccess {
    @Unique
    private Optional<class_2960> slimefunhelper$texture = Optional.empty();

    /**
     * Runs after the constructor returns; the blur and mipmap parameters are there only to match
     * the constructor's signature.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void slimefunhelper$keepTexture(class_2960 id, class_9851 blur, boolean mipmap, CallbackInfo ci) {
        // ofNullable, because the phase can be made without an id; the texture then stays empty.
        slimefunhelper$texture = Optional.ofNullable(id);
    }

    @Override
    public Optional<class_2960> getRenderTexture() {
        return slimefunhelper$texture;
    }
}

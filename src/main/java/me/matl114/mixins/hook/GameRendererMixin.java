package me.matl114.mixins.hook;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.RenderListener;

import net.minecraft.class_4184;
import net.minecraft.class_757;

/** Takes the camera the world and the first-person hand are drawn with, and posts when the hand was drawn. */
@Mixin(class_757.class)
public abstract class GameRendererMixin {
    /**
     * Shadowed so the hook can compute the field of view for the camera and tick delta the hand is
     * drawn with.
     */
    @Shadow
    protected abstract float method_3196(class_4184 camera, float tickDelta, boolean changingFov);

    @Inject(method = "method_3172", at = @At("HEAD"))
    private void slimefunhelper$beforeHand(class_4184 camera, float tickDelta, Matrix4f modelView, CallbackInfo ci) {
        // Read at HEAD, before the hand is drawn, so listeners get this frame's field of view and
        // matrices together.
        RenderListener.setWorldCamera(method_3196(camera, tickDelta, false), modelView, RenderSystem.getProjectionMatrix());
    }

    @Inject(method = "method_3172", at = @At("RETURN"))
    private void slimefunhelper$afterHand(class_4184 camera, float tickDelta, Matrix4f modelView, CallbackInfo ci) {
        // Posted at RETURN with no payload, so anything listeners draw goes after the hand.
        RenderListener.getPostRenderHand().post(null);
    }
}

/*
 * Draws a coloured glow over the first-person arm after the vanilla arm render returns, when
 * HandView is active and its glow option is on. The shared face renderer collects the arm geometry
 * between begin and submitArm, then render draws it with the configured colour and alpha.
 */
package me.matl114.mixins.hack;

import me.matl114.hacks.modules.render.HandView;
import me.matl114.versioned.api.ModelFaceFactory;
import me.matl114.versioned.impl.HandFaceRenderer_v1_21_11;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders a glow over the first-person arm when HandView is active.
 */
@Mixin(class_1007.class)
@Environment(EnvType.CLIENT)
public abstract class PlayerEntityRendererMixin {

    /**
     * A single renderer from the factory, created once at class load and shared by every call.
     */
    private static final HandFaceRenderer_v1_21_11 MODEL_FACE = ModelFaceFactory.getInstance();

    @Inject(
            method = "renderArm(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;ILnet/minecraft/util/Identifier;Lnet/minecraft/client/model/ModelPart;Z)V",
            at = @At("RETURN")
    )
    private void captureFirstPersonArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_2960 texture,
                                       class_630 arm, boolean sleeveVisible, CallbackInfo ci) {
        // Returns early when the module is missing or off, which leaves vanilla arm rendering
        // unchanged.
        if(HandView.INSTANCE==null || !HandView.INSTANCE.isActive()) return;
        if(HandView.INSTANCE.glow.get()){
            MODEL_FACE.begin();
            MODEL_FACE.submitArm(arm, matrices, texture, light);
            // flush pending vertices before drawing the glow
            if(vertexConsumers instanceof class_4597.class_4598 immediate){
                immediate.method_22993();
            }
            // The glowAlpha setting replaces the alpha of the chosen colour before rendering.
            MODEL_FACE.render(HandView.INSTANCE.glowColor.get().withAlpha(HandView.INSTANCE.glowAlpha.get()).asRGB()); 
        }
    }

}

package me.matl114.mixins.hook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.RenderListener;

import net.minecraft.class_1144;

/** Posts the sound-apply event once the sound manager took the reloaded sounds. */
@Mixin(class_1144.class)
public abstract class SoundManagerMixin {
    @Inject(method = "apply", at = @At("RETURN"))
    private void slimefunhelper$afterApply(CallbackInfo ci) {
        RenderListener.getSoundApply().post(null);
    }
}

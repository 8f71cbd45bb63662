package me.matl114.mixins.hook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.Listener;

import net.minecraft.class_310;

/** Posts the client's input handling each tick, before it handles the keys. */
@Mixin(class_310.class)
public abstract class HandleInputMixin {
    @Inject(method = "method_1508", at = @At("HEAD"))
    private void slimefunhelper$beforeHandleInput(CallbackInfo ci) {
        Listener.getPreHandleInputEvents().post(null);
    }
}

package me.matl114.mixins.hook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.Listener;

import net.minecraft.class_2535;
import net.minecraft.class_2596;

/** Posts every packet before it is sent; received ones are posted on the client thread by NetworkThreadUtilsMixin. */
@Mixin(class_2535.class)
public abstract class ClientConnectionMixin {
    @Inject(method = "method_10743", at = @At("HEAD"), cancellable = true)
    private void slimefunhelper$onSend(class_2596<?> packet, CallbackInfo ci) {
        if (Listener.getPacketPoint().post(packet).isCancelled()) ci.cancel();
    }
}

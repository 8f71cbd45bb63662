package me.matl114.mixins.hook;

import com.llamalad7.mixinextras.sugar.Local;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import me.matl114.events.Listener;

import net.minecraft.class_2596;
import net.minecraft.class_2600;

/**
 * Posts every received packet where the game applies it on the client thread: a play packet's
 * handler hands the packet from the network thread to the client thread here, so the packet point
 * runs before it is applied there (a cancel skips it) and the post-handle point after.
 */
@Mixin(class_2600.class)
public abstract class NetworkThreadUtilsMixin {
    @ModifyArg(method = "forceMainThread", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/thread/ThreadExecutor;executeSync(Ljava/lang/Runnable;)V"))
    private static Runnable slimefunhelper$postOnClientThread(Runnable apply, @Local(argsOnly = true) class_2596<?> packet) {
        return () -> {
            if (Listener.getPacketPoint().post(packet).isCancelled()) return;
            apply.run();
            Listener.getPacketPostHandlePoint().post(packet);
        };
    }
}

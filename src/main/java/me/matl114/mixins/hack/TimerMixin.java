/*
 * Routes the client's milliseconds-per-tick value through Timer, which can change how long a
 * client tick lasts.
 */
package me.matl114.mixins.hack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import me.matl114.hacks.modules.extra.Timer;

import net.minecraft.class_310;

/** Passes the client's target tick length through Timer. */
@Mixin(class_310.class)
public abstract class TimerMixin {
    @ModifyReturnValue(method = "method_61963", at = @At("RETURN"))
    private float slimefunhelper$modifyMillisPerTick(float original) {
        // While Timer.INSTANCE is null the original value is returned unchanged, so ticks keep the
        // normal length.
        return Timer.INSTANCE == null ? original : Timer.INSTANCE.modifyMillisPerTick(original);
    }
}

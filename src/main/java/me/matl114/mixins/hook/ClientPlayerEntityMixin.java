/*
 * Attaches a LegalMovementManager to each client player, created on first use, posts the new
 * player to the player-init listeners after construction, and on each movement tick hands the
 * player's input to the manager right after that input has read the keys, so the manager can
 * change it before the player moves with it.
 */
package me.matl114.mixins.hook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.accessors.events.ClientPlayerEntityAccess;
import me.matl114.events.Listener;
import me.matl114.hacks.utils.entity.LegalMovementManager;

import net.minecraft.class_744;
import net.minecraft.class_746;

/**
 * Gives each client player its movement manager, posts the player once it is made, and lets the
 * manager change the input each tick after the keys were read into it.
 */
@Mixin(class_746.class)
public abstract class ClientPlayerEntityMixin implements ClientPlayerEntityAccess {
    @Shadow
    public class_744 field_3913;

    @Unique
    private LegalMovementManager slimefunhelper$movement;

    @Override
    public LegalMovementManager getLegalMovementManager() {
        // Created lazily on the first call, so the tick hook and outside callers share one manager
        // per player.
        if (slimefunhelper$movement == null) slimefunhelper$movement = new LegalMovementManager((class_746) (Object) this);
        return slimefunhelper$movement;
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void slimefunhelper$afterInit(CallbackInfo ci) {
        // Posted at RETURN so listeners see a fully constructed player.
        Listener.getPlayerInitConfiguration().post((class_746) (Object) this);
    }

    /**
     * Shift.AFTER places the call just after the input's tick method returns, so the manager works
     * on freshly read key state and its changes are not overwritten by that read.
     */
    @Inject(method = "method_6007", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_744;method_225()V", shift = At.Shift.AFTER))
    private void slimefunhelper$afterInputTick(CallbackInfo ci) {
        getLegalMovementManager().modifyMovement(field_3913);
    }
}

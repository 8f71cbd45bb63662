/*
 * Turns off world collision for a particle during each move call when the particle tick
 * optimisation is enabled. The head hook saves the flag and clears it, and the return hook puts it
 * back, so the change lasts for that one call only.
 */
package me.matl114.mixins.hack;

import me.matl114.hacks.RenderTasks;

import net.minecraft.class_638;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into class_703 to disable particle collisions at runtime via variable override
 */
@Mixin(class_703.class)
public abstract class ParticleMixin {
    /**
     * Saved flag value and a marker that an override is pending; the restore step acts only when
     * the marker is set.
     */
    @Unique private boolean previousCollidesWithWorld;
    @Unique private boolean collisionOverrideActive;

    @Shadow protected boolean field_3862;
    @Shadow @Final protected class_638 field_3851;

    @Inject(method = "move(DDD)V", at = @At("HEAD"))
    private void onMove(CallbackInfo ci) {
        // Applies only when the check on field_3851 returns true. The setting is read on every
        // move, so toggling it takes effect on the next call.
        if(this.field_3851.method_8608()) {
            if(RenderTasks.getRenderOptimize().enableParticleTickOpt.get()) {
                this.previousCollidesWithWorld = this.field_3862;
                this.collisionOverrideActive = true;
                this.field_3862 = false;
            }
        }
    }
    @Inject(method = "move(DDD)V", at = @At("RETURN"))
    private void restoreCollisionState(CallbackInfo ci) {
        // Without the marker, a call where the head hook changed nothing would overwrite the flag
        // with a value saved by some earlier call.
        if(this.collisionOverrideActive) {
            this.field_3862 = this.previousCollidesWithWorld;
            this.collisionOverrideActive = false;
        }
    }
}

/*
 * Caps the particle count of incoming particle packets on the client by swapping the packet
 * argument at the start of the handler, before anything reads it.
 */
package me.matl114.mixins.fix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2675;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Mixins ClientPlayNetworkHandler#onParticle() to limit the count of particles to 1000.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ParticleCountLimitMixin {
    @ModifyVariable(
        method = "onParticle",
        at = @At("HEAD"),
        index = 1,
        argsOnly = true
    )
    private class_2675 onParticle(class_2675 packet) {
        // Counts above 1000 are replaced by a new packet that copies every other value through its
        // getters and sets the count to exactly 1000. For example, 50000 becomes 1000, while 1000
        // itself passes unchanged.
        if (packet.method_11545() > 1000) {
            return new class_2675(packet.method_11551(), packet.method_11552(), packet.method_65082(), packet.method_11544(), packet.method_11547(), packet.method_11546(), packet.method_11548(), packet.method_11549(), packet.method_11550(), packet.method_11543(), 1000);
        }

        return packet;
    }
}

/*
 * Hooks per-block face culling in the Fabric Indigo renderer so Xray can decide which faces get
 * drawn. The shadowed fields describe the block currently being rendered, and the Xray module
 * reads them together with the face direction. @Pseudo lets the mixin apply without failing when
 * that renderer class is absent.
 */
package me.matl114.mixins.hack;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import me.matl114.hacks.modules.render.Xray;

import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Mixin into Fabric Rendering API pseudo class BlockRenderInfo to
 * customize rendering of hacks
 */
@Pseudo
@Mixin(targets = "net.fabricmc.fabric.impl.client.indigo.renderer.render.BlockRenderInfo", remap = false)
public abstract class IndigoBlockRenderInfoXrayMixin {
    /**
     * Shadowed view, position and state of the block being rendered, passed straight to the Xray
     * check.
     */
    @Shadow public class_1920 blockView;
    @Shadow public class_2338 blockPos;
    @Shadow public class_2680 blockState;

    @ModifyReturnValue(method = "shouldCullSide", at = @At("RETURN"))
    private boolean slimefunhelper$modifyDrawSide(boolean original, class_2350 side) {
        // some block may have side of null
        Xray xray =  Xray.INSTANCE;
        if(side != null && xray != null && xray.isActive()) {
            // The culling flag is inverted on the way in and on the way out, so the module
            // receives and returns whether to draw the face. An unculled face arrives as true, and
            // a false answer culls it.
            return !xray.modifyDrawSide(blockState, blockView, blockPos, side, !original);
        }
        return original;
    }
}

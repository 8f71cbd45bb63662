/*
 * Posts each handled screen to the post-open listeners once the client has finished setting it as
 * the current screen; other screens are not posted.
 */
package me.matl114.mixins.hook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.events.Listener;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

/** Posts each handled screen after the client opened it. */
@Mixin(class_310.class)
public abstract class ScreenOpenMixin {
    /**
     * TAIL runs after the rest of the opening work, so listeners see the screen already in place.
     */
    @Inject(method = "method_1507", at = @At("TAIL"))
    private void slimefunhelper$afterOpen(class_437 screen, CallbackInfo ci) {
        // instanceof also skips a null screen, which closes the current one.
        if (screen instanceof class_465<?> handled) Listener.getPostOpenHandledScreen().post(handled);
    }
}

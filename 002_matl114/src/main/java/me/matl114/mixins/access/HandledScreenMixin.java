package me.matl114.mixins.access;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import me.matl114.accessors.access.HandledScreenAccess;

import net.minecraft.class_1735;
import net.minecraft.class_465;

@Mixin(class_465.class)
public abstract class HandledScreenMixin implements HandledScreenAccess {
    @Shadow
    protected class_1735 field_2787;

    @Override
    public class_1735 getFocusedSlot() {
        return field_2787;
    }
}

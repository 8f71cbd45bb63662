package me.matl114.accessors.access;

import net.minecraft.class_1735;

/** A handled screen's slot under the mouse, as HandledScreenMixin gives it. */
public interface HandledScreenAccess {
    class_1735 getFocusedSlot();
}

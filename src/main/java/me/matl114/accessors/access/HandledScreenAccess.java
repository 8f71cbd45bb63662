package me.matl114.accessors.access;

import me.matl114.gui.basic.DrawableWidget;

import net.minecraft.class_1735;
import net.minecraft.class_465;

/** A handled screen's slot under the mouse, its place and its children, as HandledScreenMixin gives them. */
public interface HandledScreenAccess {
    static HandledScreenAccess of(class_465<?> screen) {
        return (HandledScreenAccess) screen;
    }

    class_1735 getFocusedSlot();

    /** Where the screen's background starts. */
    int getScreenX();

    int getScreenY();

    void addDrawableChildTo(DrawableWidget widget);
}

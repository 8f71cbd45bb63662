package me.matl114.accessors.gui;

import me.matl114.gui.basic.DrawableWidget;

import net.minecraft.class_437;

/** What the mod needs of a game screen that the screen keeps to itself; the mod's screens give it. */
public interface ScreenAccess {
    static ScreenAccess of(class_437 screen) {
        return (ScreenAccess) screen;
    }

    /** Adds a widget the screen draws and hands input to. */
    void addDrawableChild(DrawableWidget widget);

    /** Opens this screen over the one open now, which closing it goes back to. */
    void openFromCurrent();

    class_437 getParent();
}

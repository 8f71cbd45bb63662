package me.matl114.gui.basic;

import me.matl114.versioned.api.VDrawContext;

/** Draws a widget's content in the widget's own space. */
@FunctionalInterface
public interface RenderHandler {
    void renderAtCentered(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight);
}

package me.matl114.gui.basic;

/** A border colour, by whether the widget has the focus. */
@FunctionalInterface
public interface ColorProvider {
    int getColor(boolean focused);
}

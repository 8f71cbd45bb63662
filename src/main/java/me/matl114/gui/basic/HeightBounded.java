/*
 * Lets callers cap a widget's height through one setter, as HeaderListWidget does.
 */
package me.matl114.gui.basic;

/**
 * Widgets that expose a mutable max-height cap.
 */
public interface HeightBounded {
    void setMaxHeight(int maxHeight);
}

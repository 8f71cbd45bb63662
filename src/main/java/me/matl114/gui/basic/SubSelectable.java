package me.matl114.gui.basic;

/** A widget that holds children and remembers which one was last picked. */
public interface SubSelectable {
    <T extends SubSelectable> T setSelected(DrawableWidget subWidget);

    DrawableWidget getSelectedWidget();
}

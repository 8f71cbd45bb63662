package me.matl114.gui.basic;

/** Takes a pointer action on a widget; the coordinates are in the widget's parent's space. */
@FunctionalInterface
public interface InputHandler {
    enum Type {
        MOUSE_CLICK, MOUSE_RELEASE, MOUSE_START_DRAG, MOUSE_DRAG, MOUSE_RELEASE_DRAG
    }

    /** Returns whether the action was used. */
    boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, Type type);
}

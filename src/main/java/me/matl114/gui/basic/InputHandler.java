package me.matl114.gui.basic;

/**
 * Takes input on a widget: pointer actions, wheel turns, keys and typed characters. The pointer
 * coordinates are in the widget's parent's space. Each returns whether the input was used; by
 * default only onAction must say.
 */
@FunctionalInterface
public interface InputHandler {
    enum Type {
        MOUSE_CLICK, MOUSE_RELEASE, MOUSE_START_DRAG, MOUSE_DRAG, MOUSE_RELEASE_DRAG
    }

    /** Returns whether the action was used. */
    boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, Type type);

    default boolean onScroll(ExecutableWidget widget, double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    default boolean onKey(ExecutableWidget widget, int keyCode, int scanCode, int modifiers, boolean isPress) {
        return false;
    }

    default boolean onTyped(ExecutableWidget widget, char chr, int modifiers) {
        return false;
    }
}

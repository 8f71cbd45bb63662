package me.matl114.gui.basic;

/** What a button does when it is clicked with the given mouse button. */
@FunctionalInterface
public interface ButtonAction {
    void onPress(int button);

    static ButtonAction run(Runnable action) {
        return button -> action.run();
    }
}

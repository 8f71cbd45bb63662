package me.matl114.gui.interfaces;

import java.util.concurrent.atomic.AtomicReference;

/** An element that takes typed text. */
public interface InputElement {
    /** The input element that took the focus last. */
    AtomicReference<InputElement> LAST_FOCUSED = new AtomicReference<>();

    /** Whether it has the focus, so typed keys belong to it. */
    boolean isPreparingInput();

    /** Whether one of the mod's input elements has the focus now. */
    static boolean isAnyPreparingInput() {
        InputElement last = LAST_FOCUSED.get();
        return last != null && last.isPreparingInput();
    }
}

package me.matl114.gui.interfaces;

/** An element that takes typed text. */
public interface InputElement {
    /** Whether it has the focus, so typed keys belong to it. */
    boolean isPreparingInput();
}

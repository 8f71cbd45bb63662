package me.matl114.utils.config;

/** A value edited as text: the text shown, the text typed, and whether that text was accepted. */
public interface Value<T> {
    String getInput();

    void setInput(String input);

    boolean isValidate();
}

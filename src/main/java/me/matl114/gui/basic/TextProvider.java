package me.matl114.gui.basic;

import net.minecraft.class_2561;

/** The text an element shows, read at each draw. */
@FunctionalInterface
public interface TextProvider {
    class_2561 getText();

    static TextProvider of(class_2561 text) {
        return () -> text;
    }
}

package me.matl114.renderer.text;

import net.minecraft.class_332;

/** Measures and draws text in one font. */
public interface TextDrawer {
    int getWidth(String text);

    /** The longest start of text no wider than width. */
    String trimToWidth(String text, int width);

    void draw(class_332 context, String text, int x, int y, int color, boolean shadow);
}

/*
 * Draws text in a font picked by its resource id. It puts a style naming that font on each string
 * it draws through the client's shared text renderer. Measuring and trimming go to the same
 * renderer with the plain string.
 */
package me.matl114.renderer.text;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/** The game's text renderer with a font from the resource packs, named by its id. */
public class ResourceFontTextDrawer implements TextDrawer {
    private final class_2583 style;

    public ResourceFontTextDrawer(class_2960 fontId) {
        // The style is built once, from the empty style with the font set, and is reused for every
        // draw.
        this.style = class_2583.field_24360.method_27704(fontId);
    }

    private static class_327 renderer() {
        // This is read from the client on each call rather than kept in a field, so it is always
        // the renderer the client holds at that moment.
        return class_310.method_1551().field_1772;
    }

    @Override
    public int getWidth(String text) {
        return renderer().method_1727(text);
    }

    @Override
    public String trimToWidth(String text, int width) {
        return renderer().method_27523(text, width);
    }

    @Override
    public void draw(class_332 context, String text, int x, int y, int color, boolean shadow) {
        context.method_51439(renderer(), class_2561.method_43470(text).method_10862(style), x, y, color, shadow);
    }
}

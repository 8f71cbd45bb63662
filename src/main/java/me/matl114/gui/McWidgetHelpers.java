package me.matl114.gui;

import java.util.function.BooleanSupplier;

import me.matl114.gui.basic.ColorProvider;
import me.matl114.gui.basic.ColorSampler;
import me.matl114.gui.basic.DrawableWidget;

import net.minecraft.class_332;

/** Draws widgets in the look of the game's own. */
public final class McWidgetHelpers {
    private static final ColorProvider DEFAULT_TEXT_BOX = focused -> focused ? 0xFFFFFFFF : 0xFFA0A0A0;
    private static final int WRONG_RED = 0xFFFF5555;

    private McWidgetHelpers() {}

    public static ColorProvider getDefaultTextBoxColorProvider() {
        return DEFAULT_TEXT_BOX;
    }

    /** Red while valid says no, the default border otherwise. */
    public static ColorProvider getWrongRedTextBoxColorProvider(BooleanSupplier valid) {
        return focused -> valid.getAsBoolean() ? DEFAULT_TEXT_BOX.getColor(focused) : WRONG_RED;
    }

    /** A text field box: a one-pixel border around the background. */
    public static void drawTextWidgetBox(DrawableWidget widget, class_332 context, int x, int y, int width, int height,
            boolean focused, ColorProvider border, ColorSampler background) {
        context.method_25294(x, y, x + width, y + height, border.getColor(focused));
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, background.sample(x + 1, y + 1));
    }
}

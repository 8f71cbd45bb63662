/*
 * Wraps one widget in a screen with an empty title. At each method_25426 it moves the widget to
 * the centre of the current size and then adds it.
 */
package me.matl114.gui.presets.single;

import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.WidgetScreen;

import net.minecraft.class_2561;

/** A screen that shows one widget in its middle. */
public class CenterScreen extends WidgetScreen {
    private final DrawableWidget content;

    public CenterScreen(DrawableWidget content) {
        super(class_2561.method_43473());
        this.content = content;
    }

    @Override
    protected void method_25426() {
        content.x((field_22789 - content.width()) / 2);
        content.y((field_22790 - content.height()) / 2);
        addDrawableChild(content);
    }
}

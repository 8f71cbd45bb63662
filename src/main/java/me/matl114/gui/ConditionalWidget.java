/*
 * Wraps one widget in a dynamic content widget whose supplier picks, on each call, that widget or
 * nothing as its content.
 */
package me.matl114.gui;

import java.util.function.BooleanSupplier;

import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicContentWidget;

/** Shows its widget only while the condition holds. */
public class ConditionalWidget extends DynamicContentWidget<DrawableWidget> {
    public ConditionalWidget(BooleanSupplier condition, DrawableWidget widget) {
        // The condition is read anew on every supplier call and gives null while false; the
        // wrapper itself sits at 0, 0.
        super(() -> condition.getAsBoolean() ? widget : null, 0, 0);
    }
}

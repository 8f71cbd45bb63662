package me.matl114.gui.interfaces;

import java.util.List;
import java.util.function.Supplier;

import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.ElementHandler;
import me.matl114.gui.elements.EditBoxElement;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.utils.config.Value;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Makes the widgets of the mod's screens in one look; DEFAULT is that look. */
public interface ElementFactory {
    ElementFactory DEFAULT = new ElementFactory() {};

    int TITLE_COLOR = 0xFFFFFF55;
    int LABEL_COLOR = 0xFFFFFFFF;

    default DrawableWidget createTitle(String translationKey, int x, int y, int dx, int dy) {
        return createTitle(() -> class_2561.method_43471(translationKey), List::of, x, y, dx, dy);
    }

    default DrawableWidget createTitle(Supplier<class_2561> text, Supplier<List<class_2561>> tooltips, int x, int y, int dx, int dy) {
        return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(textElement(text, TITLE_COLOR));
    }

    default DrawableWidget createLabel(Supplier<class_2561> text, Supplier<List<class_2561>> tooltips, int x, int y, int dx, int dy) {
        return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(textElement(text, LABEL_COLOR));
    }

    /** A text field that edits value's text form. */
    default ElementHandler createInput(Value<String> value) {
        return EditBoxElement.ofValue(value);
    }

    default DrawableWidget createInput(Value<String> value, int x, int y, int dx, int dy) {
        return EditBoxElement.ofValue(value).asWidget(x, y, dx, dy);
    }

    /** Text drawn at the left, centred in the widget's height. */
    static AbstractElement textElement(Supplier<class_2561> text, int color) {
        return new AbstractElement() {
            @Override
            public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
                var textRenderer = class_310.method_1551().field_1772;
                int y = (widget.getTextureHeight() - textRenderer.field_2000) / 2;
                context.pushMatrix().method_51439(textRenderer, text.get(), 2, y, color, true);
                context.popMatrix();
            }
        };
    }
}

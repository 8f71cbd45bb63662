/*
 * Gives default builders for titles, labels, buttons, toggles, selection rows, file browsers and
 * text inputs; most wrap an anonymous AbstractElement in an ExecutableWidget. The toggle and
 * execute builders go through createButton, and createButton, the titles and the plain labels go
 * through the static textElement, so the button frame and text placement are shared. DEFAULT
 * overrides nothing. An implementation that overrides one builder changes every builder that calls
 * it through the interface, such as createFileTree through createFileSelector.
 */
package me.matl114.gui.interfaces;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.ElementHandler;
import me.matl114.gui.complex.file.FileSelectWidget;
import me.matl114.gui.elements.EditBoxElement;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.InputHandler;
import me.matl114.gui.basic.RenderHandler;
import me.matl114.gui.basic.TextProvider;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.utils.config.Value;
import me.matl114.utils.config.ValueAccessor;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Makes the widgets of the mod's screens in one look; DEFAULT is that look. */
public interface ElementFactory {
    /**
     * An empty anonymous implementation, so every method keeps its default body.
     */
    ElementFactory DEFAULT = new ElementFactory() {};

    int TITLE_COLOR = 0xFFFFFF55;
    int LABEL_COLOR = 0xFFFFFFFF;

    default DrawableWidget createTitle(String translationKey, int x, int y, int dx, int dy) {
        // The supplier turns the key into text at each draw, not once.
        return createTitle(() -> class_2561.method_43471(translationKey), List::of, x, y, dx, dy);
    }

    default DrawableWidget createTitle(Supplier<class_2561> text, Supplier<List<class_2561>> tooltips, int x, int y, int dx, int dy) {
        // Draws the supplied text through textElement in TITLE_COLOR, left-aligned.
        return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(textElement(text, TITLE_COLOR));
    }

    default DrawableWidget createLabel(Supplier<class_2561> text, Supplier<List<class_2561>> tooltips, int x, int y, int dx, int dy) {
        return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(textElement(text, LABEL_COLOR));
    }

    default DrawableWidget createLabel(Supplier<class_2561> text, Supplier<List<class_2561>> tooltips, int x, int y, int dx, int dy, boolean centered) {
        // Without centring, this is the plain left-aligned label.
        if (!centered) return createLabel(text, tooltips, x, y, dx, dy);
        return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(new AbstractElement() {
            @Override
            public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
                var textRenderer = class_310.method_1551().field_1772;
                String shown = text.get().getString();
                // Measures the string form to find the left edge. A 100-wide widget with text 40
                // wide starts the text at 30.
                int left = (widget.getTextureWidth() - textRenderer.method_1727(shown)) / 2;
                // The vertical position centres field_2000 within the texture height, and
                // pushMatrix and popMatrix bracket the draw.
                context.pushMatrix().method_51439(textRenderer, text.get(), left, (widget.getTextureHeight() - textRenderer.field_2000) / 2, LABEL_COLOR, true);
                context.popMatrix();
            }
        });
    }

    /**
     * A button: it shows its text, is drawn filled while checked and lit while highlighted or
     * hovered, and runs its action on a click.
     */
    default ElementHandler createButton(TextProvider text, TooltipHandler tooltips, ButtonAction action, BooleanSupplier checked, BooleanSupplier highlighted) {
        return new AbstractElement() {
            @Override
            public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
                int width = widget.getTextureWidth();
                int height = widget.getTextureHeight();
                // The outer fill becomes the border once the inner fill covers all but one unit on
                // each side. The border's colour changes while hovered or while highlighted
                // reports true.
                context.fill(0, 0, width, height, highlight || highlighted.getAsBoolean() ? 0xFFA0A0A0 : 0xFF606060);
                // The inner colour follows checked, which is read at each draw, so rows and
                // toggles update without being rebuilt.
                context.fill(1, 1, width - 1, height - 1, checked.getAsBoolean() ? 0xFF40A040 : 0xFF303030);
                // The label reuses textElement and reads the TextProvider every frame.
                textElement(text::getText, LABEL_COLOR).renderAtCentered(widget, context, mouseX, mouseY, delta, alpha, highlight);
            }

            @Override
            public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
                // Only MOUSE_CLICK runs the action and is reported as handled. The button index is
                // passed through unchanged.
                if (type == InputHandler.Type.MOUSE_CLICK) action.onPress(button);
                return type == InputHandler.Type.MOUSE_CLICK;
            }
        };
    }

    /** A switch labelled by translationKey: on and off in green and grey, a click flips it. */
    default DrawableWidget createToggleButton(String translationKey, ValueAccessor<Boolean> value, int x, int y, int dx, int dy) {
        // The label key gets .on or .off from the current value at each draw. A click writes back
        // the negated value, and checked reads the same value, so text, fill and state stay in
        // step.
        return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(createButton(
            () -> class_2561.method_43471(translationKey + (value.getValue() ? ".on" : ".off")), TooltipHandler.of(List.of()),
            ButtonAction.run(() -> value.setValue(!value.getValue())), value::getValue, () -> false));
    }

    /** A button that runs action on a click. */
    default ExecutableWidget createExecuteButton(Supplier<class_2561> text, Supplier<List<class_2561>> tooltips, ButtonAction action, int x, int y, int dx, int dy) {
        // Method references adapt the Suppliers to TextProvider and TooltipHandler. checked and
        // highlighted are fixed at false.
        return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(createButton(text::get, tooltips::get, action, () -> false, () -> false));
    }

    /** A row background that is lit while selected; a click asks for the other state. */
    default ElementHandler createSelectBackground(ValueAccessor<Boolean> selected) {
        return new AbstractElement() {
            @Override
            public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
                // Nothing is drawn while the row is neither selected nor hovered. When both hold,
                // selected decides the colour.
                if (selected.getValue() || highlight) {
                    context.fill(0, 0, widget.getTextureWidth(), widget.getTextureHeight(), selected.getValue() ? 0x6040A040 : 0x30FFFFFF);
                }
            }

            @Override
            public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
                // A click writes the negated value into the accessor; what a selection means is
                // left to the accessor's owner.
                if (type == InputHandler.Type.MOUSE_CLICK) selected.setValue(!selected.getValue());
                return type == InputHandler.Type.MOUSE_CLICK;
            }
        };
    }

    /**
     * A widget drawn by render that runs action, if there is one, on a click; without an action, a
     * render that is a whole element keeps its own input.
     */
    default ExecutableWidget createElement(RenderHandler render, TooltipHandler tooltips, ButtonAction action, int x, int y, int dx, int dy) {
        // Only when there is no action is a render that is also an ElementHandler used directly,
        // keeping its own onAction. With an action, the render is wrapped so clicks go to the
        // action.
        if (action == null && render instanceof ElementHandler element) {
            return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(element);
        }
        return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(new AbstractElement() {
            @Override
            public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
                render.renderAtCentered(widget, context, mouseX, mouseY, delta, alpha, highlight);
            }

            @Override
            public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
                // With a null action, the wrapper claims no input at all.
                if (action == null || type != InputHandler.Type.MOUSE_CLICK) return false;
                action.onPress(button);
                return true;
            }
        });
    }

    /** A file browser under root that chooses files that selectable accepts. */
    default FileSelectWidget createFileSelector(File root, Predicate<File> selectable, Consumer<File> onChoose, int x, int y, int dx, int dy) {
        // dx and dy become the selector's width and height.
        return new FileSelectWidget(root, selectable, onChoose, x, y, dx, dy);
    }

    /** A file browser under root to look through, choosing nothing. */
    default DrawableWidget createFileTree(File root, int x, int y, int dx, int dy) {
        // A predicate that rejects every file leaves clicks only opening and closing folders, so
        // the empty onChoose is never reached.
        return createFileSelector(root, file -> false, file -> {}, x, y, dx, dy);
    }

    /** A text field that edits value's text form. */
    default ElementHandler createInput(Value<?> value) {
        return EditBoxElement.ofValue(value);
    }

    default DrawableWidget createInput(Value<?> value, int x, int y, int dx, int dy) {
        // Builds the same EditBoxElement as the overload above and places it with asWidget.
        return EditBoxElement.ofValue(value).asWidget(x, y, dx, dy);
    }

    /** Text drawn at the left, centred in the widget's height. */
    static AbstractElement textElement(Supplier<class_2561> text, int color) {
        return new AbstractElement() {
            @Override
            public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
                var textRenderer = class_310.method_1551().field_1772;
                // Centres field_2000 within the texture height, with a fixed left inset of 2. A
                // 20-high widget with field_2000 at 9 gives y = 5.
                int y = (widget.getTextureHeight() - textRenderer.field_2000) / 2;
                context.pushMatrix().method_51439(textRenderer, text.get(), 2, y, color, true);
                context.popMatrix();
            }
        };
    }
}

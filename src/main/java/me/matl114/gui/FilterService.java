package me.matl114.gui;

import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.basic.TextProvider;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.gui.interfaces.ElementFactory;

import me.matl114.utils.config.Value;
import me.matl114.utils.config.ValueAccessor;

import net.minecraft.class_2561;

/** How the mod's filter fields match names. */
public final class FilterService {
    private FilterService() {}

    /** The text of a filter field: every typed text is stored in input, then onChange runs. */
    public static Value<String> createFilterValue(ValueAccessor<String> input, Runnable onChange) {
        return new Value<>() {
            @Override
            public String getInput() {
                return input.getValue();
            }

            @Override
            public void setInput(String text) {
                input.setValue(text);
                onChange.run();
            }

            @Override
            public boolean isValidate() {
                return true;
            }
        };
    }

    /** A filter field: each typed text is stored in filter, then onChange runs. */
    public static DrawableWidget createFilter(ValueAccessor<String> filter, Runnable onChange, int x, int y, int width, int height) {
        return ElementFactory.DEFAULT.createInput(createFilterValue(filter, onChange), x, y, width, height);
    }

    /**
     * A filter field with a regex switch beside it, a square as high as the field; each typed text
     * or switch turn stores the value and reports both to onChange.
     */
    public static DrawableWidget createFilterWithRegex(ValueAccessor<String> filter, ValueAccessor<Boolean> regex,
            BiConsumer<String, Boolean> onChange, int x, int y, int width, int height) {
        var row = new SubScreenWidget(x, y, width, height);
        row.addDrawableChild(ElementFactory.DEFAULT.createInput(
            createFilterValue(filter, () -> onChange.accept(filter.getValue(), regex.getValue())), 0, 0, width - height - 2, height));
        row.addDrawableChild(ExecutableWidget.instance(width - height, 0, height, height).setElementHandler(
            ElementFactory.DEFAULT.createButton(TextProvider.of(class_2561.method_43470(".*")), TooltipHandler.of(List.of()),
                ButtonAction.run(() -> {
                    regex.setValue(!regex.getValue());
                    onChange.accept(filter.getValue(), regex.getValue());
                }), regex::getValue, () -> false)));
        return row;
    }

    /** Whether name holds the filter text, ignoring case; an empty filter matches every name. */
    public static boolean nameMatch(String name, String filter) {
        return filter == null || filter.isEmpty()
            || (name != null && name.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)));
    }
}

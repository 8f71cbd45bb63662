package me.matl114.gui;

import java.util.Locale;

import me.matl114.utils.config.Value;
import me.matl114.utils.config.ValueAccessor;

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

    /** Whether name holds the filter text, ignoring case; an empty filter matches every name. */
    public static boolean nameMatch(String name, String filter) {
        return filter == null || filter.isEmpty()
            || (name != null && name.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)));
    }
}

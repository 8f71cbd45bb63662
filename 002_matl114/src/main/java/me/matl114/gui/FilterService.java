package me.matl114.gui;

import java.util.Locale;

/** How the mod's filter fields match names. */
public final class FilterService {
    private FilterService() {}

    /** Whether name holds the filter text, ignoring case; an empty filter matches every name. */
    public static boolean nameMatch(String name, String filter) {
        return filter == null || filter.isEmpty()
            || (name != null && name.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)));
    }
}

package me.matl114.utils.config;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.interfaces.ElementFactory;

/**
 * A named value that a settings widget edits: validators decide what may be stored, listeners
 * hear each stored value, and an updater, if set, is read again before each use so the value
 * follows changes made elsewhere.
 */
public interface AttrKeyValue<T> extends Value<T>, Supplier<T>, Consumer<T> {
    @FunctionalInterface
    interface CustomWidgetGenerator<T> {
        DrawableWidget generate(ElementFactory factory, AttrKeyValue<T> value, int x, int y, int dx, int dy);
    }

    /** A text value under the key. */
    static BaseAttrKeyValue<String> str(String key, String value) {
        return new BaseAttrKeyValue<>(key, value, null, WrapperFactory.of(text -> text, text -> text));
    }

    String key();

    void addValidator(Predicate<T> validator);

    void addListener(Consumer<T> listener);

    void setUpdater(Supplier<T> updater);

    DrawableWidget generateValueWidget(ElementFactory factory, int x, int y, int dx, int dy);
}

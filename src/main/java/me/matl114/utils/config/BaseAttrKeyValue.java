/*
 * Stores a typed value together with its last typed text. setInput parses the text through
 * textForm and hands the result to accept, which checks the validators, stores the value and tells
 * the listeners. get reads the updater first, so a change made elsewhere replaces the value and
 * drops the typed text. The valid flag reflects only the most recent accept or setInput.
 */
package me.matl114.utils.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.interfaces.ElementFactory;

/**
 * The plain AttrKeyValue: its text form goes through a WrapperFactory. Text that does not parse,
 * or a value a validator refuses, is not stored and marks the input invalid. The typed text is
 * shown as it was typed until the value is set another way.
 */
public class BaseAttrKeyValue<T> implements AttrKeyValue<T> {
    private final String key;
    private final CustomWidgetGenerator<T> widgetGenerator;
    private final WrapperFactory<String, T> textForm;
    private final List<Predicate<T>> validators = new ArrayList<>();
    private final List<Consumer<T>> listeners = new ArrayList<>();
    private Supplier<T> updater;
    private T value;
    /**
     * Text last typed, kept even when it failed to parse; null means the value's own text form is
     * shown.
     */
    private String input;
    private boolean valid = true;

    public BaseAttrKeyValue(String key, T value, CustomWidgetGenerator<T> widgetGenerator, WrapperFactory<String, T> textForm) {
        this.key = key;
        this.value = value;
        this.widgetGenerator = widgetGenerator;
        this.textForm = textForm;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public T get() {
        if (updater != null) {
            T current = updater.get();
            // A null or equal value from the updater leaves both the value and the typed text as
            // they are.
            if (current != null && !current.equals(value)) {
                value = current;
                input = null;
            }
        }
        return value;
    }

    public boolean isValid(T candidate) {
        // Null always fails, so text that setInput could not parse counts as invalid; with no
        // validators, any non-null value passes.
        return candidate != null && validators.stream().allMatch(validator -> validator.test(candidate));
    }

    @Override
    public void accept(T newValue) {
        valid = isValid(newValue);
        if (!valid) return;
        value = newValue;
        input = null;
        listeners.forEach(listener -> listener.accept(newValue));
    }

    @Override
    public String getInput() {
        T current = get();
        return input != null ? input : current == null ? "" : textForm.unwrap(current);
    }

    @Override
    public void setInput(String text) {
        T parsed;
        try {
            parsed = textForm.wrap(text);
        } catch (RuntimeException e) {
            parsed = null;
        }
        accept(parsed);
        // Set after accept, which clears input on success, so the typed text is kept whether or
        // not it was accepted: text that cannot be parsed stays on screen while isValidate answers
        // false.
        input = text;
    }

    @Override
    public boolean isValidate() {
        return valid;
    }

    @Override
    public void addValidator(Predicate<T> validator) {
        validators.add(validator);
    }

    @Override
    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    @Override
    public void setUpdater(Supplier<T> updater) {
        this.updater = updater;
    }

    @Override
    public DrawableWidget generateValueWidget(ElementFactory factory, int x, int y, int dx, int dy) {
        return widgetGenerator.generate(factory, this, x, y, dx, dy);
    }
}

package me.matl114.managers.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonElement;

import me.matl114.managers.Configs;

/**
 * One config value under a dotted path. A value the validator refuses is not stored and the old
 * value stays; each stored change runs the update listeners and is saved through Configs.
 */
public abstract class Ref<T> {
    private final String path;
    private final T defaultValue;
    private final Predicate<T> validator;
    private final List<Consumer<T>> updateListeners;
    private T value;

    protected Ref(String path, T defaultValue, Predicate<T> validator, List<Consumer<T>> updateListeners) {
        this.path = path;
        this.defaultValue = defaultValue;
        this.validator = validator;
        this.updateListeners = new ArrayList<>(updateListeners);
        this.value = defaultValue;
    }

    public String path() {
        return path;
    }

    public T defaultValue() {
        return defaultValue;
    }

    /** The value, boxed; each kind of ref also reads it through its own get. */
    public T getValue() {
        return value;
    }

    public void addUpdateListener(Consumer<T> listener) {
        updateListeners.add(listener);
    }

    public boolean isValid(T candidate) {
        return candidate != null && validator.test(candidate);
    }

    public boolean set(T newValue) {
        if (!isValid(newValue)) return false;
        if (Objects.equals(value, newValue)) return true;
        value = newValue;
        List.copyOf(updateListeners).forEach(listener -> listener.accept(newValue));
        Configs.save();
        return true;
    }

    /** Reads the stored form; a stored value that cannot be read or is refused loads as default. */
    public void load(JsonElement stored) {
        T loaded;
        try {
            loaded = stored == null ? null : read(stored);
        } catch (RuntimeException e) {
            loaded = null;
        }
        value = isValid(loaded) ? loaded : defaultValue;
    }

    /** Sets a value given in its stored form; one that cannot be read is refused like an invalid one. */
    public boolean setStored(JsonElement stored) {
        try {
            return set(read(stored));
        } catch (RuntimeException e) {
            return false;
        }
    }

    public JsonElement save() {
        return write(value);
    }

    protected abstract T read(JsonElement stored);

    protected abstract JsonElement write(T current);
}

/*
 * A Ref holding a constant of an enum that is also a ConfigEnum.
 */
package me.matl114.managers.config;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Stored by constant name; a name the enum does not have loads as the default. */
public class EnumRef<E extends Enum<E> & ConfigEnum> extends Ref<E> {
    /**
     * Kept because Enum.valueOf needs the class to look names up.
     */
    private final Class<E> type;

    public EnumRef(String path, Class<E> type, E defaultValue, Predicate<E> validator, List<Consumer<E>> updateListeners) {
        super(path, defaultValue, validator, updateListeners);
        this.type = type;
    }

    public Class<E> getType() {
        return type;
    }

    public E get() {
        return getValue();
    }

    @Override
    protected E read(JsonElement stored) {
        // valueOf throws for an unknown name, and Ref.load turns that into the default. Names are
        // case-sensitive, so "normal" does not match a constant NORMAL.
        return Enum.valueOf(type, stored.getAsString());
    }

    @Override
    protected JsonElement write(E current) {
        return new JsonPrimitive(current.name());
    }
}

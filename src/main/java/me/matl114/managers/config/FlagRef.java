/*
 * A Ref holding a Boolean, stored as a JSON true or false.
 */
package me.matl114.managers.config;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class FlagRef extends Ref<Boolean> {
    public FlagRef(String path, Boolean defaultValue, Predicate<Boolean> validator, List<Consumer<Boolean>> updateListeners) {
        super(path, defaultValue, validator, updateListeners);
    }

    public boolean get() {
        return getValue();
    }

    @Override
    protected Boolean read(JsonElement stored) {
        // Only JSON booleans count: the string "true" or the number 1 reads as null and loads as
        // the default.
        return stored.getAsJsonPrimitive().isBoolean() ? stored.getAsBoolean() : null;
    }

    @Override
    protected JsonElement write(Boolean current) {
        return new JsonPrimitive(current);
    }
}

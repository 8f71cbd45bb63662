/*
 * A Ref holding a String, stored as a JSON string.
 */
package me.matl114.managers.config;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class StringRef extends Ref<String> {
    public static final Class<String> TYPE = String.class;

    public StringRef(String path, String defaultValue, Predicate<String> validator, List<Consumer<String>> updateListeners) {
        super(path, defaultValue, validator, updateListeners);
    }

    public String get() {
        return getValue();
    }

    @Override
    protected String read(JsonElement stored) {
        // getAsString also accepts numbers and booleans, so a stored 5 loads as "5". A JSON object
        // throws and loads as the default.
        return stored.getAsString();
    }

    @Override
    protected JsonElement write(String current) {
        return new JsonPrimitive(current);
    }
}

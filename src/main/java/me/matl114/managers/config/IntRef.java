/*
 * A Ref holding an Integer, stored as a JSON number.
 */
package me.matl114.managers.config;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class IntRef extends Ref<Integer> {
    public static final Class<Integer> TYPE = Integer.class;

    public IntRef(String path, Integer defaultValue, Predicate<Integer> validator, List<Consumer<Integer>> updateListeners) {
        super(path, defaultValue, validator, updateListeners);
    }

    public int get() {
        return getValue();
    }

    @Override
    protected Integer read(JsonElement stored) {
        // isNumber is checked first, so the string "5" reads as null and loads as the default
        // rather than as 5.
        return stored.getAsJsonPrimitive().isNumber() ? stored.getAsInt() : null;
    }

    @Override
    protected JsonElement write(Integer current) {
        return new JsonPrimitive(current);
    }
}

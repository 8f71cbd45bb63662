/*
 * A Ref holding a Double, stored as a JSON number.
 */
package me.matl114.managers.config;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class DoubleRef extends Ref<Double> {
    public static final Class<Double> TYPE = Double.class;

    public DoubleRef(String path, Double defaultValue, Predicate<Double> validator, List<Consumer<Double>> updateListeners) {
        super(path, defaultValue, validator, updateListeners);
    }

    public double get() {
        return getValue();
    }

    @Override
    protected Double read(JsonElement stored) {
        // A string or boolean reads as null, and Ref.load then falls back to the default.
        // getAsJsonPrimitive throws on an array or object, which Ref.load also catches.
        return stored.getAsJsonPrimitive().isNumber() ? stored.getAsDouble() : null;
    }

    @Override
    protected JsonElement write(Double current) {
        return new JsonPrimitive(current);
    }
}

/*
 * A Ref holding a MultiKeyBind, read from and written to its text form.
 */
package me.matl114.managers.config;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import me.matl114.managers.input.MultiKeyBind;

/** Stored in the hotkey: text form of MultiKeyBind. */
public class KeyBindRef extends Ref<MultiKeyBind> {
    public KeyBindRef(String path, MultiKeyBind defaultValue, Predicate<MultiKeyBind> validator, List<Consumer<MultiKeyBind>> updateListeners) {
        super(path, defaultValue, validator, updateListeners);
    }

    public MultiKeyBind get() {
        return getValue();
    }

    @Override
    protected MultiKeyBind read(JsonElement stored) {
        // The constructor also accepts bare codes without the prefix, so "1,2" and "hotkey:1,2"
        // load alike. A part that is not an integer throws, and Ref.load turns that into the
        // default.
        return new MultiKeyBind(stored.getAsString());
    }

    @Override
    protected JsonElement write(MultiKeyBind current) {
        // Codes 1 and 2 give "hotkey:1,2", and the empty bind gives "hotkey:", which reads back as
        // empty.
        return new JsonPrimitive(current.asString());
    }
}

/*
 * A Ref whose value is read and written through the Codec of its NBTType over Gson's JsonElement.
 */
package me.matl114.managers.config;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

/** A structured value, stored through its type's codec. */
public class NBTRef<T> extends Ref<T> {
    /**
     * Supplies the codec here and is exposed through getType.
     */
    private final NBTType<T> type;

    public NBTRef(String path, NBTType<T> type, T defaultValue, Predicate<T> validator, List<Consumer<T>> updateListeners) {
        super(path, defaultValue, validator, updateListeners);
        this.type = type;
    }

    public NBTType<T> getType() {
        return type;
    }

    public T get() {
        return getValue();
    }

    @Override
    protected T read(JsonElement stored) {
        // getOrThrow turns a codec error into an exception, which Ref.load catches to use the
        // default and which makes setStored refuse the value.
        return type.codec().parse(JsonOps.INSTANCE, stored).getOrThrow();
    }

    @Override
    protected JsonElement write(T current) {
        // Encodes with the same codec that read parses with.
        return type.codec().encodeStart(JsonOps.INSTANCE, current).getOrThrow();
    }
}

// Stand-in for Minecraft's class_2378 (a registry): entries by id, both ways.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T>, class_7871<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public <V extends T> V register(class_2960 id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return byId.values().iterator();
    }

    public java.util.stream.Stream<T> method_10220() {
        return byId.values().stream();
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    /** The entry of a registered value. */
    public class_6880<T> method_47983(T value) {
        return new class_6880.class_6883<>(class_5321.method_29179(null, ids.get(value)), value);
    }

    public class_6880<T> method_40290(class_5321<T> key) {
        return method_46747(key);
    }

    /** The values by number, for paletted containers. */
    public class_2378<T> method_40295() {
        return this;
    }

    /** The entry under the key; it must be registered. */
    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        T value = byId.get(key.method_29177());
        if (value == null) throw new IllegalStateException("Missing " + key);
        return new class_6880.class_6883<>(key, value);
    }

    public T method_63535(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }
}

// Stand-in for Minecraft's class_5455 (a set of registries): registries by key, and the entries
// registered on them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_2960, class_2378<?>> registries = new HashMap<>();
    private final Map<class_5321<?>, class_6880.class_6883<?>> entries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> class_6880.class_6883<T> register(class_5321<T> key, T value) {
        ((class_2378<T>) registries.computeIfAbsent(key.method_41185Id(), id -> new class_2378<>())).register(key.method_29177(), value);
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(key, value);
        entries.put(key, entry);
        return entry;
    }

    /** The registry under the key; an empty one if nothing was registered on it. */
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> registry) {
        return (class_2378<T>) registries.computeIfAbsent(registry.method_29177(), id -> new class_2378<>());
    }

    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registry) {
        return this.<T>method_46759(registry).orElseThrow();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registry) {
        return Optional.of(key -> Optional.ofNullable((class_6880.class_6883<T>) entries.get(key)));
    }

    /** Registries that no longer change. */
    public static class class_6890 extends class_5455 {
    }
}

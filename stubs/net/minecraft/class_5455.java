// Stand-in for Minecraft's class_5455 (the registries of a world), holding the entries registered on it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_6880.class_6883<?>> entries = new HashMap<>();

    public <T> class_6880.class_6883<T> register(class_5321<T> key, T value) {
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(key, value);
        entries.put(key, entry);
        return entry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registry) {
        return Optional.of(key -> Optional.ofNullable((class_6880.class_6883<T>) entries.get(key)));
    }
}

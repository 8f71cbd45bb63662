// Stand-in for Minecraft's class_7225 (registry wrappers): the lookup of registries by key, and a
// registry's entries by key.
package net.minecraft;

import java.util.Optional;

public interface class_7225 {
    interface class_7874 {
        <T> Optional<class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registry);

        /** The ops that read and write values with these registries; the stand-in's need none of them. */
        default <V> com.mojang.serialization.DynamicOps<V> method_57093(com.mojang.serialization.DynamicOps<V> ops) {
            return ops;
        }
    }

    interface class_7226<T> extends class_7871<T> {
        Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);

        default class_6880.class_6883<T> method_46747(class_5321<T> key) {
            return method_46746(key).orElseThrow(() -> new IllegalStateException("Missing " + key));
        }
    }
}

// Stand-in for Minecraft's class_7225 (registry wrappers): the lookup of registries by key, and a
// registry's entries by key.
package net.minecraft;

import java.util.Optional;

public interface class_7225 {
    interface class_7874 {
        <T> Optional<class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registry);
    }

    interface class_7226<T> {
        Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);
    }
}

// Stand-in for Minecraft's class_6880 (an entry of a registry): its value.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** The entry's key, if it was registered under one. */
    default java.util.Optional<class_5321<T>> method_40230() {
        return java.util.Optional.empty();
    }

    /** Whether the tag holds the entry's value. */
    default boolean method_40220(class_6862<T> tag) {
        return class_6862.holds(tag, comp_349());
    }

    /** An entry registered under a key. */
    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
        @Override
        public java.util.Optional<class_5321<T>> method_40230() {
            return java.util.Optional.of(key);
        }
    }
}

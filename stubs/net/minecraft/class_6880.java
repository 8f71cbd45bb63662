// Stand-in for Minecraft's class_6880 (an entry of a registry): its value.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** An entry registered under a key. */
    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
    }
}

// Stand-in for Minecraft's class_2841 (a paletted container of a chunk section): a value for each
// of its cells, all the default at first.
package net.minecraft;

import java.util.Arrays;

public class class_2841<T> {
    private final Object[] values;

    public class_2841(Object idList, T defaultValue, class_6563 provider) {
        values = new Object[provider == class_6563.field_34569 ? 4096 : 64];
        Arrays.fill(values, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        return (T) values[index];
    }

    public void set(int index, T value) {
        values[index] = value;
    }

    /** The sizes of container: block states (16 cubed) or biomes (4 cubed). */
    public enum class_6563 {
        field_34569, field_34570
    }
}

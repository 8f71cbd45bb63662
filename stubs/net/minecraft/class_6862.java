// Stand-in for Minecraft's class_6862 (a tag key), named by its id, and what the stand-in puts in it.
package net.minecraft;

public record class_6862<T>(class_2960 comp_327) {
    private static final java.util.Map<class_6862<?>, java.util.Set<Object>> MEMBERS = new java.util.HashMap<>();

    /** Puts the values in the tag. */
    public static <T> class_6862<T> of(class_2960 id, java.util.List<T> values) {
        class_6862<T> tag = new class_6862<>(id);
        MEMBERS.put(tag, java.util.Set.copyOf(values));
        return tag;
    }

    static boolean holds(class_6862<?> tag, Object value) {
        return MEMBERS.getOrDefault(tag, java.util.Set.of()).contains(value);
    }
}

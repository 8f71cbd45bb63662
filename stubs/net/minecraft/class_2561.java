// Stand-in for Minecraft's class_2561 (a text component).
package net.minecraft;

public interface class_2561 {
    String getString();

    default class_5481 method_30937() {
        return visitor -> {
            String text = getString();
            for (int index = 0; index < text.length(); index = text.offsetByCodePoints(index, 1)) {
                if (!visitor.accept(index, class_2583.field_24360, text.codePointAt(index))) return false;
            }
            return true;
        };
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** A translatable text: its translation in the language files, or the key where there is none. */
    static class_5250 method_43471(String key) {
        return class_5250.translatable(key, key);
    }

    /** The same, with the arguments put in for its %s, a text by its string. */
    static class_5250 method_43469(String key, Object... args) {
        return class_5250.translatable(key, key, args);
    }

    /** A translatable text that reads as its fallback where the key has no translation. */
    static class_5250 method_48321(String key, String fallback) {
        return class_5250.translatable(key, fallback);
    }
}

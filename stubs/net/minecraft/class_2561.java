// Stand-in for Minecraft's class_2561 (a text component): literal text.
package net.minecraft;

public interface class_2561 {
    String getString();

    default class_5481 method_30937() {
        return this::getString;
    }

    static class_2561 method_43473() {
        return () -> "";
    }

    static class_2561 method_43470(String text) {
        return () -> text;
    }

    /** A translatable text; the stand-in has no language files, so it reads as its key. */
    static class_2561 method_43471(String key) {
        return () -> key;
    }
}

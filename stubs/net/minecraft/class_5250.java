// Stand-in for Minecraft's class_5250 (a mutable text): its string and its formatting. Translatable
// texts read the mod's language file on the class path, assets/slimefunhelper/lang/en_us.json, as
// the game reads each namespace's language files from its resources.
package net.minecraft;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public class class_5250 implements class_2561 {
    private static final Map<String, String> LANGUAGE = loadLanguage();

    private final String text;
    public class_124 formatting;
    public class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    private static Map<String, String> loadLanguage() {
        Map<String, String> language = new HashMap<>();
        try {
            for (URL file : Collections.list(class_5250.class.getClassLoader().getResources("assets/slimefunhelper/lang/en_us.json"))) {
                try (var reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return language;
    }

    static class_5250 translatable(String key, String fallback, Object... args) {
        String pattern = LANGUAGE.getOrDefault(key, fallback);
        // Text arguments are flattened to strings here, while Minecraft's translatable text keeps
        // them as texts.
        Object[] strings = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        return new class_5250(args.length == 0 ? pattern : String.format(pattern, strings));
    }

    @Override
    public String getString() {
        return text;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /**
     * Keeps the formatting apart from the style, unlike Minecraft, which merges it into the style.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }
}

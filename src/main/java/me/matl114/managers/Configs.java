/*
 * Keeps every module's settings in one pretty-printed JSON object that is read from and written to
 * a single file in the Fabric config folder. Each Ref is registered under its path and loaded at
 * once from the object last read. load replaces that object with the file's contents and hands
 * every registered Ref its element. save copies each Ref's current form into the same object
 * before writing it out, which is how entries without a Ref survive. Ref.set calls save after each
 * change.
 */
package me.matl114.managers;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import me.matl114.hacks.api.ModulePath;
import me.matl114.managers.config.Ref;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Every module's config values, kept by path in one JSON file in the game's config folder. Values
 * stored under paths that no module has (yet) are kept and written back.
 */
public final class Configs {
    public static final ModulePath EXTRA_CONFIG = new ModulePath("extra");
    public static final ModulePath INV_CONFIG = new ModulePath("inv");
    public static final ModulePath MISC_CONFIG = new ModulePath("misc");
    public static final ModulePath RENDER_CONFIG = new ModulePath("render");
    public static final ModulePath SURVIVAL_CONFIG = new ModulePath("survival");

    private static final Logger LOGGER = LoggerFactory.getLogger("slimefunhelper");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Refs keyed by path, in registration order; registering a second Ref under a taken path
     * replaces the first here, though the first keeps the value it loaded.
     */
    private static final Map<String, Ref<?>> REFS = new LinkedHashMap<>();
    /**
     * Starts empty, so a Ref registered before load gets null and sits at its default until load
     * runs.
     */
    private static JsonObject stored = new JsonObject();

    private Configs() {}

    public static Path getConfigFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("slimefunhelper.json");
    }

    public static void register(Ref<?> ref) {
        REFS.put(ref.path(), ref);
        // Loading on registration lets a Ref registered after load still pick up its saved value.
        ref.load(stored.get(ref.path()));
    }

    public static Ref<?> getRef(String path) {
        return REFS.get(path);
    }

    /** Reads the file, if there is one, into every registered value; a broken file loads as defaults. */
    public static void load() {
        // Reset first: if the file is missing or broken, no entries from an earlier read remain.
        stored = new JsonObject();
        Path file = getConfigFile();
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonObject read = GSON.fromJson(reader, JsonObject.class);
                // Gson returns null for an empty file; the empty object then stays.
                if (read != null) stored = read;
            } catch (IOException | JsonParseException e) {
                LOGGER.warn("Could not read {}, using defaults", file, e);
            }
        }
        // Every Ref reloads, and one whose path is absent from the file goes back to its default.
        REFS.values().forEach(ref -> ref.load(stored.get(ref.path())));
    }

    public static void save() {
        // Current values are merged into the read object rather than a new one, so paths no Ref
        // has are written back unchanged.
        REFS.values().forEach(ref -> stored.add(ref.path(), ref.save()));
        Path file = getConfigFile();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(stored, writer);
            }
        } catch (IOException e) {
            // A failed write is only logged; the values in memory stay as they were set.
            LOGGER.warn("Could not write {}", file, e);
        }
    }

    public static Predicate<Integer> intRange(int min, int max) {
        // Both bounds are inclusive: intRange(1, 10) accepts 1 and 10 and refuses 0 and 11.
        // Through Ref.isValid, null is refused before this test runs.
        return value -> value >= min && value <= max;
    }

    public static Predicate<Double> doubleRange(double min, double max) {
        // NaN fails both comparisons, so it is always refused.
        return value -> value >= min && value <= max;
    }
}

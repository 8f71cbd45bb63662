// Stand-in for Minecraft's class_3485 (the structure template manager): templates by id, read once
// from the resources' structure/<path>.nbt files, which in the stand-in are JSON of the template's
// size and chests ({"size": [x, y, z], "chests": [[x, y, z], ...]}).
package net.minecraft;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonParser;
import com.mojang.datafixers.DataFixer;

public class class_3485 {
    private final class_3300 resources;
    private final Map<class_2960, Optional<class_3499>> templates = new HashMap<>();

    public class_3485(class_3300 resources, class_32.class_5143 session, DataFixer fixer, class_7225.class_7226<class_2248> blocks) {
        this.resources = resources;
    }

    private static class_2382 vector(com.google.gson.JsonArray xyz) {
        return new class_2382(xyz.get(0).getAsInt(), xyz.get(1).getAsInt(), xyz.get(2).getAsInt());
    }

    public Optional<class_3499> method_15091(class_2960 id) {
        return templates.computeIfAbsent(id, key -> resources.method_14486(class_2960.method_60655(key.method_12836(), "structure/" + key.method_12832() + ".nbt"))
                .map(resource -> {
                    try (var reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
                        var json = JsonParser.parseReader(reader).getAsJsonObject();
                        var chests = new java.util.ArrayList<class_2382>();
                        if (json.has("chests")) json.getAsJsonArray("chests").forEach(chest -> chests.add(vector(chest.getAsJsonArray())));
                        return new class_3499(vector(json.getAsJsonArray("size")), chests);
                    } catch (java.io.IOException exception) {
                        throw new java.io.UncheckedIOException(exception);
                    }
                }));
    }
}

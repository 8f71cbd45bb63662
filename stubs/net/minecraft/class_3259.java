// Stand-in for Minecraft's class_3259 (a folder resource pack): files under assets/<namespace>/.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;

public class class_3259 implements class_3262 {
    private final Path root;

    /**
     * The info is dropped here, unlike Minecraft, which keeps it as the pack's id.
     */
    public class_3259(class_9224 info, Path root) {
        this.root = root;
    }

    @Override
    public class_3298 resource(class_2960 id) {
        // Always reads assets; Minecraft picks the folder by resource type.
        Path file = root.resolve(class_3264.field_14188.method_14413()).resolve(id.method_12836()).resolve(id.method_12832());
        return Files.isRegularFile(file) ? new class_3298(file) : null;
    }

    @Override
    public java.util.Map<class_2960, class_3298> resources(String folder) {
        java.util.Map<class_2960, class_3298> found = new java.util.TreeMap<>(java.util.Comparator.comparing(class_2960::toString));
        Path assets = root.resolve(class_3264.field_14188.method_14413());
        try (var namespaces = Files.list(assets)) {
            for (Path namespace : namespaces.filter(Files::isDirectory).toList()) {
                Path start = namespace.resolve(folder);
                if (!Files.isDirectory(start)) continue;
                try (var files = Files.walk(start)) {
                    files.filter(Files::isRegularFile).forEach(file -> found.put(class_2960.method_60655(namespace.getFileName().toString(),
                        namespace.relativize(file).toString().replace('\\', '/')), new class_3298(file)));
                }
            }
        } catch (java.io.IOException e) {
            return found;
        }
        return found;
    }
}

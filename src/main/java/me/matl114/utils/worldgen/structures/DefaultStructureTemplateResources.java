/*
 * Builds one resource manager and one class_3485 template store, backed by a temporary session
 * directory, and shares them with the structure generators in this package. templates() returns
 * the shared store. context() wraps the same manager and store, together with the caller's
 * registries, in a new class_6625. Both read RESOURCES, so whichever is called first runs
 * create(). If setup fails, create() closes what it had opened and throws IllegalStateException.
 */
package me.matl114.utils.worldgen.structures;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import me.matl114.utils.worldgen.DefaultServerDataResources;
import me.matl114.utils.worldgen.DefaultWorldgenRegistryManager;

import net.minecraft.class_32;
import net.minecraft.class_3300;
import net.minecraft.class_3485;
import net.minecraft.class_3551;
import net.minecraft.class_5455;
import net.minecraft.class_6625;
import net.minecraft.class_6860;
import net.minecraft.class_7924;

final class DefaultStructureTemplateResources {
    // Shared process-wide template manager, created once on first use.
    private static final Resources RESOURCES = create();

    private DefaultStructureTemplateResources() {
    }

    static class_3485 templates() {
        return RESOURCES.templates();
    }

    /**
     * A new context is built on every call, and the registries argument is not retained.
     */
    static class_6625 context(class_5455 registries) {
        return new class_6625(RESOURCES.resourceManager(), registries, RESOURCES.templates());
    }

    private static Resources create() {
        // The resource manager is opened before the try block, so every failure path below can
        // still close it.
        class_6860 resourceManager = DefaultServerDataResources.create();
        // It stays null until the session opens, which tells the catch block whether there is a
        // session to close.
        class_32.class_5143 session = null;
        try {
            Path temporary = Files.createTempDirectory("slimefunhelper-structure-templates-");
            temporary.toFile().deleteOnExit();
            session = class_32.method_26999(temporary).method_27002("template-cache");
            class_3485 templates = new class_3485(
                    resourceManager,
                    session,
                    class_3551.method_15450(),
                    DefaultWorldgenRegistryManager.registry().method_46762(class_7924.field_41254)
            );
            // The lambda needs an effectively final copy because session is reassigned above.
            class_32.class_5143 openSession = session;
            // The session and resource manager stay open for the process lifetime and are closed on
            // shutdown; the session's files go then too, since deleteOnExit removes only an empty
            // directory.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    openSession.close();
                } catch (IOException ignored) {
                }
                try (var paths = Files.walk(temporary)) {
                    paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                } catch (IOException ignored) {
                }
                resourceManager.close();
            }, "slimefunhelper-template-cache-close"));
            return new Resources(resourceManager, templates);
        } catch (Throwable throwable) {
            if (session != null) {
                try {
                    session.close();
                } catch (IOException ignored) {
                }
            }
            resourceManager.close();
            throw new IllegalStateException("Unable to initialize vanilla structure templates", throwable);
        }
    }

    /**
     * Pairs the manager, which context() needs, with the template store, which both accessors hand
     * out.
     */
    private record Resources(class_3300 resourceManager, class_3485 templates) {
    }
}

// Stand-in for Minecraft's class_32 (a folder of saved worlds) and its session on one of them.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_32 {
    private final Path folder;

    private class_32(Path folder) {
        this.folder = folder;
    }

    public static class_32 method_26999(Path folder) {
        return new class_32(folder);
    }

    public class_5143 method_27002(String name) throws IOException {
        return new class_5143(Files.createDirectories(folder.resolve(name)));
    }

    public static class class_5143 implements AutoCloseable {
        private final Path directory;

        class_5143(Path directory) {
            this.directory = directory;
        }

        public Path directory() {
            return directory;
        }

        /**
         * Does nothing here, unlike Minecraft, whose session releases its lock on the world
         * folder.
         */
        @Override
        public void close() throws IOException {
        }
    }
}

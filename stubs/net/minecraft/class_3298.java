// Stand-in for Minecraft's class_3298 (a resource): a file of a resource pack, or what opens it.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_3298 {
    /** Opens a resource's content. */
    public interface Opener {
        InputStream open() throws IOException;
    }

    private final Opener opener;

    public class_3298(Path file) {
        this(() -> Files.newInputStream(file));
    }

    public class_3298(Opener opener) {
        this.opener = opener;
    }

    public InputStream method_14482() throws IOException {
        return opener.open();
    }
}

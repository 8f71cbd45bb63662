// Stand-in for Minecraft's class_4237 (the sound loader): loads a file the sound manager knows;
// the stand-in can decode only Ogg files, which start with OggS; other files fail as the game's
// decoder would. The stand-in loads at once, on the calling thread.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class class_4237 {
    private final Map<class_2960, class_3298> resources;

    class_4237(Map<class_2960, class_3298> resources) {
        this.resources = resources;
    }

    public CompletableFuture<class_4231> method_19743(class_2960 id) {
        class_3298 resource = resources.get(id);
        if (resource == null) return CompletableFuture.failedFuture(new CompletionException(new IOException("No sound file " + id)));
        try (InputStream in = resource.method_14482()) {
            byte[] data = in.readAllBytes();
            if (data.length < 4 || !Arrays.equals(Arrays.copyOf(data, 4), "OggS".getBytes())) {
                return CompletableFuture.failedFuture(new CompletionException(new IOException("Not an Ogg Vorbis file: " + id)));
            }
            return CompletableFuture.completedFuture(new class_4231(data));
        } catch (IOException e) {
            return CompletableFuture.failedFuture(new CompletionException(e));
        }
    }
}

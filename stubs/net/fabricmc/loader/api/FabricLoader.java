// Stand-in for Fabric loader's FabricLoader: which mods are loaded and where the game keeps its
// files. The game folder is the system property fabric.gameDir, or ./run.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.HashSet;
import java.util.Set;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** Ids of the other mods the host has loaded; empty unless a run adds them. */
    public final Set<String> loadedMods = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }

    /** The mod whose fabric.mod.json is on the class path, if its id is id: its root is that file's folder. */
    public Optional<ModContainer> getModContainer(String id) {
        try {
            URL url = FabricLoader.class.getResource("/fabric.mod.json");
            if (url == null || !"file".equals(url.getProtocol())) return Optional.empty();
            Path file = Path.of(url.toURI());
            if (!Files.readString(file).contains("\"id\": \"" + id + "\"")) return Optional.empty();
            return Optional.of(() -> List.of(file.getParent()));
        } catch (IOException | URISyntaxException e) {
            return Optional.empty();
        }
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }
}

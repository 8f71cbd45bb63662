// Stand-in for Fabric loader's ModContainer: where a mod's files are.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

public interface ModContainer {
    List<Path> getRootPaths();
}

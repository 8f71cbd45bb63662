/*
 * Sets up one pack profile backed by the folder <game directory>/slimefunhelper, after first
 * seeding that folder with files shipped inside the mod. Each call of method_14453 creates the
 * assets subdirectory and copies in any bundled custom files that are not already there. It then
 * builds the profile info, a factory and metadata, and passes one profile to the supplied
 * consumer. Copying never overwrites, so files a user edited locally survive later calls and only
 * missing files are restored.
 */
package me.matl114.hacks.utils.resource;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3259;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3281;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_7699;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LocalAssetsResourcePackProvider implements class_3285 {
    /**
     * Identifier shared by the profile info and, through the factory, by every pack instance it
     * opens.
     */
    public static final String PACK_ID = "slimefunhelper-local-assets";

    private static final String DEFAULT_NAMESPACE = "slimefunhelper";
    private static final Logger LOGGER = LoggerFactory.getLogger(LocalAssetsResourcePackProvider.class);
    private static final class_9225 POSITION = new class_9225(true, class_3288.class_3289.field_14281, true);

    /**
     * Folder the pack is opened on; the assets directory and all copied files live beneath it.
     */
    private final Path root;

    public LocalAssetsResourcePackProvider(Path gameDirectory) {
        this.root = gameDirectory.resolve(DEFAULT_NAMESPACE);
    }

    @Override
    public void method_14453(Consumer<class_3288> profileAdder) {
        // Subdirectory named by class_3264.field_14188, i.e. root/<that name>; copies go under it
        // so the pack opened on root can see them.
        Path assetsRoot = root.resolve(class_3264.field_14188.method_14413());
        try {
            Files.createDirectories(assetsRoot);
        } catch (IOException exception) {
            LOGGER.warn("Unable to create local resource directory {}", root, exception);
            // If the directory cannot be created, no profile is added for this call.
            return;
        }
        // Runs before the profile is built on every call; existing local files are kept, so
        // repeated calls only fill gaps.
        copyBundledCustomAssets(assetsRoot);

        class_9224 info = new class_9224(
                PACK_ID,
                class_2561.method_43470("SlimefunHelper local assets"),
                class_5352.field_25347,
                Optional.empty()
        );
        // Both factory methods ignore their arguments and open the same root with the captured
        // info, so every opened instance reports PACK_ID.
        class_3288.class_7680 factory = new class_3288.class_7680() {
            @Override
            public class_3262 method_52424(class_9224 ignored) {
                return new class_3259(info, root);
            }

            @Override
            public class_3262 method_52425(class_9224 ignored, class_3288.class_7679 ignoredMetadata) {
                // Delegates so the two creation paths cannot diverge.
                return method_52424(info);
            }
        };
        class_3288.class_7679 metadata = new class_3288.class_7679(
                class_2561.method_43470("Files in the Minecraft game directory"),
                class_3281.field_14224,
                class_7699.method_45397(),
                List.of()
        );
        profileAdder.accept(new class_3288(info, factory, metadata, POSITION));
    }

    /**
     * Copies the files under assets/slimefunhelper/&lt;category&gt;/custom of the mod into the local assets
     * directory without overwriting existing local files.
     */
    private static void copyBundledCustomAssets(Path assetsRoot) {
        // When no mod with this id is loaded, nothing is copied but the profile is still added for
        // the local folder.
        FabricLoader.getInstance().getModContainer(DEFAULT_NAMESPACE).ifPresent(container -> {
            // A mod can expose several root paths; each is scanned and all of them contribute
            // files.
            for (Path modRoot : container.getRootPaths()) {
                Path bundledAssets = modRoot.resolve("assets").resolve(DEFAULT_NAMESPACE);
                if (!Files.isDirectory(bundledAssets)) {

                    continue;
                }

                try (Stream<Path> children = Files.list(bundledAssets)) {
                    // Only subdirectories count as categories, and each must have a custom folder
                    // to be copied.
                    for (Path child : children.filter(Files::isDirectory).toList()) {
                        Path sourceRoot=child.resolve("custom");
                        if (!Files.isDirectory(sourceRoot)) {
                            continue;
                        }
                        String sourceName= child.getFileName().toString();
                        try (Stream<Path> files = Files.walk(sourceRoot)) {
                            for (Path source : files.filter(Files::isRegularFile).toList()) {
                                // Example: bundled assets/slimefunhelper/icons/custom/a/b.png maps
                                // to assetsRoot/slimefunhelper/icons/custom/a/b.png. The relative
                                // path is turned into a string before resolving, since the source
                                // may sit on a different file system, such as a jar, from the
                                // target.
                                Path target = assetsRoot.resolve(DEFAULT_NAMESPACE)
                                        .resolve(sourceName)
                                        .resolve("custom")
                                        .resolve(sourceRoot.relativize(source).toString());
                                try {
                                    Files.createDirectories(target.getParent());
                                    // Files.copy without options refuses an existing target by
                                    // throwing FileAlreadyExistsException, which is swallowed so
                                    // the local copy wins.
                                    Files.copy(source, target);
                                } catch (FileAlreadyExistsException ignored) {
                                } catch (IOException exception) {
                                    // Other failures are logged per file, and the loop goes on
                                    // with the remaining files.
                                    LOGGER.warn("Unable to copy bundled asset {} to {}", source, target, exception);
                                }
                            }
                        }
                    }
                } catch (IOException exception) {
                    // Listing or walking errors end up here, so one failure skips the remaining
                    // categories of this mod root only; other roots are still tried.
                    LOGGER.warn("Unable to inspect bundled assets in {}", bundledAssets, exception);

                }
            }
        });
    }


}

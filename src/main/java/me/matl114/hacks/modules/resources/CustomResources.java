/*
 * Plays audio files from the asset folder through the game's sound manager without a sound
 * definition entry. Each call looks the file up in the active resource manager, stores it in the
 * sound manager's field_40576 map under its own id, and plays an AssetSoundInstance whose set
 * holds a single AssetSound for that id. Static helpers preload, play once, loop a streamed file,
 * and stop, pause, resume or poll the returned instance. Log messages appear once per id via three
 * concurrent sets, which onSoundManagerReload clears. The module also shows the asset folder as a
 * file tree and adds an assets command with openfolder, reload and play.
 */
package me.matl114.hacks.modules.resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import me.matl114.events.RenderListener;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.utils.config.AssetPath;
import me.matl114.utils.Debug;
import me.matl114.utils.commands.commandGroup.AbstractMainCommand;
import me.matl114.utils.commands.commandGroup.CommandContext;
import me.matl114.utils.commands.commandGroup.SubCommand;
import me.matl114.utils.commands.commandGroup.TreeSubCommand;
import me.matl114.utils.commands.params.SimpleCommandArgs;

import net.minecraft.class_1102;
import net.minecraft.class_1111;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_1144;
import net.minecraft.class_1146;
import net.minecraft.class_124;
import net.minecraft.class_151;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3419;
import net.minecraft.class_4224;
import net.minecraft.class_4235;
import net.minecraft.class_4237;
import net.minecraft.class_5819;
import net.minecraft.class_5862;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomResources extends BaseModule {
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomResources.class);
    /**
     * Ids already logged, so each message appears once per id until the sets are cleared. The sets
     * are concurrent because whenComplete callbacks can run on whichever thread completes the
     * loader's future.
     */
    private static final Set<class_2960> LOGGED_PRELOADS = ConcurrentHashMap.newKeySet();
    private static final Set<class_2960> LOGGED_FAILURES = ConcurrentHashMap.newKeySet();
    private static final Set<class_2960> LOGGED_MISSING = ConcurrentHashMap.newKeySet();
    private static final String GITHUB_REPOSITORY_URL = "";
    private static final String GITHUB_REPOSITORY_BRANCH = "main";
    public static CustomResources INSTANCE;

    public CustomResources() {
        super("Resources");
    }

    @Override
    public void registerAll() {
        super.registerAll();
        // The sound-apply listener is what resets the three log sets.
        registerListener(RenderListener.getSoundApply(), this::onSoundManagerReload);
        registerAsSubCommand("assets", ()->new AssetsCommand());
    }

    public Path getAssetsDirectory() {
        return AssetPath.assetsRoot();
    }

    @Override
    public void addCustomWidgets(Consumer<DrawableWidget> acceptor, int widthUnit, int heightUnit, int blank,
        ElementFactory factory) {
        super.addCustomWidgets(acceptor, widthUnit, heightUnit, blank, factory);
        Path assetsDirectory = getAssetsDirectory();
        // The folder is created first so the tree has a root to show. On failure the error goes to
        // chat and no tree is added, leaving only the base widgets.
        try {
            Files.createDirectories(assetsDirectory);
        } catch (IOException exception) {
            Debug.chat(class_2561.method_43470("Unable to show SlimefunHelper assets tree: " + exception.getMessage())
                .method_27692(class_124.field_1061));
            return;
        }
        acceptor.accept(factory.createFileTree(assetsDirectory.toFile(), 0, blank, widthUnit, 240));
    }

    public static boolean preloadSound(AssetPath asset) {
        return preloadSound(asset, null);
    }

    /**
     * Returns false at once for a null or empty asset, or when the resource manager lacks the
     * file. True only means loading was started: decode errors arrive later through the callback.
     */
    public static boolean preloadSound(AssetPath asset, Consumer<Throwable> onLoadFailure) {
        if (asset == null || asset.isEmpty()) return false;

        class_2960 fileId = asset.id();
        class_310 client = class_310.method_1551();
        Optional<class_3298> resource = client.method_1478().method_14486(fileId);
        if (resource.isEmpty()) {
            if (LOGGED_MISSING.add(fileId)) {
                LOGGER.warn("Audio resource {} is not present in the active resource manager", fileId);
            }
            return false;
        }

        // register the resource with the sound cache so the buffer loader can find it
        class_1144 soundManager = client.method_1483();
        soundManager.field_40576.put(fileId, resource.get());
        // The loader's future logs success once per id. On failure the error is unwrapped and
        // logged once, and the optional callback is scheduled with client.execute so it runs
        // through the client rather than on the completing thread.
        class_4237 loader = soundManager.field_5590.field_18947;
        loader.method_19743(fileId).whenComplete((sound, error) -> {
            if (error == null) {
                if (LOGGED_PRELOADS.add(fileId)) {
                    LOGGER.info("Preloaded audio resource {}", fileId);
                }
            } else {
                Throwable cause = unwrap(error);
                if (LOGGED_FAILURES.add(fileId)) {
                    LOGGER.warn("Unable to decode audio resource {} (unsupported or invalid audio format)", fileId, cause);
                }
                if (onLoadFailure != null) {
                    client.execute(() -> onLoadFailure.accept(cause));
                }
            }
        });
        return true;
    }

    public static boolean playSound(AssetPath asset) {
        return playSound(asset, null);
    }

    /**
     * True once the sound was handed to the sound manager; a decode failure can still reach
     * onLoadFailure afterwards.
     */
    public static boolean playSound(AssetPath asset, Consumer<Throwable> onLoadFailure) {
        return playSoundInstance(asset, onLoadFailure) != null;
    }

    /**
     * Plays a non-streamed, non-repeating instance after preloadSound has registered the file. The
     * returned instance is the handle for stopSound, pauseSound, resumeSound and
     * isPlayingOrScheduled, or null when preloading refused.
     */
    public static class_1113 playSoundInstance(AssetPath asset, Consumer<Throwable> onLoadFailure) {
        if (!preloadSound(asset, onLoadFailure)) return null;

        class_310 client = class_310.method_1551();
        AssetSoundInstance sound = new AssetSoundInstance(asset.id(), false, false);
        client.method_1483().method_4873(sound);
        return sound;
    }

    /**
     * Streamed, repeating variant. It registers the resource the same way as preloadSound but
     * starts no buffer load and takes no failure callback. A missing file is logged once through
     * the same set.
     */
    public static class_1113 playStreamingLoop(AssetPath asset) {
        if (asset == null || asset.isEmpty()) return null;

        class_310 client = class_310.method_1551();
        Optional<class_3298> resource = client.method_1478().method_14486(asset.id());
        if (resource.isEmpty()) {
            if (LOGGED_MISSING.add(asset.id())) {
                LOGGER.warn("Audio resource {} is not present in the active resource manager", asset.id());
            }
            return null;
        }

        client.method_1483().field_40576.put(asset.id(), resource.get());
        AssetSoundInstance sound = new AssetSoundInstance(asset.id(), true, true);
        client.method_1483().method_4873(sound);
        return sound;
    }

    public static void stopSound(class_1113 sound) {
        if (sound == null) return;
        class_1144 soundManager = class_310.method_1551().method_1483();
        class_1140 soundSystem = soundManager.field_5590;
        // drop a still scheduled start as well as a playing source
        soundSystem.field_5566.remove(sound);
        // Removing it from field_5566 first means a sound queued but not yet started is also
        // dropped, not just one already playing.
        soundManager.method_4870(sound);
    }

    public static boolean isPlayingOrScheduled(class_1113 sound) {
        if (sound == null) return false;
        class_1144 soundManager = class_310.method_1551().method_1483();
        class_1140 soundSystem = soundManager.field_5590;
        // A just-queued sound that still sits in field_5566 counts as active before the manager
        // reports it playing.
        return soundManager.method_4877(sound) || soundSystem.field_5566.containsKey(sound);
    }

    public static void pauseSound(class_1113 sound) {
        if (sound == null) return;
        class_1144 soundManager = class_310.method_1551().method_1483();
        class_1140 soundSystem = soundManager.field_5590;
        // Only a sound that already has a source in field_18950 is affected, so pausing right
        // after playSoundInstance may do nothing while the sound is still scheduled.
        class_4235.class_4236 source = soundSystem.field_18950.get(sound);
        if (source != null) source.method_19735(class_4224::method_19653);
    }

    public static void resumeSound(class_1113 sound) {
        if (sound == null) return;
        class_1144 soundManager = class_310.method_1551().method_1483();
        class_1140 soundSystem = soundManager.field_5590;
        class_4235.class_4236 source = soundSystem.field_18950.get(sound);
        // Same lookup as pauseSound; without a source this is a no-op.
        if (source != null) source.method_19735(class_4224::method_19654);
    }

    public void onSoundManagerReload() {
        // After a reload every id may log again, so a file that is still missing warns again
        // instead of staying silent.
        LOGGED_PRELOADS.clear();
        LOGGED_FAILURES.clear();
        LOGGED_MISSING.clear();
    }

    private void playSoundCommand(String input) {
        try {
            // Input containing a colon is parsed as a complete id. Otherwise it is combined with
            // the slimefunhelper namespace, so "beep.ogg" is played under the slimefunhelper
            // namespace.
            class_2960 id = input.contains(":")
                ? class_2960.method_60654(input)
                : class_2960.method_60655("slimefunhelper", input);
            // "Queued" means the sound was handed to the sound manager; a later decode failure is
            // reported in chat by this callback.
            if (playSound(new AssetPath(id), error -> Debug.chat(class_2561.method_43470("Unable to play audio resource " + id + ": " + error.getMessage())
                .method_27692(class_124.field_1061)))) {
                Debug.chat(class_2561.method_43470("Queued audio resource " + id).method_27692(class_124.field_1060));
            } else {
                Debug.chat(class_2561.method_43470("Audio resource is empty or missing: " + id).method_27692(class_124.field_1061));
            }
        } catch (IllegalArgumentException | class_151 exception) {
            Debug.chat(class_2561.method_43470("Invalid local sound path: " + input).method_27692(class_124.field_1061));
        }
    }

    // strips the CompletionException wrappers added by the async loader
    private static Throwable unwrap(Throwable error) {
        Throwable cause = error;
        // A CompletionException with no cause is itself returned, so a non-null error never
        // unwraps to null.
        while (cause instanceof CompletionException && cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause;
    }

    /**
     * Sound instance whose method_4783 ignores the manager passed in and returns its own one-entry
     * set, so any registered file id can play.
     */
    private static final class AssetSoundInstance extends class_1102 {
        private final class_1146 soundSet;

        private AssetSoundInstance(class_2960 resourceId, boolean streamed, boolean repeat) {
            super(resourceId, class_3419.field_15250, class_1113.method_43221());
            field_5442 = 0.25F;
            field_5440 = class_1113.class_1114.field_5478;
            field_18936 = true;
            // repeat comes from the caller; only playStreamingLoop passes true, together with
            // streamed.
            field_5446 = repeat;
            this.field_5444 = new AssetSound(resourceId, streamed);
            this.soundSet = new class_1146(resourceId, null);
            this.soundSet.method_4885(this.field_5444);
        }

        @Override
        public class_1146 method_4783(class_1144 soundManager) {
            return soundSet;
        }
    }

    /**
     * One sound entry tied to its file id, built with fixed 1.0 values, weight 1 and a last
     * argument of 16. streamed is chosen per call, while preload is always false.
     */
    private static final class AssetSound extends class_1111 {
        private final class_2960 resourceId;

        private AssetSound(class_2960 resourceId, boolean streamed) {
            super(resourceId, class_5862.method_33908(1.0F), class_5862.method_33908(1.0F), 1, class_1111.class_1112.field_5474, streamed, false, 16);
            this.resourceId = resourceId;
        }

        /**
         * The id returned here is the same key the callers put into field_40576 and hand to the
         * loader.
         */
        public class_2960 method_4766() {
            return resourceId;
        }

        public Object method_4893(class_5819 random) {
            return super.method_4765(random);
        }
    }

    /**
     * The root has an empty name and three task subcommands, each running a method of the
     * enclosing module: openfolder, reload, and play. play takes one non-null path argument, which
     * goes to playSoundCommand.
     */
    private final class AssetsCommand extends AbstractMainCommand {
        private final TreeSubCommand main = mainBuilder()
            .name("")
            .build();

        private AssetsCommand() {
            main.subBuilder(SubCommand.taskBuilder())
                .name("openfolder")
                .post(command -> command.executor(CommandContext.run(CustomResources.this::openAssetsFolder)))
                .complete()
                .subBuilder(SubCommand.taskBuilder())
                .name("reload")
                .post(command -> command.executor(CommandContext.run(CustomResources.this::reloadAssets)))
                .complete()
                .subBuilder(SubCommand.taskBuilder())
                .name("play")
                .arg(SimpleCommandArgs.argumentBuilder().name("path").build())
                .post(command -> command.executor(CommandContext.run(getter -> playSoundCommand(getter.nextNonnullString()))))
                .complete();
        }
    }

    private void reloadAssets() {
        class_310.method_1551().method_1521();
    }

    private void openAssetsFolder() {
        Path assetsDirectory = getAssetsDirectory();
        try {
            // The folder is created before it is opened, so the opener always gets an existing
            // directory. An IO failure is reported in chat instead of being thrown.
            Files.createDirectories(assetsDirectory);
            class_156.method_668().method_60932(assetsDirectory);
            Debug.chat(class_2561.method_43470("Opened SlimefunHelper assets folder").method_27692(class_124.field_1060));
        } catch (IOException exception) {
            Debug.chat(class_2561.method_43470("Unable to open SlimefunHelper assets folder: " + exception.getMessage())
                .method_27692(class_124.field_1061));
        }
    }

}

/*
 * Wraps a class_2960 as a configurable asset reference that is stored as a flat identifier, with
 * EMPTY as its default. Its editor widget pairs the identifier's own input with a folder button.
 * That button opens a file browser rooted at assetsRoot, and a chosen file is turned back into an
 * id by fromFile. fromFile accepts only files that lie under that root inside a namespace folder.
 * tryTypeConvert upgrades plain strings and some registered sound events into this type.
 */
package me.matl114.hacks.utils.config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import me.matl114.accessors.gui.ScreenAccess;
import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.complex.file.FileSelectWidget;
import me.matl114.gui.elements.IconElement;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.gui.presets.single.CenterScreen;
import me.matl114.managers.config.NBTParsable;
import me.matl114.managers.config.NBTRef;
import me.matl114.managers.config.NBTType;
import me.matl114.managers.config.Ref;
import me.matl114.managers.config.StringRef;
import me.matl114.plugins.MainPlugin;
import me.matl114.utils.config.AttrKeyValue;
import me.matl114.utils.config.WrapperFactory;
import me.matl114.utils.config.kv.TypeConvertAttrKeyValue;

import net.minecraft.class_151;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public record AssetPath(class_2960 id) implements NBTParsable<AssetPath> {
    /**
     * EMPTY has an empty path, so isEmpty returns true for it.
     */
    public static final AssetPath EMPTY = new AssetPath(class_2960.method_60655("slimefunhelper", ""));
    public static final NBTType<AssetPath> TYPE = NBTTypes.createComapFlatMap(
            "assetpath",
            NBTTypes.IDENTIFIER_TYPE,
            WrapperFactory.of(AssetPath::new, AssetPath::id),
            EMPTY);

    static {
        // The last dy pixels of width are reserved for the folder icon, inset by 4 on each side;
        // e.g. dx=200, dy=20 gives a 180-wide input and a 12x12 icon at x=184.
        TYPE.customWidgetFactory((ElementFactory factory, AttrKeyValue<AssetPath> value, int x, int y, int dx, int dy) -> {
            var screen = new SubScreenWidget(x, y, dx, dy);
            // The identifier type's widget does the editing, and values are wrapped and unwrapped
            // through AssetPath::new and id.
            var key = new TypeConvertAttrKeyValue<>(
                    value, WrapperFactory.of(AssetPath::new, AssetPath::id), NBTTypes.IDENTIFIER_TYPE);
            screen.addDrawableChild(key.generateValueWidget(factory, 0, 0, dx - dy, dy));
            screen.addDrawableChild(factory.createElement(
                    IconElement.fixed(MainPlugin.identifier("textures/custom/file_tree_folder.png"),
                            ButtonAction.run(() -> openSelector(factory, value.get(), value::accept))),
                    null,
                    null,
                    dx - dy + 4,
                    4,
                    dy - 8,
                    dy - 8));
            return screen;
        });
    }

    public AssetPath {
        Objects.requireNonNull(id);
    }

    public static AssetPath of(String path) {
        return new AssetPath(class_2960.method_60655("slimefunhelper", path));
    }

    public boolean isEmpty() {
        return id.method_12832().isEmpty();
    }

    @Override
    public <W> Optional<AssetPath> tryTypeConvert(Ref<W> other) {
        try {
            // Text with a colon is parsed whole by method_60654, while text without one becomes a
            // path in the default namespace. Empty text yields no result.
            if (other instanceof StringRef stringRef) {
                var text = stringRef.get();
                if (!text.isEmpty()) {
                    return Optional.of(new AssetPath(text.contains(":")
                            ? class_2960.method_60654(text)
                            : class_2960.method_60655("slimefunhelper", text)));
                }
            }
            // Legacy sound event ids are mapped to the matching .ogg asset paths
            if (other instanceof NBTRef<?> nbtRef
                    && nbtRef.get() instanceof Holder<?> holder
                    && holder.registry() == class_7923.field_41172
                    && holder.entry() instanceof class_3414 soundEvent) {
                // Only sound events whose registry id is in the default namespace are mapped; any
                // other id gives an empty result.
                var oldId = class_7923.field_41172.method_10221(soundEvent);
                if (oldId == null || !"slimefunhelper".equals(oldId.method_12836())) {
                    return Optional.empty();
                }
                var oldPath = oldId.method_12832();
                // e.g. "event.door.notify" becomes "sounds/event/door.ogg".
                if (oldPath.startsWith("event.") && oldPath.endsWith(".notify")) {
                    return Optional.of(of("sounds/event/" + oldPath.substring(
                            "event.".length(), oldPath.length() - ".notify".length()) + ".ogg"));
                }
                // "event.test" has no ".notify" suffix, so it needs its own case.
                if (oldPath.equals("event.test")) {
                    return Optional.of(of("sounds/event/test.ogg"));
                }
                // e.g. "custom.bell" becomes "sounds/custom/bell.ogg"; any other path falls
                // through to an empty result.
                if (oldPath.startsWith("custom.")) {
                    return Optional.of(of("sounds/custom/" + oldPath.substring("custom.".length()) + ".ogg"));
                }
            }
        } catch (RuntimeException ignored) {
        }
        // Runtime exceptions from parsing or registry lookups are swallowed above, so a failed
        // conversion reports empty instead of throwing.
        return Optional.empty();
    }

    public static Path assetsRoot() {
        // Resolved under the client's field_1697 directory as slimefunhelper/assets; each
        // subfolder is a namespace.
        return class_310.method_1551().field_1697.toPath().resolve("slimefunhelper").resolve("assets");
    }

    public static AssetPath fromFile(File file) throws IOException {
        // Both paths go through toRealPath so the startsWith check compares resolved paths. A
        // missing root or file throws IOException here.
        var root = assetsRoot().toRealPath();
        var selected = file.toPath().toRealPath();
        if (!selected.startsWith(root) || !file.isFile()) {
            throw new IllegalArgumentException("Asset is outside the local assets directory: " + file);
        }
        var relative = root.relativize(selected);
        // The first segment is the namespace and the rest is the path; e.g.
        // root/minecraft/sounds/x.ogg gives namespace "minecraft" and path "sounds/x.ogg".
        // Backslashes are normalised to slashes.
        if (relative.getNameCount() < 2) {
            throw new IllegalArgumentException("Asset must be inside a namespace directory: " + file);
        }
        var namespace = relative.getName(0).toString();
        var resourcePath = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
        // Invalid characters can make this throw class_151, which is why every caller also catches
        // it.
        return new AssetPath(class_2960.method_60655(namespace, resourcePath));
    }

    private static void openSelector(ElementFactory factory, AssetPath current, Consumer<AssetPath> onSelect) {
        var client = class_310.method_1551();
        // The window's method_4486 minus 20 is clamped to 120..440 for the width; e.g. 300 gives
        // 280. Height is method_4502 minus 30, clamped to 150..320.
        var width = Math.max(120, Math.min(440, client.method_22683().method_4486() - 20));
        var height = Math.max(150, Math.min(320, client.method_22683().method_4502() - 30));
        FileSelectWidget selector = factory.createFileSelector(
                assetsRoot().toFile(),
                file -> {
                    try {
                        fromFile(file);
                        return true;
                    } catch (IOException | IllegalArgumentException | class_151 ignored) {
                        return false;
                    }
                },
                file -> {
                    try {
                        // If conversion fails, the selector stays open; on success it returns to
                        // the parent of the current screen.
                        onSelect.accept(fromFile(file));
                    } catch (IOException | IllegalArgumentException | class_151 ignored) {
                        return;
                    }
                    client.method_1507(ScreenAccess.of(client.field_1755).getParent());
                },
                0,
                0,
                width,
                height);
        if (current != null) {
            // The current asset is preselected only if its file exists and maps back to the same
            // id.
            var selectedFile = assetsRoot().resolve(current.id().method_12836()).resolve(current.id().method_12832()).toFile();
            try {
                if (selectedFile.isFile() && current.equals(fromFile(selectedFile))) {
                    selector.getTree().setExpandedDirectory(selectedFile.getParentFile());
                    selector.getTree().setSelectedFile(selectedFile);
                }
            } catch (IOException | IllegalArgumentException | class_151 ignored) {
            }
        }
        var container = new SubScreenWidget(0, 0, width, height);
        container.addDrawableChild(selector);
        container.addDrawableChild(selector.getTree().createShortcutWidget());
        new CenterScreen(container).access().openFromCurrent();
    }

    @Override
    public NBTType<AssetPath> type() {
        return TYPE;
    }
}

/*
 * Chooses the text renderer from three configured styles. VANILLA uses a custom drawer, SYSTEM
 * uses a local font file found by name or path and drawn at a set size, and FONT uses a font
 * resource given by its id. Any change to the style, font name, resource font or size calls
 * updateTextFont, which installs the drawer from getTextDrawer on a zero-delay task. onCreate
 * resolves the stored font name, or a default when it is empty, to a normalized absolute path and
 * stores it back, so later lookups and the "selected" marks compare paths. The settings panel adds
 * filterable button lists of system and resource fonts, each shown only while its style is
 * selected.
 */
package me.matl114.hacks.modules.task;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import me.matl114.gui.FilterService;
import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicContentWidget;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.managers.Configs;
import me.matl114.managers.Tasks;
import me.matl114.managers.config.ConfigEnum;
import me.matl114.managers.config.DoubleRef;
import me.matl114.managers.config.EnumRef;
import me.matl114.managers.config.StringRef;
import me.matl114.renderer.TextRenderers;
import me.matl114.renderer.text.CustomFontTextDrawer;
import me.matl114.renderer.text.LocalFontTextDrawer;
import me.matl114.renderer.text.ResourceFontTextDrawer;
import me.matl114.renderer.text.TextDrawer;
import me.matl114.renderer.text.VanillaTextDrawer;
import me.matl114.utils.config.ValueAccessor;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class TextFont extends BaseModule {

    /**
     * Used only when the stored font name is empty, and passed to findFont just like a user entry.
     */
    private static final String DEFAULT_FONT_NAME = "华文细黑 Regular";
    public static TextFont INSTANCE;
    public TextFont(){
        super("Font");
        INSTANCE = this;
    }
    public final ModulePath root = makePath(Configs.MISC_CONFIG, "text-fonts");
    /**
     * Each config ref here calls updateTextFont when it changes, so the active renderer follows
     * the settings.
     */
    public final EnumRef<TextStyle> textStyle = builder(root.add("style"), TextStyle.class)
        .defaultValue(TextStyle.SYSTEM)
        .updateListener(s -> updateTextFont())
        .build();
    /**
     * Holds either a font name or, after onCreate or a list click, an absolute normalized path;
     * shown only for SYSTEM.
     */
    public final StringRef textFontType = builder(root.add("font-name"), StringRef.TYPE)
        .defaultValue("")
        .show(()-> textStyle.get().isIn(TextStyle.SYSTEM))
        .updateListener(s -> updateTextFont())
        .build();
    public final StringRef resourceFontType = builder(root.add("resource-font"), StringRef.TYPE)
        .defaultValue("minecraft:default")
        .show(()-> textStyle.get().isIn(TextStyle.FONT))
        .updateListener(s -> updateTextFont())
        .build();
    /**
     * Bounded to 1.0–96.0 by the validator, and cast to float when handed to LocalFontTextDrawer.
     */
    public final DoubleRef fontSize = doubleBuilder(root.add("font-size"))
        .defaultValue(9.0)
        .validator(Configs.doubleRange(1.0, 96.0))
        .show(() -> textStyle.get().isIn(TextStyle.SYSTEM))
        .updateListener(size -> updateTextFont())
        .build();

    @Override
    public void onCreate() {
        super.onCreate();
        String fontSelection = textFontType.get();
        if (fontSelection.isEmpty()) {
            fontSelection = DEFAULT_FONT_NAME;
        }
        // The value is written only when the resolved path differs from the stored text. For
        // example, a stored "" resolves through DEFAULT_FONT_NAME and, if that font is found, its
        // path is saved. When no font is found, the stored value is left unchanged.
        LocalFontTextDrawer.findFont(fontSelection)
            .map(LocalFontTextDrawer.FontFile::path)
            .map(path -> path.toAbsolutePath().normalize().toString())
            .filter(path -> !path.equals(textFontType.get()))
            .ifPresent(textFontType::set);
        // The loaded settings run no update listener, so their drawer is installed here.
        updateTextFont();
    }

    private void updateTextFont() {
        // A delay of 0 hands the swap to the task scheduler instead of running it inside the
        // config listener.
        Tasks.scheduleDelayed(() -> {
            try{
                TextRenderers.setRenderer(getTextDrawer());
            }catch (Throwable throwable){
                TextRenderers.setRenderer(new VanillaTextDrawer());
            }
        }, 0);
    }

    public TextDrawer getTextDrawer() {
        return switch (textStyle.get()) {
            // VANILLA maps to CustomFontTextDrawer; VanillaTextDrawer serves only as the fallback
            // in the other cases.
            case VANILLA -> new CustomFontTextDrawer();
            // If no font matches the stored name or path, the vanilla drawer is used instead.
            case SYSTEM -> LocalFontTextDrawer.findFont(textFontType.get())
                .map(LocalFontTextDrawer.FontFile::path)
                .map(path -> new LocalFontTextDrawer(path, (float) fontSize.get()))
                .<TextDrawer>map(TextDrawer.class::cast)
                .orElseGet(VanillaTextDrawer::new);
            case FONT -> {
                // An id string that cannot be parsed gives null here, which falls back to the
                // vanilla drawer.
                class_2960 fontId = class_2960.method_12829(resourceFontType.get());
                yield fontId == null ? new VanillaTextDrawer() : new ResourceFontTextDrawer(fontId);
            }
        };
    }

    public List<LocalFontTextDrawer.FontFile> getAvailableFonts() {
        return LocalFontTextDrawer.scanFonts();
    }

    public List<class_2960> getAvailableResourceFonts() {
        // Finds resources under "font" whose path starts with "font/" and ends with ".json", then
        // strips both parts while keeping the namespace. For example, minecraft:font/default.json
        // becomes minecraft:default. The ids are sorted case-insensitively by their full string.
        return class_310.method_1551().method_1478()
            .method_14488("font", id -> id.method_12832().startsWith("font/") && id.method_12832().endsWith(".json"))
            .keySet()
            .stream()
            .map(id -> id.method_45136(id.method_12832().substring("font/".length(), id.method_12832().length() - ".json".length())))
            .sorted(Comparator.comparing(class_2960::toString, String.CASE_INSENSITIVE_ORDER))
            .toList();
    }

    @Override
    public void addCustomWidgets(Consumer<DrawableWidget> acceptor, int dx, int dy, int dblank, ElementFactory factory) {
        super.addCustomWidgets(acceptor, dx, dy, dblank, factory);
        // Fonts are scanned once per panel build, so fonts added later appear only after the panel
        // is built again.
        List<LocalFontTextDrawer.FontFile> fonts = getAvailableFonts();
        // Filter text local to this panel; it starts empty each time the panel is built.
        ValueAccessor<String> systemFilter = ValueAccessor.holder("");
        addDynamicWidget(
            acceptor,
            factory.createTitle(() -> class_2561.method_43471("widget.text-font.system-fonts.title"), List::of, 0, dblank, dx, dy),
            TextStyle.SYSTEM
        );
        addDynamicWidget(acceptor, FilterService.createFilter(systemFilter, () -> {}, 0, dblank, dx, dy), TextStyle.SYSTEM);
        if (fonts.isEmpty()) {
            addDynamicWidget(
                acceptor,
                factory.createLabel(() -> class_2561.method_43471("widget.text-font.system-fonts.empty"), List::of, 0, dblank, dx, dy),
                TextStyle.SYSTEM
            );
        }
        for (var font : fonts) {
            String fontName = font.displayName();
            // Normalized the same way as in onCreate, so the equality check can mark the selected
            // entry.
            String fontPath = font.path().toAbsolutePath().normalize().toString();
            DrawableWidget fontButton = factory.createExecuteButton(
                () -> fontPath.equals(textFontType.get())
                    ? class_2561.method_43469("widget.text-font.font-entry.selected", fontName)
                    : class_2561.method_43469("widget.text-font.font-entry.name", fontName),
                () -> List.of(class_2561.method_43469("widget.text-font.font-entry.system-path", font.path().toString())),
                ButtonAction.run(() -> textFontType.set(fontPath)),
                0,
                dblank,
                dx,
                dy
            );
            // Wrapped twice: the outer wrapper hides the button by style, the inner one by filter
            // text.
            addDynamicWidget(
                acceptor,
                new DynamicContentWidget<>(() -> FilterService.nameMatch(fontName, systemFilter.getValue()) ? fontButton : null, 0, 0),
                TextStyle.SYSTEM
            );
        }

        List<class_2960> resourceFonts = getAvailableResourceFonts();
        ValueAccessor<String> resourceFilter = ValueAccessor.holder("");
        addDynamicWidget(
            acceptor,
            factory.createTitle(() -> class_2561.method_43471("widget.text-font.resource-fonts.title"), List::of, 0, dblank, dx, dy),
            TextStyle.FONT
        );
        addDynamicWidget(acceptor, FilterService.createFilter(resourceFilter, () -> {}, 0, dblank, dx, dy), TextStyle.FONT);
        if (resourceFonts.isEmpty()) {
            addDynamicWidget(
                acceptor,
                factory.createLabel(() -> class_2561.method_43471("widget.text-font.resource-fonts.empty"), List::of, 0, dblank, dx, dy),
                TextStyle.FONT
            );
        }
        for (class_2960 fontId : resourceFonts) {
            // The id string is both the label and the stored value, so the selected check compares
            // strings directly.
            String fontName = fontId.toString();
            DrawableWidget fontButton = factory.createExecuteButton(
                () -> fontName.equals(resourceFontType.get())
                    ? class_2561.method_43469("widget.text-font.font-entry.selected", fontName)
                    : class_2561.method_43469("widget.text-font.font-entry.name", fontName),
                () -> List.of(class_2561.method_43469("widget.text-font.font-entry.resource-path", fontId.method_12836(), fontId.method_12832())),
                ButtonAction.run(() -> resourceFontType.set(fontName)),
                0,
                dblank,
                dx,
                dy
            );
            addDynamicWidget(
                acceptor,
                new DynamicContentWidget<>(() -> FilterService.nameMatch(fontName, resourceFilter.getValue()) ? fontButton : null, 0, 0),
                TextStyle.FONT
            );
        }
    }

    /**
     * The supplier is checked again on each use, so switching textStyle swaps which group of
     * widgets is visible.
     */
    private void addDynamicWidget(Consumer<DrawableWidget> acceptor, DrawableWidget widget, TextStyle style) {
        acceptor.accept(new DynamicContentWidget<>(() -> textStyle.get() == style ? widget : null, 0, 0));
    }

    /**
     * Each constant is a config value of textStyle; getConfigEnumType returns "text_style" for all
     * of them.
     */
    public enum TextStyle implements ConfigEnum {
        VANILLA,
        SYSTEM,
        FONT;

        @Override
        public String getConfigEnumType() {
            return "text_style";
        }
    }

    

}

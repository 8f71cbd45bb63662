/*
 * Draws text with a font file from disk through AWT: each line is rasterised once per colour and
 * shadow flag into a BufferedImage, copied into a native image, registered as a dynamic texture
 * and then blitted, while widths come from AWT font metrics. The texture map is access-ordered, so
 * trimming it to CACHE frees the least recently drawn line. scanFonts and findFont search the
 * usual system font folders for files to build a drawer from.
 */
package me.matl114.renderer.text;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import me.matl114.plugins.MainPlugin;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Text in a font file of this computer at a size in pixels. Each distinct line and colour is
 * drawn once into a texture, kept for the last 256 lines, and that texture is drawn.
 */
public class LocalFontTextDrawer implements TextDrawer {
    /** A font file and the name its font gives itself. */
    public record FontFile(String displayName, Path path) {}

    /**
     * Most textures kept at once; drawing a 257th distinct line frees the least recently drawn
     * one.
     */
    private static final int CACHE = 256;
    /**
     * Per-user and system font folders on Linux, Windows and macOS; scanFonts skips any that do
     * not exist.
     */
    private static final List<Path> FONT_FOLDERS = List.of(
        Path.of(System.getProperty("user.home"), ".fonts"), Path.of(System.getProperty("user.home"), ".local/share/fonts"),
        Path.of("/usr/share/fonts"), Path.of("/usr/local/share/fonts"), Path.of("C:/Windows/Fonts"),
        Path.of("/Library/Fonts"), Path.of("/System/Library/Fonts"), Path.of(System.getProperty("user.home"), "Library/Fonts"));

    private final Font font;
    /**
     * Taken once from the sized font and used both for widths and for placing the baseline.
     */
    private final FontMetrics metrics;
    /**
     * Access order, the third argument true, moves a key to the end when it is looked up or added,
     * so the first key is always the least recently drawn.
     */
    private final Map<String, class_2960> textures = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Puts each drawer's texture ids under a path segment of its own.
     */
    private final int id = System.identityHashCode(this);

    public LocalFontTextDrawer(Path file, float size) {
        try {
            // createFont gives a 1-point font; deriveFont scales it to the requested size.
            this.font = Font.createFont(Font.TRUETYPE_FONT, file.toFile()).deriveFont(size);
        } catch (FontFormatException | IOException e) {
            // A missing or unparsable file throws IllegalArgumentException, which a caller must
            // catch to fall back to another drawer.
            throw new IllegalArgumentException("Not a usable font file: " + file, e);
        }
        // The 1x1 image only supplies a Graphics2D to measure with and is disposed right after.
        Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        this.metrics = graphics.getFontMetrics(font);
        graphics.dispose();
    }

    /** Every .ttf and .otf file in the usual font folders that loads as a font, by name. */
    public static List<FontFile> scanFonts() {
        List<FontFile> fonts = new ArrayList<>();
        for (Path folder : FONT_FOLDERS) {
            if (!Files.isDirectory(folder)) continue;
            // Files.walk also searches subfolders; try-with-resources closes the stream even on
            // failure.
            try (Stream<Path> files = Files.walk(folder)) {
                files.filter(path -> {
                    String name = path.getFileName().toString().toLowerCase(Locale.ROOT);
                    return name.endsWith(".ttf") || name.endsWith(".otf");
                }).forEach(path -> readName(path).ifPresent(name -> fonts.add(new FontFile(name, path))));
            } catch (IOException | RuntimeException ignored) {
            }
        }
        // Sorted by font name ignoring case, e.g. arial comes before Courier.
        fonts.sort(Comparator.comparing(FontFile::displayName, String.CASE_INSENSITIVE_ORDER));
        return fonts;
    }

    private static Optional<String> readName(Path path) {
        try {
            // Parses the whole file only for its name; a file that does not parse gives an empty
            // Optional and is left out.
            return Optional.of(Font.createFont(Font.TRUETYPE_FONT, path.toFile()).getFontName());
        } catch (FontFormatException | IOException e) {
            return Optional.empty();
        }
    }

    /** A font file by its path, else by its font's name or its file name, ignoring case. */
    public static Optional<FontFile> findFont(String selection) {
        // Null or blank text selects no font.
        if (selection == null || selection.isBlank()) return Optional.empty();
        try {
            Path path = Path.of(selection);
            // An existing file is used directly, with no name search even if it is not a font;
            // text Path.of cannot parse throws InvalidPathException, which is caught so the name
            // search follows.
            if (Files.isRegularFile(path)) return readName(path).map(name -> new FontFile(name, path));
        } catch (RuntimeException ignored) {
        }
        // File names are compared without their last extension, e.g. Mono.ttf matches mono; the
        // first match in sorted order wins.
        return scanFonts().stream().filter(font -> font.displayName().equalsIgnoreCase(selection)
            || font.path().getFileName().toString().replaceFirst("\\.[^.]+$", "").equalsIgnoreCase(selection)).findFirst();
    }

    @Override
    public int getWidth(String text) {
        return metrics.stringWidth(text);
    }

    @Override
    public String trimToWidth(String text, int width) {
        // Grows the prefix one character at a time and stops before the first one wider than
        // width, e.g. width 0 returns an empty string.
        int end = 0;
        while (end < text.length() && metrics.stringWidth(text.substring(0, end + 1)) <= width) end++;
        return text.substring(0, end);
    }

    @Override
    public void draw(class_332 context, String text, int x, int y, int color, boolean shadow) {
        // Empty text draws nothing and creates no texture.
        if (text.isEmpty()) return;
        // A shadow adds one pixel to the right and below; Math.max keeps the image at least 1x1.
        int width = Math.max(1, getWidth(text) + (shadow ? 1 : 0));
        int height = Math.max(1, metrics.getHeight() + (shadow ? 1 : 0));
        // The key joins colour, shadow flag and text, e.g. 0xFFFF0000 plain gives -65536p followed
        // by the text, so the same text in another colour gets its own texture.
        class_2960 texture = textures.computeIfAbsent(color + (shadow ? "s" : "p") + text, key -> upload(text, color, shadow, width, height));
        // Trimmed after adding, so at most CACHE entries remain; each evicted texture is handed
        // back to the texture manager.
        while (textures.size() > CACHE) {
            var eldest = textures.keySet().iterator().next();
            class_310.method_1551().method_1531().method_4615(textures.remove(eldest));
        }
        // Draws the whole texture at its own size, one texture pixel per screen unit.
        context.method_25290(texture, x, y, 0, 0, width, height, width, height);
    }

    private class_2960 upload(String text, int color, boolean shadow, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(font);
        if (shadow) {
            // Shadow colour is the text colour at a quarter brightness with the same alpha:
            // masking with 0xFCFCFC clears each channel's two low bits so the shift cannot carry
            // into the next channel, e.g. 0xFFFFFFFF gives 0xFF3F3F3F.
            graphics.setColor(new java.awt.Color((color & 0xFCFCFC) >> 2 | (color & 0xFF000000), true));
            // Drawn first, one pixel right and down, so the main text drawn next covers it.
            graphics.drawString(text, 1, metrics.getAscent() + 1);
        }
        // Color(int, true) reads the top byte as alpha, so a colour with alpha 0 draws invisibly.
        graphics.setColor(new java.awt.Color(color, true));
        graphics.drawString(text, 0, metrics.getAscent());
        graphics.dispose();
        // Copies the AWT image pixel by pixel into a native image the game's texture manager can
        // use.
        class_1011 pixels = new class_1011(width, height, false);
        for (int py = 0; py < height; py++) {
            for (int px = 0; px < width; px++) pixels.method_61941(px, py, image.getRGB(px, py));
        }
        // The id is font/local/, this drawer's number, the text's hash in hex and the map's
        // current size, e.g. hash 1a2b with 5 entries ends in 1a2b5.
        class_2960 textureId = MainPlugin.identifier("font/local/" + id + "/" + Integer.toHexString(text.hashCode()) + textures.size());
        // Registering the dynamic texture under that id makes it drawable; the supplier only gives
        // it a label.
        class_310.method_1551().method_1531().method_4616(textureId, new class_1043(() -> "local font text", pixels));
        return textureId;
    }
}

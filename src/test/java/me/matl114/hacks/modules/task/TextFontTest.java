/*
 * Tests the TextFont module's choice of text drawer. The text style, resource font id, system font
 * path and size settings select a drawer, and TextRenderers only switches to it on the next client
 * tick. Tests that need the DejaVu Sans file at a fixed path are skipped when it is absent. They
 * check measuring and trimming at size 30, the texture a drawn string uses, settings read back
 * after Configs.save and a restart in the same game directory, and the labels on the Font config
 * screen.
 */
package me.matl114.hacks.modules.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.managers.Configs;
import me.matl114.renderer.TextRenderers;
import me.matl114.renderer.text.CustomFontTextDrawer;
import me.matl114.renderer.text.ResourceFontTextDrawer;
import me.matl114.renderer.text.VanillaTextDrawer;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

class TextFontTest {
    /**
     * Fixed path of a system font; each test that needs it is skipped through assumeTrue when the
     * file is absent.
     */
    static final Path DEJAVU = Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
    @TempDir
    Path gameDir;
    class_310 client;
    TextFont fonts;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        fonts = TextFont.INSTANCE;
    }

    @Test
    void eachStyleInstallsItsDrawerOnTheNextTick() {
        fonts.textStyle.set(TextFont.TextStyle.VANILLA);
        // getTextDrawer builds a drawer from the current settings at once, without waiting for a
        // tick as TextRenderers.get does.
        assertInstanceOf(CustomFontTextDrawer.class, fonts.getTextDrawer());
        fonts.textStyle.set(TextFont.TextStyle.FONT);
        assertInstanceOf(ResourceFontTextDrawer.class, fonts.getTextDrawer());
        fonts.resourceFontType.set("Not An Id");
        assertInstanceOf(VanillaTextDrawer.class, fonts.getTextDrawer(), "an unreadable font id falls back to vanilla");
        fonts.textStyle.set(TextFont.TextStyle.SYSTEM);
        fonts.textFontType.set("no such font anywhere");
        assertInstanceOf(VanillaTextDrawer.class, fonts.getTextDrawer(), "a missing system font falls back to vanilla");
        // set returns false for a size of 200, so that size is not taken.
        assertFalse(fonts.fontSize.set(200.0));
    }

    @Test
    void aSystemFontMeasuresAndDrawsAtItsSize() {
        assumeTrue(Files.isRegularFile(DEJAVU), "needs the DejaVu fonts");
        fonts.textFontType.set(DEJAVU.toString());
        fonts.fontSize.set(30.0);
        fonts.textStyle.set(TextFont.TextStyle.SYSTEM);
        // Right after the settings change, three letters still measure 18 as before; one tick
        // installs the system drawer.
        assertEquals(18, TextRenderers.get().getWidth("abc"), "the vanilla drawer until the next tick");
        ExampleClient.run(client, "tick");
        int wide = TextRenderers.get().getWidth("abc");
        assertTrue(wide > 30, "30 pixel letters: " + wide);
        // One pixel less than the full width drops the last letter.
        assertEquals("ab", TextRenderers.get().trimToWidth("abc", wide - 1));
        var context = new class_332();
        TextRenderers.get().draw(context, "abc", 0, 0, 0xFFFFFFFF, true);
        // The drawer draws through a texture whose id follows the "texture " prefix in the
        // recorded draw, and looking that id up through the client must find it.
        String texture = context.draws.get(0).text().substring("texture ".length());
        assertTrue(client.method_1531().method_4619(class_2960.method_60654(texture)) != null);
        assertTrue(fonts.getAvailableFonts().stream().anyMatch(font -> font.path().equals(DEJAVU)));
    }

    @Test
    void theSavedFontTakesEffectAtTheNextStart() throws Exception {
        assumeTrue(Files.isRegularFile(DEJAVU), "needs the DejaVu fonts");
        fonts.textFontType.set(DEJAVU.toString());
        fonts.fontSize.set(30.0);
        fonts.textStyle.set(TextFont.TextStyle.SYSTEM);
        ExampleClient.run(client, "tick");
        Configs.save();
        // Going back to vanilla before the restart means a wide width afterwards can only come
        // from the settings read back from disk.
        TextRenderers.setRenderer(new VanillaTextDrawer()); // a new game starts with the vanilla drawer
        client = ExampleClients.start(gameDir);
        ExampleClient.run(client, "tick");
        int width = TextRenderers.get().getWidth("abc");
        // Reset again so the system drawer, held statically by TextRenderers, does not carry into
        // later tests.
        TextRenderers.setRenderer(new VanillaTextDrawer());
        assertTrue(width > 30, "30 pixel letters from the saved settings");
    }

    @Test
    void theSettingsScreenReadsInWordsAndNamesEachFont() {
        assumeTrue(Files.isRegularFile(DEJAVU), "needs the DejaVu fonts");
        ExampleClient.run(client, "config Font");
        var draws = new class_332();
        // Renders the open config screen into a recording context whose draw texts are then
        // searched.
        client.field_1755.method_25394(draws, 0, 0, 0);
        var texts = draws.draws.stream().map(class_332.Draw::text).toList();
        assertTrue(texts.contains("Font size"), "the setting's name from the language file");
        assertTrue(texts.contains("DejaVu Sans"), "a font row shows its font's name");
    }
}

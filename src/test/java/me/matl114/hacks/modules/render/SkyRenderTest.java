/*
 * Checks SkyRender's accessors and its texture picker. hasCustomColor and getBackground answer
 * only when both the module's enable flag and the group's own toggle are set. The picker test
 * writes a file under AssetPath.assetsRoot(), opens the module's settings screen and clicks
 * through the picker at screen coordinates. It then checks the chosen path and the screen it
 * returns to.
 */
package me.matl114.hacks.modules.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.accessors.gui.ScreenAccess;
import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.utils.config.AssetPath;

import net.minecraft.class_2960;
import net.minecraft.class_310;

class SkyRenderTest {
    @TempDir
    Path gameDir;
    class_310 client;
    SkyRender sky;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        sky = SkyRender.INSTANCE;
    }

    @Test
    void theSkyHookSeesOnlyEnabledGroups() {
        sky.customColor.set(true);
        sky.skyBackground.set(true);
        // The group toggles alone are not enough while enable is false.
        assertFalse(sky.hasCustomColor(), "the module itself is off");
        assertNull(sky.getBackground());
        sky.enable.set(true);
        assertTrue(sky.hasCustomColor());
        // With no texture chosen, the bundled example skybox id is returned.
        assertEquals(class_2960.method_60655("slimefunhelper", "textures/custom/skybox_example.png"), sky.getBackground());
        sky.skyBackground.set(false);
        assertNull(sky.getBackground());
    }

    @Test
    void theTexturePickerChoosesALocalAsset() throws Exception {
        // The path relative to the assets root, textures/sky.png, is the value expected at the
        // end.
        Path file = AssetPath.assetsRoot().resolve("slimefunhelper/textures/sky.png");
        Files.createDirectories(file.getParent());
        Files.write(file, new byte[] {1});
        ExampleClient.run(client, "config SkyRender");
        var settings = client.field_1755;
        // The texture row is the fifth of five, centred at y 65; its folder icon is at x 347.
        ExampleClient.run(client, "click 353 165");
        // The click opened a new screen whose parent is the settings screen.
        assertSame(settings, ScreenAccess.of(client.field_1755).getParent());
        // The picker is centred at (10, 15); its rows are 12 high.
        for (String click : new String[] {"click 110 21", "click 110 33", "click 110 45", "click 110 45"}) {
            ExampleClient.run(client, click);
        }
        assertEquals(AssetPath.of("textures/sky.png"), sky.background.get());
        assertSame(settings, client.field_1755, "choosing goes back to the settings");
    }
}

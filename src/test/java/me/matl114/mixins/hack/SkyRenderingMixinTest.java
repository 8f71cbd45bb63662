/*
 * Checks SkyRenderingMixin's handlers against SkyRender settings through the shared call helper.
 * The red and blue overrides pass the given value through while the module is off, and return the
 * custom colour's channel as a fraction once it is enabled. With the background on, the end-sky
 * handler cancels its callback and records one textured cube draw tinted by the custom colour,
 * after which the shader colour is white again. A later renderBackground call draws the same
 * texture untinted.
 */
package me.matl114.mixins.hack;

import static me.matl114.mixins.hack.RenderOptimizeMixinsTest.call;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.mojang.blaze3d.systems.RenderSystem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.modules.render.SkyRender;
import me.matl114.hacks.utils.config.AssetPath;
import me.matl114.hacks.utils.config.WrapColor;

import net.minecraft.class_286;
import net.minecraft.class_310;

/** The stand-in applies no mixins, so each handler is called as the injected code would call it. */
class SkyRenderingMixinTest {
    @TempDir
    Path gameDir;
    class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        class_286.draws.clear();
    }

    @Test
    void customColourAndBackgroundChangeTheSky() throws Exception {
        var mixin = new SkyRenderingMixin() {};
        SkyRender sky = SkyRender.INSTANCE;
        // 0.25 goes in and comes back unchanged because the module and its custom colour are still
        // off.
        assertEquals(0.25F, (float) call(mixin, "skyRender$overrideSkyRed", 0.25F), "off: the game's colour");
        sky.enable.set(true);
        sky.customColor.set(true);
        sky.color.set(new WrapColor(new Color(255, 0, 51)));
        // The red channel 255 becomes 255/255 = 1.0.
        assertEquals(1.0F, (float) call(mixin, "skyRender$overrideSkyRed", 0.25F));
        // The blue channel 51 becomes 51/255 = 0.2.
        assertEquals(0.2F, (float) call(mixin, "skyRender$overrideSkyBlue", 0.25F));

        // A 768x512 image is a 3x2 atlas of the cube's faces.
        Path file = AssetPath.assetsRoot().resolve("slimefunhelper/textures/sky.png");
        Files.createDirectories(file.getParent());
        Files.write(file, ByteBuffer.allocate(24).putLong(0x89504E470D0A1A0AL).putInt(13).putInt(0x49484452).putInt(768).putInt(512).array());
        // The file is written before loadResources, so the reload can see it when the background
        // path is set.
        ExampleClient.loadResources(client);
        sky.skyBackground.set(true);
        sky.background.set(AssetPath.of("textures/sky.png"));
        var endSky = new CallbackInfo("renderEndSky", true);
        // The handler takes only the callback; the background it draws comes from the SkyRender
        // settings set just above.
        call(mixin, "skyRender$replaceEndSkyWithBackground", endSky);
        assertTrue(endSky.isCancelled());
        assertEquals(1, class_286.draws.size());
        var draw = class_286.draws.get(0);
        assertEquals(24, draw.buffer().vertices().size(), "a cube of six squares");
        // The first vertex is the cube corner (-100, 100, -100) with UV (1/3, 0.5), one third
        // across and half down the 3x2 atlas.
        assertArrayEquals(new float[] {-100, 100, -100, 1 / 3.0F, 0.5F}, java.util.Arrays.copyOf(draw.buffer().vertices().get(0), 5));
        assertArrayEquals(new float[] {1, 0, 0.2F, 1}, draw.color(), "tinted with the custom colour");
        assertArrayEquals(new float[] {1, 1, 1, 1}, RenderSystem.getShaderColor(), "and white again after");

        sky.customColor.set(false);
        // With customColor off, the tint is plain white, while the texture id matches the end-sky
        // draw because both use the same background.
        call(mixin, "skyRender$renderBackground", 0F, 0F, 0F, new CallbackInfo("renderSky", false));
        assertArrayEquals(new float[] {1, 1, 1, 1}, class_286.draws.get(1).color());
        assertEquals(draw.texture(), class_286.draws.get(1).texture());
    }
}

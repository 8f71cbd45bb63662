/*
 * Recolors and retextures the sky drawn by class_9975 based on the SkyRender singleton. With a
 * custom color, the first setShaderColor call in renderSky and the End sky draw take that color,
 * and the glowing-sky color and renderSkyDark are suppressed. With a background texture, a
 * six-quad cube is built once per texture and drawn at the end of renderSky and instead of
 * renderEndSky. The cached mesh, texture and layer are shared by the draw and rebuild paths and
 * are released in close.
 */
package me.matl114.mixins.hack;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.DataInputStream;
import java.io.IOException;

import me.matl114.hacks.modules.render.SkyRender;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_4668;
import net.minecraft.class_9848;
import net.minecraft.class_9851;
import net.minecraft.class_9975;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_9975.class)
public abstract class SkyRenderingMixin {
    @Unique
    private static final int skyRender$FACE_COUNT = 6;

    @Unique
    private class_291 skyRender$backgroundVertices;
    @Unique
    private class_2960 skyRender$backgroundTexture;
    @Unique
    private class_1921 skyRender$backgroundLayer;

    @ModifyArg(
            method = "renderSky",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderColor(FFFF)V",
                    ordinal = 0
            ),
            index = 0
    )
    private float skyRender$overrideSkyRed(float original) {
        // Index 0 of only the first setShaderColor call in renderSky. The next two handlers take
        // indices 1 and 2, so all three come from one module color and alpha is left unchanged.
        return skyRender$customColorComponent(original, 0);
    }

    @ModifyArg(
            method = "renderSky",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderColor(FFFF)V",
                    ordinal = 0
            ),
            index = 1
    )
    private float skyRender$overrideSkyGreen(float original) {
        return skyRender$customColorComponent(original, 1);
    }

    @ModifyArg(
            method = "renderSky",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderColor(FFFF)V",
                    ordinal = 0
            ),
            index = 2
    )
    private float skyRender$overrideSkyBlue(float original) {
        return skyRender$customColorComponent(original, 2);
    }

    @ModifyVariable(
            method = "renderGlowingSky",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private int skyRender$hideSunrise(int color) {
        // When any override is active, the first int argument of renderGlowingSky is replaced with
        // 0 before the method body reads it.
        return skyRender$hasSkyOverride() ? 0 : color;
    }

    @Inject(method = "renderSky", at = @At("TAIL"))
    private void skyRender$renderBackground(float red, float green, float blue, CallbackInfo ci) {
        // Runs after the rest of renderSky, so the background is drawn last. It does nothing when
        // no texture is set.
        skyRender$drawBackground();
    }

    @Inject(method = "renderEndSky", at = @At("HEAD"), cancellable = true)
    private void skyRender$replaceEndSkyWithBackground(CallbackInfo ci) {
        // Cancelling at the head means the VertexBuffer.draw redirect below is never reached while
        // a background is set. The End sky is therefore either replaced or tinted, never both.
        if (skyRender$getBackground() != null) {
            skyRender$drawBackground();
            ci.cancel();
        }
    }

    @Redirect(
            method = "renderEndSky",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gl/VertexBuffer;draw(Lnet/minecraft/client/render/RenderLayer;)V"
            )
    )
    private void skyRender$tintVanillaEndSky(class_291 vertexBuffer, class_1921 layer) {
        SkyRender module = SkyRender.INSTANCE;
        // Without a custom color, the buffer is drawn with the same layer and no tint.
        if (module == null || !module.hasCustomColor()) {
            vertexBuffer.method_65176(layer);
            return;
        }
        // The tint is set only around this one draw. The finally block restores white even if the
        // draw throws.
        skyRender$setCustomColor(module.color.get().asRGB());
        try {
            vertexBuffer.method_65176(layer);
        } finally {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Inject(method = "renderSkyDark", at = @At("HEAD"), cancellable = true)
    private void skyRender$hideDarkSky(CallbackInfo ci) {
        // Any custom color or background skips renderSkyDark entirely.
        if (skyRender$hasSkyOverride()) {
            ci.cancel();
        }
    }

    @Unique
    private float skyRender$customColorComponent(float original, int component) {
        SkyRender module = SkyRender.INSTANCE;
        if (module == null || !module.hasCustomColor()) {
            return original;
        }
        // The color is read again on every call, so module changes apply on the next frame.
        // Components 0, 1 and 2 use the same three class_9848 helpers as skyRender$setCustomColor,
        // and any other index keeps the original value.
        int color = module.color.get().asRGB();
        return switch (component) {
            case 0 -> class_9848.method_65101(color);
            case 1 -> class_9848.method_65102(color);
            case 2 -> class_9848.method_65103(color);
            default -> original;
        };
    }

    @Unique
    private boolean skyRender$hasSkyOverride() {
        SkyRender module = SkyRender.INSTANCE;
        return module != null && (module.hasCustomColor() || module.getBackground() != null);
    }

    @Unique
    private class_2960 skyRender$getBackground() {
        SkyRender module = SkyRender.INSTANCE;
        return module != null ? module.getBackground() : null;
    }

    @Unique
    private void skyRender$drawBackground() {
        class_2960 texture = skyRender$getBackground();
        if (texture == null) {
            return;
        }
        skyRender$ensureBackgroundVertices(texture);
        SkyRender module = SkyRender.INSTANCE;
        // With a custom color the background is tinted. Otherwise the color is reset to white, so
        // a tint left by earlier code does not reach the texture.
        if (module != null && module.hasCustomColor()) {
            skyRender$setCustomColor(module.color.get().asRGB());
        } else {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        try {
            skyRender$backgroundVertices.method_65176(skyRender$backgroundLayer);
        } finally {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Unique
    private void skyRender$setCustomColor(int color) {
        RenderSystem.setShaderColor(
                class_9848.method_65101(color),
                class_9848.method_65102(color),
                class_9848.method_65103(color),
                1.0F
        );
    }

    @Unique
    private void skyRender$ensureBackgroundVertices(class_2960 texture) {
        // The cached mesh is reused only if it exists and was built for an equal texture;
        // otherwise both mesh and layer are rebuilt.
        if (texture.equals(skyRender$backgroundTexture) && skyRender$backgroundVertices != null) {
            return;
        }

        if (skyRender$backgroundVertices != null) {
            skyRender$backgroundVertices.close();
            skyRender$backgroundVertices = null;
        }
        // Cleared before rebuilding, so if the build throws, the next call finds no cached texture
        // and tries again.
        skyRender$backgroundTexture = null;

        // Creates a layer named slimefunhelper:sky_background with buffer size 1536 that samples
        // the given texture.
        skyRender$backgroundLayer = class_1921.method_24048(
                "slimefunhelper:sky_background",
                class_290.field_1575,
                class_293.class_5596.field_27382,
                1536,
                class_1921.class_4688.method_23598()
                        .method_34578(class_1921.field_53128)
                        .method_34577(new class_4668.class_4683(texture, class_9851.field_52395, false))
                        .method_23615(class_1921.field_21370)
                        .method_23616(class_1921.field_21350)
                        .method_23617(false)
        );

        // Checked once per rebuild rather than once per frame, because it opens the resource.
        boolean sixTileAtlas = skyRender$isSixTileAtlas(texture);
        skyRender$backgroundVertices = class_291.method_65175(class_293.class_5596.field_27382, class_290.field_1575, builder -> {
            for (int face = 0; face < skyRender$FACE_COUNT; face++) {
                // atlas tile (3 columns x 2 rows) used for this cube face
                int tile = switch (face) {
                    case 0 -> 4;
                    case 1 -> 5;
                    case 2 -> 2;
                    case 3 -> 3;
                    case 4 -> 1;
                    case 5 -> 0;
                    default -> throw new IllegalStateException("Unexpected sky face: " + face);
                };

                // For a 3x2 atlas each tile spans a third of the width and half the height. Tile 4
                // gives U 1/3..2/3 and V 0.5..1.0; tile 0 gives U 0..1/3 and V 0..0.5. Otherwise
                // every face maps the whole texture.
                float minU = sixTileAtlas ? (tile % 3) / 3.0F : 0.0F;
                float maxU = sixTileAtlas ? minU + 1.0F / 3.0F : 1.0F;
                float minV = sixTileAtlas ? (tile / 3) / 2.0F : 0.0F;
                float maxV = sixTileAtlas ? minV + 1.0F / 2.0F : 1.0F;
                Matrix4f matrix = new Matrix4f();
                // Face 0 is not rotated. Faces 1 to 3 turn around Y by 90, 180 and -90 degrees,
                // and faces 4 and 5 turn around X by 90 and -90 degrees, so one square at z = -100
                // covers each side of the cube.
                switch (face) {
                    case 1 -> matrix.rotationY((float) (Math.PI / 2.0D));
                    case 2 -> matrix.rotationY((float) Math.PI);
                    case 3 -> matrix.rotationY((float) (-Math.PI / 2.0D));
                    case 4 -> matrix.rotationX((float) (Math.PI / 2.0D));
                    case 5 -> matrix.rotationX((float) (-Math.PI / 2.0D));
                    default -> {
                    }
                }
                // Emits the four corners of a 200-unit square at z = -100 in order top-left,
                // bottom-left, bottom-right, top-right, each with matching UVs and color -1.
                builder.method_22918(matrix, -100.0F, 100.0F, -100.0F).method_22913(minU, minV).method_39415(-1);
                builder.method_22918(matrix, -100.0F, -100.0F, -100.0F).method_22913(minU, maxV).method_39415(-1);
                builder.method_22918(matrix, 100.0F, -100.0F, -100.0F).method_22913(maxU, maxV).method_39415(-1);
                builder.method_22918(matrix, 100.0F, 100.0F, -100.0F).method_22913(maxU, minV).method_39415(-1);
            }
        });
        // Set only after the mesh is built, which marks the cache valid for this texture.
        skyRender$backgroundTexture = texture;
    }

    @Unique
    private boolean skyRender$isSixTileAtlas(class_2960 texture) {
        class_3298 resource = class_310.method_1551().method_1478().method_14486(texture).orElse(null);
        if (resource == null) {
            return false;
        }
        try (DataInputStream input = new DataInputStream(resource.method_14482())) {
            // The first eight bytes and the next two ints must equal fixed header values;
            // otherwise the image is used as a single tile.
            if (input.readLong() != 0x89504E470D0A1A0AL || input.readInt() != 13 || input.readInt() != 0x49484452) {
                return false;
            }
            int width = input.readInt();
            int height = input.readInt();
            // Width and height must split into a 3x2 grid of square tiles. 768x512 passes (256 =
            // 256), 1024x512 fails on 1024 % 3, and 600x300 fails because 200 != 150.
            return width > 0 && height > 0 && width % 3 == 0 && height % 2 == 0 && width / 3 == height / 2;
        } catch (IOException exception) {
            return false;
        }
    }

    @Inject(method = "close", at = @At("HEAD"))
    private void skyRender$closeBackground(CallbackInfo ci) {
        // Releases the buffer and clears all three cached values, so a later draw rebuilds from
        // scratch.
        if (skyRender$backgroundVertices != null) {
            skyRender$backgroundVertices.close();
            skyRender$backgroundVertices = null;
        }
        skyRender$backgroundTexture = null;
        skyRender$backgroundLayer = null;
    }
}

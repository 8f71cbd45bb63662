/*
 * Holds the sky-render settings under RENDER_CONFIG: a root enable flag, a color-override group
 * with its own flag and a color, and a background group with its own flag and a texture asset. The
 * two getters report a group only while the module is active and that group's flag is set. Callers
 * must therefore read false or null as "leave the sky as it is".
 */
package me.matl114.hacks.modules.render;

import java.awt.Color;

import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.utils.config.AssetPath;
import me.matl114.hacks.utils.config.WrapColor;
import me.matl114.managers.Configs;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.NBTRef;

import net.minecraft.class_2960;

public class SkyRender extends BaseModule {
    public final ModulePath root;
    public final ModulePath colorSettings;
    public final ModulePath backgroundSettings;
    public final FlagRef enable;
    public final FlagRef customColor;
    public final NBTRef<WrapColor> color;
    public final FlagRef skyBackground;
    public final NBTRef<AssetPath> background;

    public SkyRender() {
        super("SkyRender");
        this.root = makePath(Configs.RENDER_CONFIG, "sky-render");
        this.colorSettings = root.add("color-override");
        this.backgroundSettings = root.add("background");
        this.enable = flagBuilder(root.addEnable()).build();
        this.customColor = flagBuilder(colorSettings.addEnable()).build();
        this.color = builder(colorSettings.add("color"), WrapColor.class)
            .defaultValue(new WrapColor(new Color(120, 170, 255)))
            .build();
        this.skyBackground = flagBuilder(backgroundSettings.addEnable()).build();
        this.background = builder(backgroundSettings.add("texture"), AssetPath.class)
            .defaultValue(AssetPath.of("textures/custom/skybox_example.png"))
            .build();
        // Only the root flag is bound to the module; the two group flags are never bound and are
        // read directly by the getters as extra conditions.
        bindFlag(enable);
        INSTANCE = this;
    }

    public static SkyRender INSTANCE = null;

    public boolean hasCustomColor() {
        return isActive() && customColor.get();
    }

    public class_2960 getBackground() {
        // Yields null, not the default texture, when inactive or when the background flag is off,
        // so every caller has to null-check the returned class_2960.
        return isActive() && skyBackground.get() ? background.get().id() : null;
    }

}

package me.matl114.renderer.text;

import net.minecraft.class_2960;

/** The game's own default font, drawn the way resource fonts are. */
public class CustomFontTextDrawer extends ResourceFontTextDrawer {
    public CustomFontTextDrawer() {
        super(class_2960.method_60655("minecraft", "default"));
    }
}

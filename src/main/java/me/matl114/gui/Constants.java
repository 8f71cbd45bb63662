package me.matl114.gui;

import me.matl114.plugins.MainPlugin;

import net.minecraft.class_2960;

/** Sprites the widgets share. */
public final class Constants {
    /** A pen: opens an editor. */
    public static final class_2960 EDITOR_SPRITE = MainPlugin.identifier("editor");

    private Constants() {}
}

package me.matl114.events.impl;

import net.minecraft.class_1703;

/** A recipe that can be put into an open screen, once or as often as the ingredients allow. */
public interface RecipeClickable {
    void place(class_1703 screenHandler, boolean craftAll);
}

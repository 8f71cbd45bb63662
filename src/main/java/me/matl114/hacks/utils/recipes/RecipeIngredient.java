package me.matl114.hacks.utils.recipes;

import net.minecraft.class_1799;

/** One slot of a recipe: the stacks that may fill it, none for an empty slot. */
public record RecipeIngredient(class_1799[] matchingStack) {
}

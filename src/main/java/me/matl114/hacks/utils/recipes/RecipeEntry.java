package me.matl114.hacks.utils.recipes;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_10298;
import net.minecraft.class_1799;
import net.minecraft.class_1856;

/** A recipe as the mod lists it: its type and id, its ingredients slot by slot and what it makes. */
public interface RecipeEntry {
    String recipeType();

    String recipeId();

    class_1799 output();

    RecipeIngredient[] ingredient();

    List<class_1856> getIngredients();

    class_1799 getResultItem();

    /** The id the server gave it in the recipe book, if it has one. */
    default Optional<class_10298> getInternalId() {
        return Optional.empty();
    }
}

/*
 * Shared recipe shape: default methods derive the ingredient list and result from the ingredient()
 * and output() accessors, and every implementation must also supply workType().
 */
package me.matl114.hacks.utils.recipes;

import java.util.Arrays;
import java.util.List;

import me.matl114.events.impl.RecipeClickable;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1935;

public interface WrapRecipe extends RecipeEntry, RecipeClickable {
    @Override
    default List<class_1856> getIngredients() {
        // Each RecipeIngredient becomes one class_1856 built from the items of its matchingStack()
        // array, in order, so stack counts and other stack data are dropped.
        return Arrays.stream(ingredient())
                .map((s) ->  class_1856.method_8091(Arrays.stream(s.matchingStack()).map(class_1799::method_7909).toArray(class_1935[]::new))).toList();
    }

    @Override
    default class_1799 getResultItem() {
        return output();
    }
    class_1799 workType();
}

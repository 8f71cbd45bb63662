/*
 * Record form of a special recipe with no recipe-book entry: every component must be non-null at
 * construction, and placing is handed to the supplied placer callback.
 */
package me.matl114.hacks.utils.recipes;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1856;

public record SpecialRecipe(String recipeType,String recipeId, class_1799 workType, class_1799 output,RecipeIngredient[] ingredient,Consumer<class_1703> placer) implements WrapRecipe {
    public SpecialRecipe{
        Objects.requireNonNull(recipeType);
        Objects.requireNonNull(recipeId);
        Objects.requireNonNull(workType);
        Objects.requireNonNull(output);
        Objects.requireNonNull(ingredient);
        Objects.requireNonNull(placer);
    }

    @Override
    public List<class_1856> getIngredients() {
        // Returns no ingredients, overriding WrapRecipe's default that builds them from
        // ingredient().
        return List.of();
    }

    @Override
    public class_1799 getResultItem() {
        // Overrides the WrapRecipe default that returns output(), giving null instead.
        return null;
    }

    @Override
    public void place(class_1703 screenHandler, boolean craftAll) {
        // craftAll is ignored; the placer receives only the screen handler.
        this.placer.accept(screenHandler);
    }
}

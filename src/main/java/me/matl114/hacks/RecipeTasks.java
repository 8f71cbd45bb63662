package me.matl114.hacks;

import java.util.Arrays;
import java.util.List;

import me.matl114.hacks.utils.recipes.RecipeIngredient;

import net.minecraft.class_10295;
import net.minecraft.class_10300;
import net.minecraft.class_10301;
import net.minecraft.class_10302;
import net.minecraft.class_10352;
import net.minecraft.class_1799;

/** Recipe helpers shared by the recipe kinds. */
public final class RecipeTasks {
    private RecipeTasks() {}

    /**
     * A crafting display's ingredients on a 3 by 3 grid, row by row: a shaped one keeps its shape
     * from the top left, a shapeless one fills the slots in order; other slots stay empty.
     */
    public static RecipeIngredient[] transfer3x3RecipeDisplay(class_10295 display, class_10352 context) {
        RecipeIngredient[] grid = new RecipeIngredient[9];
        Arrays.fill(grid, new RecipeIngredient(new class_1799[0]));
        if (display instanceof class_10301 shaped) {
            for (int row = 0; row < Math.min(3, shaped.comp_3272()); row++) {
                for (int column = 0; column < Math.min(3, shaped.comp_3271()); column++) {
                    grid[row * 3 + column] = ingredient(shaped.comp_3273().get(row * shaped.comp_3271() + column), context);
                }
            }
        } else if (display instanceof class_10300 shapeless) {
            List<class_10302> slots = shapeless.comp_3270();
            for (int i = 0; i < Math.min(9, slots.size()); i++) grid[i] = ingredient(slots.get(i), context);
        }
        return grid;
    }

    private static RecipeIngredient ingredient(class_10302 slot, class_10352 context) {
        return new RecipeIngredient(slot.method_64738(context).filter(stack -> !stack.method_7960()).toArray(class_1799[]::new));
    }
}

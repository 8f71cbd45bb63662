/*
 * Wraps a recipe-book display entry (class_10297) so it can be listed and placed like any other
 * WrapRecipe. of() resolves the work type, output and 3x3 ingredient grid once, against the
 * class_10352 context it is given. place() then has the client's field_1761 fill the open screen
 * handler using the entry's display id (comp_3262), and getIngredients looks that same id up again
 * in the player's recipe data.
 */
package me.matl114.hacks.utils.recipes;

import java.util.List;
import java.util.Optional;

import me.matl114.hacks.RecipeTasks;

import net.minecraft.class_10297;
import net.minecraft.class_10298;
import net.minecraft.class_10352;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public record NetworkRecipe (class_10297 entry,class_1799 workType, class_1799 output,RecipeIngredient[] ingredient) implements WrapRecipe {
    public static NetworkRecipe of(class_10297 entry, class_10352 context) {
        // Both comp_3263() slots are resolved with method_64742 here, at creation, and are not
        // refreshed later for another context.
        return new NetworkRecipe(entry, entry.comp_3263().comp_3259().method_64742(context), entry.comp_3263().comp_3258().method_64742(context), RecipeTasks.transfer3x3RecipeDisplay(entry.comp_3263(),context));
    }

    @Override
    public String recipeType() {
        // The type string is the registry id of the work-type item, so recipes sharing that item
        // share a type.
        return class_7923.field_41178.method_10221(workType.method_7909()).toString();
    }

    @Override
    public String recipeId() {
        // comp_3267() is turned into text and parsed as an id through method_60656.
        return class_2960.method_60656(String.valueOf(entry.comp_3262().comp_3267())).toString();
    }

    @Override
    public void place(class_1703 screenHandler, boolean craftAll){
        class_310 client = class_310.method_1551();
        // Without field_1761, place does nothing and the caller is not told.
        if(client.field_1761 != null){
            client.field_1761.method_2912(screenHandler.field_7763, entry.comp_3262(), craftAll);
        }
    }

    // Looks up the current entry for this display id in the client's recipe book
    @Override
    public List<class_1856> getIngredients() {
        // The player's own entry is looked up by this record's display id in field_54810.
        class_10297 bookEntry=class_310.method_1551().field_1724.method_3130().field_54810.get(entry().comp_3262());
        // An id absent from that map gives an empty list rather than an error.
        if(bookEntry==null)return List.of();
        // An absent comp_3266() also gives an empty list.
        return bookEntry.comp_3266().orElse(List.of());
    }

    @Override
    public Optional<class_10298> getInternalId() {
        // ofNullable turns a null display id into Optional.empty().
        return Optional.ofNullable(entry.comp_3262());
    }
}

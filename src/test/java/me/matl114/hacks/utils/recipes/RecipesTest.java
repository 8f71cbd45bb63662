/*
 * Tests NetworkRecipe and SpecialCraftingType. A recipe book entry with a 2 by 2 shaped display, a
 * result of three and a crafting-table station is wrapped by NetworkRecipe.of, which reports its
 * kind, id, result and slots spread onto a 3 by 3 grid. Its ingredients show only once the entry
 * is in the player's recipe book, and placing it sends a request carrying the entry's id. The
 * special crafting kinds are checked for the products they claim and the 2 by 2 grids they match.
 */
package me.matl114.hacks.utils.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;

import net.minecraft.class_10297;
import net.minecraft.class_10298;
import net.minecraft.class_10301;
import net.minecraft.class_10302;
import net.minecraft.class_10352;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2840;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_9694;

class RecipesTest {
    @TempDir
    Path gameDir;

    static class_10302 shows(class_1799... stacks) {
        // Wraps the stacks as one slot display; no stacks gives an empty slot.
        return new class_10302.Stacks(List.of(stacks));
    }

    @Test
    void aRecipeBookEntryIsLaidOnTheGridAndPlacedByTheServer() throws Exception {
        class_310 client = ExampleClients.start(gameDir);
        ExampleClient.run(client, "join");
        class_1799 paper = new class_1799(class_1802.field_8407, 1), gunpowder = new class_1799(class_1802.field_8054, 1);
        // Slots are given row by row: paper, empty, then gunpowder or a firework star, empty.
        var display = new class_10301(2, 2, List.of(shows(paper), shows(), shows(gunpowder, new class_1799(class_1802.field_8450, 1)), shows()),
            shows(new class_1799(class_1802.field_8639, 3)), shows(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654("crafting_table")), 1)));
        // Entry id 7, with paper as its single required ingredient.
        var entry = new class_10297(new class_10298(7), display, Optional.of(List.of(class_1856.method_8091(class_1802.field_8407))));
        NetworkRecipe recipe = NetworkRecipe.of(entry, new class_10352());

        assertEquals("minecraft:crafting_table", recipe.recipeType(), "the crafting station names the kind");
        // The bare id 7 is shown in the default namespace.
        assertEquals("minecraft:7", recipe.recipeId());
        assertEquals(3, recipe.getResultItem().method_7947());
        List<List<String>> grid = Arrays.stream(recipe.ingredient()).map(slot -> Arrays.stream(slot.matchingStack()).map(String::valueOf).toList()).toList();
        // Row 0 of the 2 by 2 maps to grid slots 0 and 1 and row 1 to slots 3 and 4, so the
        // gunpowder slot lands at index 3 and the right column and bottom row stay empty.
        assertEquals(List.of(List.of("1 minecraft:paper"), List.of(), List.of(), List.of("1 minecraft:gunpowder", "1 minecraft:firework_star"),
            List.of(), List.of(), List.of(), List.of(), List.of()), grid, "2 by 2 rows on the 3 by 3 grid");

        assertEquals(List.of(), recipe.getIngredients(), "not in the player's recipe book");
        // Adding the entry under id 7 to the player's known recipes makes getIngredients return
        // its requirement list.
        client.field_1724.method_3130().field_54810.put(new class_10298(7), entry);
        assertEquals(entry.comp_3266().get(), recipe.getIngredients());
        recipe.place(client.field_1724.field_7498, true);
        // The last packet sent carries 0, the recipe id and true, matching the true passed to
        // place.
        assertEquals(new class_2840(0, new class_10298(7), true), client.method_1562().sent.get(client.method_1562().sent.size() - 1));
    }

    @Test
    void specialKindsKnowTheirProductsAndRules() {
        class_1799 map = new class_1799(class_1802.field_8204, 1);
        assertTrue(SpecialCraftingType.BANNER_DUPLICATE.isProduct(new class_1799(class_1802.field_8539, 1), null), "any banner");
        assertTrue(SpecialCraftingType.MAP_EXTENDING.isProduct(map, null) && SpecialCraftingType.MAP_CLONING.isProduct(map, null));
        assertFalse(SpecialCraftingType.MAP_CLONING.isProduct(new class_1799(class_1802.field_8204, 0), null), "an empty stack is nobody's");
        // The map, one other item and two empty slots on a 2 by 2 grid, which cloning accepts and
        // locking does not.
        var grid = class_9694.method_59986(2, 2, List.of(map, new class_1799(class_1802.field_8895, 1), class_1799.field_8037, class_1799.field_8037));
        assertTrue(SpecialCraftingType.MAP_CLONING.matches(grid, null));
        assertFalse(SpecialCraftingType.MAP_LOCKING.matches(grid, null), "map locking is never matched on a grid");
    }
}

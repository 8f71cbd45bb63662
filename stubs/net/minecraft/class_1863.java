// Stand-in for Minecraft's class_1863 (the recipe manager): the stand-in's special crafting recipes,
// the first that matches a grid.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_1863 {
    private final List<class_8786<class_3955>> recipes = List.of(
            new class_8786<>(class_2960.method_60656("firework_rocket"), new class_1851(class_7710.field_40251)),
            new class_8786<>(class_2960.method_60656("map_cloning"), new class_1855(class_7710.field_40251)),
            new class_8786<>(class_2960.method_60656("map_extending"), new class_1861(class_7710.field_40251)),
            new class_8786<>(class_2960.method_60656("book_cloning"), new class_1850(class_7710.field_40251)),
            new class_8786<>(class_2960.method_60656("banner_duplicate"), new class_1848(class_7710.field_40251)),
            new class_8786<>(class_2960.method_60656("firework_star_fade"), new class_1854(class_7710.field_40251)));

    /**
     * Ignores the type, unlike Minecraft, which searches only recipes of that type.
     */
    public <T> Optional<class_8786<class_3955>> method_8132(class_3956<T> type, class_9694 input, class_1937 world) {
        return recipes.stream().filter(recipe -> recipe.comp_1933().method_8115(input, world)).findFirst();
    }
}

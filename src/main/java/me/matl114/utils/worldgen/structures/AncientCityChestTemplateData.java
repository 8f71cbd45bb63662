package me.matl114.utils.worldgen.structures;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_2960;
import net.minecraft.class_3492;

/** The chests of ancient city templates, as DefaultStructureTemplateResources loads them, placed in the world. */
public final class AncientCityChestTemplateData {
    private AncientCityChestTemplateData() {}

    /** A chest of a placed template. */
    public record WorldChest(class_2960 template, class_2338 position) {
    }

    /** The template's chests, turned with it and moved to its origin; none for a template that cannot be loaded. */
    public static List<WorldChest> worldChests(class_2960 template, class_2338 origin, class_2470 rotation) {
        return DefaultStructureTemplateResources.templates().method_15091(template)
                .map(loaded -> loaded.method_16445(origin, new class_3492().method_15123(rotation), class_2246.field_10034).stream()
                        .map(chest -> new WorldChest(template, chest.comp_1341().method_10062())).toList())
                .orElse(List.of());
    }
}

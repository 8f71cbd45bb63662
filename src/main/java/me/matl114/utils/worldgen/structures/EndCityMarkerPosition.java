package me.matl114.utils.worldgen.structures;

import net.minecraft.class_2338;

/** A marker placed in the world: where, from which template, whether its piece holds it, and a chest's loot table. */
public record EndCityMarkerPosition(EndCityMarker.Type type, String template, class_2338 position, boolean generated, String lootTable) {
}

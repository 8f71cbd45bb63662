/*
 * Checks VanillaEndCityStructureGenerator.generate for fixed seeds and positions, using one
 * hand-written marker table for base_floor. A position near the centre gives no city. Another
 * gives the same city on each call, with its rotation, terrain height, first piece, and markers
 * turned and moved into world coordinates. Seed 1 at that position also generates a ship piece.
 */
package me.matl114.utils.worldgen.structures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

/** The templates come from the main resources through DefaultStructureTemplateResources; the layout is the stand-in game's. */
class VanillaEndCityStructureGeneratorTest {
    static final StructurePosition.Config END = new StructurePosition.Config(Set.of(class_2960.method_60656("end_city")));
    /**
     * Markers are in template coordinates: a chest at (2, 1, 3) and a sentry at (20, 1, 0) of
     * base_floor.
     */
    static final EndCityTemplateData MARKERS = new EndCityTemplateData(Map.of("base_floor", List.of(
        new EndCityMarker(EndCityMarker.Type.CHEST, 2, 1, 3), new EndCityMarker(EndCityMarker.Type.SENTRY, 20, 1, 0))));

    @Test
    void laysOutACityForASeedAndChunkWithItsMarkersTurnedAndPlaced() {
        assertTrue(VanillaEndCityStructureGenerator.generate(42, new StructurePosition(1, 2, END), MARKERS).isEmpty(), "no city on the central island");
        var city = VanillaEndCityStructureGenerator.generate(42, new StructurePosition(100, 40, END), MARKERS).orElseThrow();
        assertEquals(city, VanillaEndCityStructureGenerator.generate(42, new StructurePosition(100, 40, END), MARKERS).orElseThrow(), "the same every time");
        assertEquals(1, city.rotation());
        assertEquals(60, city.terrainHeight());
        var base = city.pieces().get(0);
        // The piece spans x 1599 to 1608 and z 648 to 657, ten blocks each way after turning.
        assertEquals(new EndCityPiece("base_floor", 1, 1608, 0, 648, 1599, 0, 648, 1608, 3, 657), base, "heights from the terrain; the 10 wide floor turned");
        // Turning a quarter maps (x, z) to (-z, x). The chest (2, 3) becomes (-3, 2), so it lands
        // at 1608 - 3 = 1605 and 648 + 2 = 650, with y = 60 + 1 - 1. The sentry (20, 0) becomes
        // (0, 20) and lands at 1608 and 648 + 20 = 668, with y 61.
        assertEquals(List.of(
            new EndCityMarkerPosition(EndCityMarker.Type.CHEST, "base_floor", new class_2338(1605, 60, 650), true, "minecraft:chests/end_city_treasure"),
            new EndCityMarkerPosition(EndCityMarker.Type.SENTRY, "base_floor", new class_2338(1608, 61, 668), false, null)),
            city.markers(), "(2, 3) turned a quarter to (-3, 2), a chest one lower; the sentry turned outside the floor");
        var withShip = VanillaEndCityStructureGenerator.generate(1, new StructurePosition(100, 40, END), MARKERS).orElseThrow();
        // Both a set ship flag and an actual piece with the ship template are required.
        assertTrue(withShip.shipGenerated() && withShip.pieces().stream().anyMatch(piece -> piece.template().equals("ship")));
    }
}

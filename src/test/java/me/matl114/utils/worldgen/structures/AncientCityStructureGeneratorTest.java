/*
 * Checks AncientCityStructureGenerator.generate for seed 7 with a CubiomesOverworldBiomeSampler.
 * It gives nothing when the config's structure set lacks the ancient_city id, or at a position
 * without deep dark. Otherwise it builds the same city on each call, with a fixed origin, a first
 * piece at the centre template carrying its two chests, bounds over all pieces, and a chest list
 * summing every piece's chests.
 */
package me.matl114.utils.worldgen.structures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_2960;

/** The templates and their chests come from the main resources; the jigsaw layout and the biomes are the stand-in game's. */
class AncientCityStructureGeneratorTest {
    static final class_2960 CENTER = class_2960.method_60656("ancient_city/city_center/city_center_1");

    @Test
    void laysOutACityWhereTheDeepDarkIsWithItsBoundsAndChests() {
        var config = new StructurePosition.Config(Set.of(class_2960.method_60656("ancient_city")));
        var sampler = new CubiomesOverworldBiomeSampler(7);
        assertTrue(AncientCityStructureGenerator.generate(7, new StructurePosition(8, 0, new StructurePosition.Config(Set.of())), sampler).isEmpty(),
            "not in the candidate's structure set");
        assertTrue(AncientCityStructureGenerator.generate(7, new StructurePosition(0, 0, config), sampler).isEmpty(), "no deep dark there");

        // orElseThrow fails the test if the city is missing at this position.
        var city = AncientCityStructureGenerator.generate(7, new StructurePosition(8, 0, config), sampler).orElseThrow();
        assertEquals(city, AncientCityStructureGenerator.generate(7, new StructurePosition(8, 0, config), sampler).orElseThrow(), "the same every time");
        // The origin's x of 128 equals 8 * 16 and its z of 0 equals 0 * 16 for the position's two
        // values.
        assertEquals(new class_2338(128, -51, 0), city.origin());
        // The two chests sit at offsets (5, 1, 7) and (30, 1, 12) from the origin (128, -51, 0).
        assertEquals(new AncientCityStructureGenerator.Piece(CENTER, new class_2338(128, -51, 0), class_2470.field_11467, List.of(
            new AncientCityChestTemplateData.WorldChest(CENTER, new class_2338(133, -50, 7)),
            new AncientCityChestTemplateData.WorldChest(CENTER, new class_2338(158, -50, 12)))), city.pieces().get(0), "its template's two chests");
        assertEquals(List.of(80, 0, 215, 39), List.of(city.minX(), city.minZ(), city.maxX(), city.maxZ()), "over every building");
        // The city's chest list holds as many entries as all its pieces' chests together.
        assertEquals(city.pieces().stream().mapToInt(piece -> piece.chests().size()).sum(), city.chests().size());
    }
}

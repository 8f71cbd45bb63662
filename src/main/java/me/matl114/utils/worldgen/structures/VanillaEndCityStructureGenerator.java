/*
 * Generates a vanilla end_city start at a candidate chunk, using an end biome source, noise
 * settings and a chunk generator built for the given seed. It then converts the pieces and
 * template markers into plain records. Piece heights are stored relative to the first piece's
 * origin Y. Markers from EndCityTemplateData are rotated with their piece and placed in absolute
 * block coordinates. A missing registry entry, an invalid start or the lack of end city pieces
 * gives an empty result.
 */
package me.matl114.utils.worldgen.structures;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.matl114.utils.worldgen.DefaultWorldgenRegistryManager;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2169;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3342;
import net.minecraft.class_3449;
import net.minecraft.class_3754;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6625;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7924;

public final class VanillaEndCityStructureGenerator {
    /**
     * A missing registry entry for this id makes generate return empty.
     */
    private static final class_2960 END_CITY = class_2960.method_60656("end_city");
    /**
     * Added in front of the template name read from piece NBT and then cut off again, so template
     * keys are used without it.
     */
    private static final String TEMPLATE_PREFIX = "end_city/";

    private VanillaEndCityStructureGenerator() {
    }

    /**
     * Everything is rebuilt on each call from the default registries, so the result depends only
     * on seed, candidate and templateData.
     */
    public static Optional<EndCityResult> generate(long seed, StructurePosition candidate, EndCityTemplateData templateData) {
        class_5455.class_6890 registries = DefaultWorldgenRegistryManager.registry();
        class_2378<class_3195> structures = registries.method_30530(class_7924.field_41246);
        class_3195 structure = structures.method_63535(END_CITY);
        if (structure == null) {
            return Optional.empty();
        }

        class_2169 biomeSource = class_2169.method_46680(registries.method_30530(class_7924.field_41236));
        class_6880<class_5284> settings = registries.method_30530(class_7924.field_41243).method_46747(class_5284.field_26358);
        class_7138 noiseConfig = class_7138.method_41556(
                settings.comp_349(),
                registries.method_30530(class_7924.field_41244),
                seed
        );
        class_3754 generator = new class_3754(biomeSource, settings);
        // A fixed height limit built from -64 and 384 is passed to the start generation, instead
        // of one taken from a world.
        class_5539 heightLimit = class_5539.method_39034(-64, 384);
        // Math.toIntExact throws ArithmeticException if a chunk coordinate does not fit in an int.
        class_1923 chunk = new class_1923(Math.toIntExact(candidate.chunkX()), Math.toIntExact(candidate.chunkZ()));
        // The biome predicate accepts only biomes that BiomeValidity finds in the structure's
        // method_41607 set.
        class_3449 start = structure.method_41614(
                registries.method_30530(class_7924.field_41246).method_46747(class_5321.method_29179(class_7924.field_41246, END_CITY)),
                class_1937.field_25181,
                registries,
                generator,
                biomeSource,
                noiseConfig,
                DefaultStructureTemplateResources.templates(),
                seed,
                chunk,
                0,
                heightLimit,
                biome -> BiomeValidity.contains(structure.method_41607(), biome)
        );
        // A null start and a start that fails method_16657 both count as no city at this chunk.
        if (start == null || !start.method_16657()) {
            return Optional.empty();
        }

        List<class_3342.class_3343> vanillaPieces = start.method_14963().stream()
                .filter(class_3342.class_3343.class::isInstance)
                .map(class_3342.class_3343.class::cast)
                .toList();
        if (vanillaPieces.isEmpty()) {
            return Optional.empty();
        }

        // The first piece sets the reference height and the city rotation; every piece's Y values
        // below are stored relative to that height.
        class_3342.class_3343 base = vanillaPieces.getFirst();
        int terrainHeight = base.method_41625().method_10264();
        // The rotation is kept as its enum ordinal, which transform maps for 0 to 3 and rejects
        // otherwise.
        int rotation = base.method_16888().ordinal();
        List<EndCityPiece> pieces = new ArrayList<>(vanillaPieces.size());
        List<EndCityMarkerPosition> markers = new ArrayList<>();
        class_6625 structureContext = DefaultStructureTemplateResources.context(registries);

        for (class_3342.class_3343 piece : vanillaPieces) {
            class_2487 pieceNbt = piece.method_14946(structureContext);
            // An NBT value X builds an id whose path is end_city/X, and the prefix check cuts it
            // back to X; a path without the prefix is kept whole.
            class_2960 id = class_2960.method_60656(TEMPLATE_PREFIX + pieceNbt.method_10558("Template"));
            String template = id.method_12832().startsWith(TEMPLATE_PREFIX)
                    ? id.method_12832().substring(TEMPLATE_PREFIX.length())
                    : id.method_12832();
            class_2338 origin = piece.method_41625();
            class_3341 bounds = piece.method_14935();
            // X and Z stay absolute, while the origin Y and both bound Ys are made relative to
            // terrainHeight; e.g. a bound top at 80 with terrainHeight 70 is stored as 10.
            EndCityPiece converted = new EndCityPiece(
                    template,
                    piece.method_16888().ordinal(),
                    origin.method_10263(),
                    origin.method_10264() - terrainHeight,
                    origin.method_10260(),
                    bounds.method_35415(),
                    bounds.method_35416() - terrainHeight,
                    bounds.method_35417(),
                    bounds.method_35418(),
                    bounds.method_35419() - terrainHeight,
                    bounds.method_35420()
            );
            pieces.add(converted);
            for (EndCityMarker marker : templateData.markers(template)) {
                // The marker offset is rotated by the piece's rotation and then shifted by the
                // piece origin, and adding terrainHeight turns Y back into an absolute height.
                int[] transformed = transform(marker.x(), marker.z(), converted.rotation());
                int markerX = converted.x() + transformed[0];
                int markerY = terrainHeight + converted.y() + marker.y();
                int markerZ = converted.z() + transformed[1];
                if (marker.type() == EndCityMarker.Type.CHEST) {
                    // Chest markers are placed one block below the template's marker height.
                    markerY--;
                }
                class_2338 position = new class_2338(markerX, markerY, markerZ);
                // The marker counts as generated when its position lies in the piece's bounds; Y
                // is made relative again because the piece stores relative heights.
                boolean generated = converted.contains(markerX, markerY - terrainHeight, markerZ);
                markers.add(new EndCityMarkerPosition(
                        marker.type(),
                        template,
                        position,
                        generated,
                        marker.type() == EndCityMarker.Type.CHEST
                                ? class_2960.method_60656("chests/end_city_treasure").toString()
                                : null
                ));
            }
        }

        long blockX = candidate.blockX();
        long blockZ = candidate.blockZ();
        // Compares the squared horizontal distance from 0, 0 with 1_016_064 (1008 squared) to
        // avoid a square root. Long arithmetic keeps large coordinates from overflowing, and a
        // block at exactly (1008, 0) counts as outside.
        boolean outsideCentralIsland = blockX * blockX + blockZ * blockZ >= 1_016_064L;
        // The ship flag is set when any converted piece used the ship template.
        boolean shipGenerated = pieces.stream().anyMatch(piece -> piece.template().equals("ship"));
        // Every start that reaches this point is reported with the fourth flag true and a VALID
        // terrain status.
        return Optional.of(new EndCityResult(
                candidate,
                rotation,
                outsideCentralIsland,
                true,
                shipGenerated,
                EndCityResult.TerrainStatus.VALID,
                terrainHeight,
                pieces,
                markers
        ));
    }

    /**
     * Rotates a template offset by a quarter turn per rotation step: e.g. (2, 5) becomes (-5, 2)
     * at rotation 1 and (-2, -5) at rotation 2. Any rotation outside 0 to 3 throws.
     */
    private static int[] transform(int x, int z, int rotation) {
        return switch (rotation) {
            case 0 -> new int[] {x, z};
            case 1 -> new int[] {-z, x};
            case 2 -> new int[] {-x, -z};
            case 3 -> new int[] {z, -x};
            default -> throw new IllegalStateException("Invalid End City rotation: " + rotation);
        };
    }
}

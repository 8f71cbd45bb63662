/*
 * Runs vanilla end city placement for one candidate chunk, using a fresh noise chunk generator
 * seeded with the given world seed and the shared template store. It then converts each placed
 * piece into an EndCityPiece whose Y values are relative to the first piece's origin. It also
 * projects the markers that EndCityTemplateData lists for each template name into world positions.
 * The result is empty when the structure is not registered, when no valid start is produced, or
 * when the start has no pieces of type class_3342.class_3343.
 */
package me.matl114.utils.worldgen.structures;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.matl114.utils.worldgen.DefaultWorldgenRegistryManager;

import net.minecraft.class_1923;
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
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6625;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7924;

final class VanillaEndCityStructureGenerator {
    /**
     * A missing registry entry for this id makes generate return empty.
     */
    private static final class_2960 END_CITY = class_2960.method_60656("end_city");
    /**
     * The prefix is added to the NBT template name to form an id and is stripped again afterwards,
     * so pieces and marker lookups use the bare name.
     */
    private static final String TEMPLATE_PREFIX = "end_city/";

    private VanillaEndCityStructureGenerator() {
    }

    /**
     * Everything is rebuilt on each call from the default registries, so the result depends only
     * on seed, candidate and templateData.
     */
    static Optional<EndCityResult> generate(long seed, StructurePosition candidate, EndCityTemplateData templateData) {
        class_5455.class_6890 registries = DefaultWorldgenRegistryManager.registry();
        class_2378<class_3195> structures = registries.method_30530(class_7924.field_41246);
        class_3195 structure = structures.method_10223(END_CITY);
        if (structure == null) {
            return Optional.empty();
        }
        class_2169 biomeSource = class_2169.method_46680(registries.method_46762(class_7924.field_41236));
        class_6880<class_5284> settings = registries.method_46762(class_7924.field_41243).method_46747(class_5284.field_26358);
        // Seeding the noise config with the same seed passed to method_41614 keeps terrain and
        // placement consistent.
        class_7138 noiseConfig = class_7138.method_41556(
                settings.comp_349(),
                registries.method_46762(class_7924.field_41244),
                seed
        );
        class_3754 generator = new class_3754(biomeSource, settings);
        // Covers Y from -64 up to 319 inclusive, which is 384 layers.
        class_5539 heightLimit = class_5539.method_39034(-64, 384);
        // toIntExact throws ArithmeticException if a chunk coordinate is outside the int range.
        class_1923 chunk = new class_1923(
                Math.toIntExact(candidate.chunkX()),
                Math.toIntExact(candidate.chunkZ())
        );
        // The last argument accepts a biome only when BiomeValidity finds it in the structure's
        // biome set.
        class_3449 start = structure.method_41614(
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
        if (start == null || !start.method_16657()) {
            return Optional.empty();
        }
        // Pieces of any other type are dropped, both from the result and from marker projection.
        List<class_3342.class_3343> vanillaPieces = start.method_14963().stream()
                .filter(class_3342.class_3343.class::isInstance)
                .map(class_3342.class_3343.class::cast)
                .toList();
        if (vanillaPieces.isEmpty()) {
            return Optional.empty();
        }
        // The first piece serves as the base: its origin Y becomes terrainHeight and its rotation
        // ordinal becomes the city's rotation.
        class_3342.class_3343 base = vanillaPieces.getFirst();
        int terrainHeight = base.method_41625().method_10264();
        int rotation = base.method_16888().ordinal();
        List<EndCityPiece> pieces = new ArrayList<>(vanillaPieces.size());
        List<EndCityMarkerPosition> markers = new ArrayList<>();
        class_6625 structureContext = DefaultStructureTemplateResources.context(registries);
        for (class_3342.class_3343 piece : vanillaPieces) {
            // The piece is serialized only to read its "Template" string.
            class_2487 pieceNbt = piece.method_14946(structureContext);
            // For example, a Template of "ship" gives path "end_city/ship", and the stored name
            // becomes "ship" again.
            class_2960 id = class_2960.method_60656(TEMPLATE_PREFIX + pieceNbt.method_10558("Template"));
            String template = id.method_12832().startsWith(TEMPLATE_PREFIX)
                    ? id.method_12832().substring(TEMPLATE_PREFIX.length())
                    : id.method_12832();
            class_2338 origin = piece.method_41625();
            class_3341 bounds = piece.method_14935();
            // X and Z are kept absolute, while every Y (origin, min and max bound) is made
            // relative to terrainHeight.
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
                // Marker X and Z are local to the template and are rotated by the piece's quarter
                // turns before being offset by the piece origin.
                int[] transformed = transform(marker.x(), marker.z(), converted.rotation());
                int markerX = converted.x() + transformed[0];
                // terrainHeight is added back because converted.y() is relative. For example, with
                // terrain 70, piece y 8 and marker y 3, this gives 81, and 80 for a chest.
                int markerY = terrainHeight + converted.y() + marker.y();
                int markerZ = converted.z() + transformed[1];
                if (marker.type() == EndCityMarker.Type.CHEST) {
                    // Chest markers refer to the block one below the marker's Y.
                    markerY--;
                }
                class_2338 position = new class_2338(markerX, markerY, markerZ);
                // The bounds are stored relative, so the containment test uses the relative Y. A
                // marker outside its piece's box is still listed but flagged as not generated.
                boolean generated = converted.contains(markerX, markerY - terrainHeight, markerZ);
                // Only chest markers carry a loot table id; every other type gets null.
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
        // True when the horizontal distance from 0,0 is at least 1008 blocks, since 1008 * 1008 =
        // 1,016,064. Squaring in long avoids overflow.
        boolean outsideCentralIsland = blockX * blockX + blockZ * blockZ >= 1_016_064L;
        // The ship flag is set when any converted piece uses the "ship" template.
        boolean shipGenerated = pieces.stream().anyMatch(piece -> piece.template().equals("ship"));
        // Every result returned here is marked with the fourth flag true and TerrainStatus.VALID,
        // because the invalid cases returned empty earlier.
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
     * Rotates a local (x, z) offset by the given number of quarter turns. For example, rotation 1
     * maps (2, 5) to (-5, 2) and rotation 2 maps it to (-2, -5).
     */
    private static int[] transform(int x, int z, int rotation) {
        return switch (rotation) {
            case 0 -> new int[]{x, z};
            case 1 -> new int[]{-z, x};
            case 2 -> new int[]{-x, -z};
            case 3 -> new int[]{z, -x};
            default -> throw new IllegalStateException("Invalid End City rotation: " + rotation);
        };
    }
}

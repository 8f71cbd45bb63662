/*
 * Runs the game's own jigsaw generation for ancient_city at a candidate chunk and reports what it
 * placed. The result is empty when the candidate's config lacks the structure, when the sampler
 * rejects its biome, or when the registry entry is not a jigsaw structure. It is also empty when
 * generation yields nothing or no pieces. Otherwise the result holds the horizontal bounds over
 * all pieces, plus each template piece with its origin, rotation and chest positions from
 * AncientCityChestTemplateData.
 */
package me.matl114.utils.worldgen.structures;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import me.matl114.utils.worldgen.DefaultWorldgenRegistryManager;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2470;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3443;
import net.minecraft.class_3485;
import net.minecraft.class_3781;
import net.minecraft.class_3790;
import net.minecraft.class_5434;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6626;
import net.minecraft.class_7924;

public final class AncientCityStructureGenerator {
    private static final class_2960 ANCIENT_CITY = class_2960.method_60656("ancient_city");

    private AncientCityStructureGenerator() {
    }

    public static Optional<Result> generate(long seed, StructurePosition candidate, CubiomesOverworldBiomeSampler sampler) {
        Objects.requireNonNull(candidate);
        Objects.requireNonNull(sampler);
        // The cheap config and biome checks run before any registry lookup or generation.
        if (!candidate.config().containsStructure(ANCIENT_CITY)) {
            return Optional.empty();
        }
        if (!sampler.isAncientCityBiomeViable(seed, candidate)) {
            return Optional.empty();
        }

        class_5455 registries = DefaultWorldgenRegistryManager.registry();
        class_2378<class_3195> structures = registries.method_30530(class_7924.field_41246);
        class_3195 structure = structures.method_63535(ANCIENT_CITY);
        // Only a class_5434 can be generated below; any other type, or a missing entry, gives an
        // empty result.
        if (!(structure instanceof class_5434 jigsaw)) {
            return Optional.empty();
        }

        class_3485 templates = DefaultStructureTemplateResources.templates();
        class_5539 heightLimit = sampler.heightLimitView();
        // Math.toIntExact throws ArithmeticException if a chunk coordinate does not fit in an int.
        class_1923 chunk = new class_1923(Math.toIntExact(candidate.chunkX()), Math.toIntExact(candidate.chunkZ()));
        // The final argument accepts a biome only if BiomeValidity finds it in the structure's
        // method_41607 set.
        class_3195.class_7149 context = new class_3195.class_7149(
                registries,
                sampler.terrainGenerator(),
                sampler.biomeSource(),
                sampler.noiseConfig(),
                templates,
                seed,
                chunk,
                heightLimit,
                biome -> BiomeValidity.contains(jigsaw.method_41607(), biome)
        );

        Optional<class_3195.class_7150> generated = jigsaw.method_47932(context);
        if (generated.isEmpty()) {
            return Optional.empty();
        }

        class_6626 collector = generated.get().method_44019();
        List<class_3443> generatedPieces = collector.method_38714().comp_132();
        if (generatedPieces.isEmpty()) {
            return Optional.empty();
        }

        // The bounds start at the extreme int values so that the first piece sets them; the list
        // is non-empty here, so they always end as real coordinates.
        int minX = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (class_3443 piece : generatedPieces) {
            minX = Math.min(minX, piece.method_14935().method_35415());
            minZ = Math.min(minZ, piece.method_14935().method_35417());
            maxX = Math.max(maxX, piece.method_14935().method_35418());
            maxZ = Math.max(maxZ, piece.method_14935().method_35420());
        }

        // The bounds above cover every piece, but only class_3790 pieces whose element is a
        // class_3781 become Piece entries, so pieces can be fewer than generatedPieces.
        List<Piece> pieces = generatedPieces.stream()
                .filter(class_3790.class::isInstance)
                .map(class_3790.class::cast)
                .filter(piece -> piece.method_16644() instanceof class_3781)
                .map(piece -> {
                    class_3781 element = (class_3781) piece.method_16644();
                    // orElseThrow throws NoSuchElementException when the element's field_24015
                    // holds its right side instead of a template id.
                    class_2960 template = element.field_24015.left().orElseThrow();
                    class_2338 origin = piece.method_16648().method_10062();
                    class_2470 rotation = piece.method_16888();
                    return new Piece(template, origin, rotation, AncientCityChestTemplateData.worldChests(template, origin, rotation));
                })
                .toList();

        return Optional.of(new Result(candidate, generated.get().comp_571(), minX, minZ, maxX, maxZ, pieces));
    }

    public record Result(
            StructurePosition candidate,
            class_2338 origin,
            int minX,
            int minZ,
            int maxX,
            int maxZ,
            List<Piece> pieces
    ) {
        /**
         * The compact constructor replaces origin with its method_10062 result and stores an
         * unmodifiable copy of pieces; List.copyOf throws on a null piece.
         */
        public Result {
            origin = origin.method_10062();
            pieces = List.copyOf(pieces);
        }

        /**
         * Flattens the chests of all pieces in piece order into an unmodifiable list.
         */
        public List<AncientCityChestTemplateData.WorldChest> chests() {
            return pieces.stream()
                    .flatMap(piece -> piece.chests().stream())
                    .toList();
        }

        /**
         * Package-private view of the bounds, used by StructureReferenceOrder.
         */
        StructureReferenceOrder.Bounds referenceBounds() {
            return new StructureReferenceOrder.Bounds(minX, minZ, maxX, maxZ);
        }
    }

    public record Piece(
            class_2960 template,
            class_2338 origin,
            class_2470 rotation,
            List<AncientCityChestTemplateData.WorldChest> chests
    ) {
        public Piece {
            origin = origin.method_10062();
            chests = List.copyOf(chests);
        }
    }
}

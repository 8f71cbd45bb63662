package me.matl114.utils.worldgen.structures;

import me.matl114.utils.worldgen.DefaultWorldgenRegistryManager;
import me.matl114.utils.worldgen.terrain.OverworldTerrainContext;

import net.minecraft.class_1966;
import net.minecraft.class_2960;
import net.minecraft.class_3754;
import net.minecraft.class_5539;
import net.minecraft.class_7138;
import net.minecraft.class_7924;

/** The overworld's biomes, terrain generator and noise for a seed, as the structure generators ask for them. */
public final class CubiomesOverworldBiomeSampler {
    /** The height ancient cities stand at, where their biome is read. */
    private static final int ANCIENT_CITY_Y = -51;
    private static final class_2960 DEEP_DARK = class_2960.method_60656("deep_dark");
    private final OverworldTerrainContext terrain;

    public CubiomesOverworldBiomeSampler(long seed) {
        terrain = OverworldTerrainContext.create(seed);
    }

    /** The deep dark lies under the middle of the candidate's chunk at the ancient cities' height, for that seed. */
    public boolean isAncientCityBiomeViable(long seed, StructurePosition candidate) {
        OverworldTerrainContext context = seed == terrain.seed() ? terrain : OverworldTerrainContext.create(seed);
        var biome = context.getBiome((int) (candidate.blockX() + 8), ANCIENT_CITY_Y, (int) (candidate.blockZ() + 8));
        return DefaultWorldgenRegistryManager.registry().method_30530(class_7924.field_41236).method_10221(biome.comp_349()).equals(DEEP_DARK);
    }

    public class_5539 heightLimitView() {
        return terrain.heightLimitView();
    }

    public class_3754 terrainGenerator() {
        return terrain.generator();
    }

    public class_1966 biomeSource() {
        return terrain.biomeSource();
    }

    public class_7138 noiseConfig() {
        return terrain.noiseConfig();
    }
}

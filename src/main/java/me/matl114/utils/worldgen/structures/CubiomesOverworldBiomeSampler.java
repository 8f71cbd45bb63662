package me.matl114.utils.worldgen.structures;

import me.matl114.utils.RegistryUtils;
import me.matl114.utils.worldgen.DefaultWorldgenRegistryManager;

import net.minecraft.class_1966;
import net.minecraft.class_2960;
import net.minecraft.class_3754;
import net.minecraft.class_4766;
import net.minecraft.class_5284;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7924;
import net.minecraft.class_8198;

/** The overworld's biomes, terrain generator and noise for a seed, as the structure generators ask for them. */
public final class CubiomesOverworldBiomeSampler {
    /** The height ancient cities stand at, where their biome is read. */
    private static final int ANCIENT_CITY_Y = -51;
    private static final class_2960 DEEP_DARK = class_2960.method_60656("deep_dark");
    private final class_5455 registries = DefaultWorldgenRegistryManager.registry();
    private final class_6880<class_5284> settings = registries.<class_5284>method_46762(class_7924.field_41243).method_46747(class_5284.field_26355);
    private final class_1966 biomeSource = class_4766.method_49503(RegistryUtils.getRegistryEntry(registries, class_8198.field_42992));
    private final class_7138 noiseConfig;
    private final class_3754 terrainGenerator = new class_3754(biomeSource, settings);
    private final class_5539 heightLimitView = class_5539.method_39034(-64, 384);

    public CubiomesOverworldBiomeSampler(long seed) {
        noiseConfig = class_7138.method_41556(settings.comp_349(), registries.method_30530(class_7924.field_41244), seed);
    }

    /** The deep dark lies under the middle of the candidate's chunk at the ancient cities' height, for that seed. */
    public boolean isAncientCityBiomeViable(long seed, StructurePosition candidate) {
        class_7138 noise = seed == noiseConfig.seed() ? noiseConfig
                : class_7138.method_41556(settings.comp_349(), registries.method_30530(class_7924.field_41244), seed);
        var biome = biomeSource.method_38109((int) ((candidate.blockX() + 8) >> 2), ANCIENT_CITY_Y >> 2, (int) ((candidate.blockZ() + 8) >> 2), noise.method_42371());
        return registries.method_30530(class_7924.field_41236).method_10221(biome.comp_349()).equals(DEEP_DARK);
    }

    public class_5539 heightLimitView() {
        return heightLimitView;
    }

    public class_3754 terrainGenerator() {
        return terrainGenerator;
    }

    public class_1966 biomeSource() {
        return biomeSource;
    }

    public class_7138 noiseConfig() {
        return noiseConfig;
    }
}

/*
 * Builds a terrain context from seed 5 and checks, in one run, its surface estimate, the blocks of
 * a noise chunk, biome lookups, the carving of single chunks, a fully generated chunk and the
 * block rules for features and carvers. Every expected number holds only for this seed.
 */
package me.matl114.utils.worldgen.terrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2839;

/** The noise, biomes and carvers are the stand-in game's plain ones: ground up to 64 at (0, 0) for seed 5. */
class OverworldTerrainContextTest {
    /**
     * Walks a 16 by 16 by 384 block from y -64 in chunk column chunkX at chunk z 0, decoding i as
     * x = i % 16, y = -64 + i / 256, z = i / 16 % 16 (i = 300 gives x offset 12, y -63, z 2). It
     * counts only states that are the very CARVED object, since == compares identity.
     */
    static long carved(class_2839 chunk, int chunkX) {
        return IntStream.range(0, 16 * 16 * 384).filter(i -> chunk.method_8320(new class_2338(chunkX * 16 + i % 16, -64 + i / 256, i / 16 % 16))
            == OverworldTerrainContext.CARVED).count();
    }

    @Test
    void answersSurfacesBlocksBiomesAndCarvingForASeed() {
        var context = OverworldTerrainContext.create(5);
        assertEquals(48.0, context.preliminarySurface(0, 0), "the highest 8-block step whose density passes the threshold, under ground at 64");
        var blocks = context.noiseChunk(0, 0);
        // The lookups at y 63 and y 64 sit on either side of the ground top at 64, so a surface
        // off by one block fails one of them.
        assertSame(class_2246.field_10340, blocks.get(0, 63, 0).method_26204(), "no sample is the default block");
        assertSame(class_2246.field_10124, blocks.get(0, 64, 0).method_26204(), "above the ground and the sea");
        // Both biome lookups share the same y and z, so only x decides between plains and deep
        // dark.
        assertEquals("minecraft:plains", context.getBiome(0, -40, 0).method_40230().orElseThrow().method_29177().toString());
        assertEquals("minecraft:deep_dark", context.getBiome(100, -40, 0).method_40230().orElseThrow().method_29177().toString(), "block 100 is biome cell 25");

        // The helper reads only chunk z 0, so carving is tested on chunks 3 and 4 of that row. The
        // repeated call on chunk 4 must again give 72, so earlier carving calls must not change
        // later results.
        assertEquals(0, carved(context.carveLayer(new class_1923(3, 0)), 3));
        assertEquals(72, carved(context.carveLayer(new class_1923(4, 0)), 4), "a tunnel begun in a chunk nearby");
        assertEquals(72, carved(context.carveLayer(new class_1923(4, 0)), 4), "the same every time");

        // The full chunk agrees with the noise results for the same column: ground well below the
        // top at 64 and air well above it.
        var chunk = context.generateChunk(new class_1923(0, 0));
        assertSame(class_2246.field_10340, chunk.method_8320(new class_2338(0, 40, 0)).method_26204());
        assertSame(class_2246.field_10124, chunk.method_8320(new class_2338(0, 100, 0)).method_26204());
        // field_10034 is both kept from features and refused by carvers, while field_10340, the
        // ground block seen at y 63, may be carved.
        assertTrue(context.featuresCannotReplace(class_2246.field_10034.method_9564()));
        assertTrue(context.carverReplaceable(class_2246.field_10340.method_9564()));
        assertFalse(context.carverReplaceable(class_2246.field_10034.method_9564()));
    }
}

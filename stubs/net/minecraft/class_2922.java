// Stand-in for Minecraft's class_2922 (a configured carver), by a plain rule of the stand-in's: it
// carves in a start chunk with its probability, a tunnel of its radius from the chunk's middle at
// a random height between -40 and 40, 32 blocks along a random axis, through ground the carvers
// may replace, putting there what the aquifer gives.
package net.minecraft;

import java.util.function.Function;

public class class_2922<C> {
    private final float probability;
    private final int radius;

    public class_2922(float probability, int radius) {
        this.probability = probability;
        this.radius = radius;
    }

    public boolean method_12669(class_5819 random) {
        return random.method_43048(1000) < probability * 1000;
    }

    public boolean method_12668(class_5873 context, class_2791 chunk, Function<class_2338, class_6880<class_1959>> posToBiome, class_5819 random,
                                class_6350 aquifer, class_1923 start, class_6643 mask) {
        int y = -40 + random.method_43048(80);
        boolean alongX = random.method_43048(2) == 0;
        int x0 = start.field_9181 * 16 + 8, z0 = start.field_9180 * 16 + 8;
        boolean carved = false;
        for (int step = 0; step < 32; step++) {
            for (int a = -radius; a <= radius; a++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    int x = alongX ? x0 + step : x0 + a, z = alongX ? z0 + a : z0 + step;
                    if (x >> 4 != chunk.method_12004().field_9181 || z >> 4 != chunk.method_12004().field_9180 || mask.get(x, y + dy, z)) continue;
                    class_2338 pos = new class_2338(x, y + dy, z);
                    if (!chunk.method_8320(pos).method_26204().equals(class_2246.field_10340) && !chunk.method_8320(pos).method_26204().equals(class_2246.field_10382)) continue;
                    class_2680 state = aquifer.method_38317(new class_6910.class_6914(x, y + dy, z), 0);
                    if (state == null) continue;
                    chunk.method_12010(pos, state, false);
                    mask.set(x, y + dy, z);
                    carved = true;
                }
            }
        }
        return carved;
    }
}

// Stand-in for Minecraft's class_3195 (a structure): the biomes it may start in, and its start at a
// chunk, laid out by the stand-in's own plain rule where the chunk's middle is one of those biomes.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public abstract class class_3195 {
    private final class_6885<class_1959> biomes;

    protected class_3195(class_6885<class_1959> biomes) {
        this.biomes = biomes;
    }

    public class_6885<class_1959> method_41607() {
        return biomes;
    }

    public class_3449 method_41614(class_6880<class_3195> entry, class_5321<class_1937> dimension, class_5455 registries, class_3754 generator,
                                   class_1966 biomeSource, class_7138 noiseConfig, class_3485 templates, long seed, class_1923 chunk,
                                   int references, class_5539 world, Predicate<class_6880<class_1959>> biomePredicate) {
        class_6880<class_1959> biome = biomeSource.method_38109((chunk.field_9181 << 2) + 2, 0, (chunk.field_9180 << 2) + 2, noiseConfig);
        return new class_3449(biomePredicate.test(biome) ? layout(templates, seed, chunk) : List.of());
    }

    /** The pieces of a start at the chunk. */
    protected abstract List<class_3443> layout(class_3485 templates, long seed, class_1923 chunk);

    /** What a structure's start is worked out from. */
    public record class_7149(class_5455 comp_561, class_3754 comp_562, class_1966 comp_563, class_7138 comp_564, class_3485 comp_565,
                             long comp_566, class_1923 comp_568, class_5539 comp_569, Predicate<class_6880<class_1959>> comp_570) {
    }

    /** Where a start stands, and what lays its pieces out. */
    public record class_7150(class_2338 comp_571, java.util.function.Consumer<class_6626> generator) {
        public class_6626 method_44019() {
            class_6626 collector = new class_6626();
            generator.accept(collector);
            return collector;
        }
    }
}

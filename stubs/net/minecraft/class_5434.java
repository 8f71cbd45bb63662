// Stand-in for Minecraft's class_5434 (a jigsaw structure): its start at a chunk where the biome
// at its height suits it, laid out by the stand-in's own plain rule.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_5434 extends class_3195 {
    private final int y;

    protected class_5434(class_6885<class_1959> biomes, int y) {
        super(biomes);
        this.y = y;
    }

    public Optional<class_3195.class_7150> method_47932(class_3195.class_7149 context) {
        class_1923 chunk = context.comp_568();
        class_2338 start = new class_2338(chunk.field_9181 * 16, y, chunk.field_9180 * 16);
        var biome = context.comp_563().method_38109(start.method_10263() >> 2, y >> 2, start.method_10260() >> 2, context.comp_564().method_42371());
        if (!context.comp_570().test(biome)) return Optional.empty();
        return Optional.of(new class_3195.class_7150(start, collector -> layout(context.comp_565(), context.comp_566(), start).forEach(collector::method_35462)));
    }

    @Override
    protected List<class_3443> layout(class_3485 templates, long seed, class_1923 chunk) {
        return layout(templates, seed, new class_2338(chunk.field_9181 * 16, y, chunk.field_9180 * 16));
    }

    /** The pieces of a start at the position. */
    protected abstract List<class_3443> layout(class_3485 templates, long seed, class_2338 start);
}

// Stand-in for Minecraft's class_2791 (a chunk): its position, heights and sections, its noise
// sampler and carving masks.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

public abstract class class_2791 {
    private final class_1923 pos;
    private final class_5539 heights;
    private final class_2826[] sections;
    private final Map<class_2893.class_2894, class_6643> masks = new EnumMap<>(class_2893.class_2894.class);
    private class_6568 sampler;

    protected class_2791(class_1923 pos, class_5539 heights, class_2826[] sections) {
        this.pos = pos;
        this.heights = heights;
        this.sections = sections;
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_5539 heightLimit() {
        return heights;
    }

    public class_2826[] method_12006() {
        return sections;
    }

    public class_6568 method_38255(Function<class_2791, class_6568> factory) {
        if (sampler == null) sampler = factory.apply(this);
        return sampler;
    }

    public class_6643 method_28510(class_2893.class_2894 step) {
        return masks.computeIfAbsent(step, ignored -> new class_6643());
    }

    public class_2680 method_8320(class_2338 pos) {
        int section = (pos.method_10264() - heights.method_31607()) >> 4;
        if (section < 0 || section >= sections.length) return class_2246.field_10124.method_9564();
        return sections[section].method_12254(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15);
    }

    /**
     * Only the section's cell is written here; Minecraft's chunks also update their heightmaps on
     * a set.
     */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        class_2680 previous = method_8320(pos);
        int section = (pos.method_10264() - heights.method_31607()) >> 4;
        if (section >= 0 && section < sections.length) sections[section].method_16675(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15, state);
        return previous;
    }
}

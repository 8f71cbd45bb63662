// Stand-in for Minecraft's class_2839 (a chunk being generated): empty (air) sections unless given.
package net.minecraft;

public class class_2839 extends class_2791 {
    public class_2839(class_1923 pos, class_2843 upgrade, class_5539 heights, class_2378<class_1959> biomes, Object blending) {
        this(pos, upgrade, air(heights), new class_4296<>(), new class_4296<>(), heights, biomes, blending);
    }

    public class_2839(class_1923 pos, class_2843 upgrade, class_2826[] sections, class_4296<?> blockTicks, class_4296<?> fluidTicks,
                      class_5539 heights, class_2378<class_1959> biomes, Object blending) {
        // Upgrade data, ticks, biomes and blending are dropped here; Minecraft's proto chunk keeps
        // them.
        super(pos, heights, sections);
    }

    private static class_2826[] air(class_5539 heights) {
        class_2826[] sections = new class_2826[heights.method_32890()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new class_2826(new class_2841<>(null, class_2246.field_10124.method_9564(), class_2841.class_6563.field_34569), null);
        }
        return sections;
    }
}

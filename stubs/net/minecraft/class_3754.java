// Stand-in for Minecraft's class_3754 (the noise chunk generator): its biome source and settings;
// the stand-in's End islands stand at one height.
package net.minecraft;

public class class_3754 {
    /** The island surface the stand-in's End structures stand on. */
    public static final int END_SURFACE = 60;
    private final class_1966 biomeSource;

    public class_3754(class_1966 biomeSource, class_6880<class_5284> settings) {
        this.biomeSource = biomeSource;
    }

    public class_1966 biomeSource() {
        return biomeSource;
    }
}

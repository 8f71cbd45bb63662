// Stand-in for Minecraft's class_1109 (a positioned sound instance).
package net.minecraft;

public abstract class class_1109 extends class_1102 {
    protected class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
            int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        // The repeat delay and the x, y, z position are dropped here, unlike Minecraft.
        super(id, category, random);
        this.field_5442 = volume;
        this.field_5441 = pitch;
        this.field_5446 = repeat;
        this.field_5440 = attenuation;
        this.field_18936 = relative;
    }
}

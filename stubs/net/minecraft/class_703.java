// Stand-in for Minecraft's class_703 (a particle): its world and whether it collides with it.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected boolean field_3862 = true;

    protected class_703(class_638 world) {
        this.field_3851 = world;
    }
}

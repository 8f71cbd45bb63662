// Stand-in for Minecraft's class_1102 (an abstract sound instance): its id, category, volume,
// fading, whether it is relative to the listener or repeats, and the sound it picked.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_2960 field_5448;
    protected final class_3419 field_5447;
    protected final class_5819 field_38800;
    protected float field_5442 = 1.0F;
    protected float field_5441 = 1.0F;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected boolean field_18936;
    protected boolean field_5446;
    protected class_1111 field_5444;

    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.field_5448 = id;
        this.field_5447 = category;
        this.field_38800 = random;
    }

    @Override
    public class_2960 method_4775() {
        return field_5448;
    }

    public class_1111 method_4776() {
        return field_5444;
    }

    public boolean method_4786() {
        return field_5446;
    }
}

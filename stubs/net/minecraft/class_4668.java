// Stand-in for Minecraft's class_4668 (a render phase), known by its name; a texture phase also
// by its texture.
package net.minecraft;

public class class_4668 {
    public static final class_4668 field_53128 = new class_4668("position_tex_color_program");
    public static final class_4668 field_21370 = new class_4668("translucent_transparency");
    public static final class_4668 field_21350 = new class_4668("color_mask");
    protected final String name;

    public class_4668(String name) {
        this.name = name;
    }

    public static class class_5939 extends class_4668 {
        public class_5939(String name) {
            super(name);
        }
    }

    public static class class_4683 extends class_5939 {
        public final class_2960 texture;

        public class_4683(class_2960 texture, class_9851 blur, boolean mipmap) {
            super("texture");
            this.texture = texture;
        }
    }
}

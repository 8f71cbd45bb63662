// Stand-in for Minecraft's class_1111 (one sound entry): its id, whether it streams, and the
// resource path of its file, sounds/<path>.ogg.
package net.minecraft;

public class class_1111 {
    public static final class_7654 field_40575 = new class_7654("sounds", ".ogg");
    private final class_2960 id;
    private final boolean stream;

    public class_1111(class_2960 id, class_5863 volume, class_5863 pitch, int weight, class_1112 registrationType,
            boolean stream, boolean preload, int attenuation) {
        this.id = id;
        this.stream = stream;
    }

    public class_2960 method_4766() {
        return id;
    }

    /** The file the sound is read from. */
    public class_2960 method_4767() {
        return field_40575.method_45112(method_4766());
    }

    public boolean method_4769() {
        return stream;
    }

    public class_1111 method_4765(class_5819 random) {
        return this;
    }

    /** How a sound entry names its file. */
    public enum class_1112 {
        field_5474, field_5473
    }
}

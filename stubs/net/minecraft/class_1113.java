// Stand-in for Minecraft's class_1113 (a sound instance): its id and the sound set it plays from.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    class_1146 method_4783(class_1144 soundManager);

    static class_5819 method_43221() {
        return class_5819.method_43047();
    }

    /** How a sound fades with distance. */
    enum class_1114 {
        field_5478, field_5476
    }
}

// Stand-in for Minecraft's class_1058 (a sprite), known by the atlas texture it lies on.
package net.minecraft;

public class class_1058 {
    private final class_2960 atlas;

    public class_1058(class_2960 atlas) {
        this.atlas = atlas;
    }

    public class_2960 method_45852() {
        return atlas;
    }
}

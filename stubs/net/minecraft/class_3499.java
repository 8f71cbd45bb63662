// Stand-in for Minecraft's class_3499 (a structure template): its size; the stand-in keeps no blocks.
package net.minecraft;

public class class_3499 {
    private final class_2382 size;

    public class_3499(class_2382 size) {
        this.size = size;
    }

    public class_2382 method_15160() {
        return size;
    }
}

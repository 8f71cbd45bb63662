// Stand-in for Minecraft's class_1011 (a native image): ARGB pixels.
package net.minecraft;

public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /**
     * There is no bounds check here: an x past the width lands in the next row, unlike Minecraft,
     * which throws for a point outside the image.
     */
    public void method_61941(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    public int method_61940(int x, int y) {
        return pixels[y * width + x];
    }
}

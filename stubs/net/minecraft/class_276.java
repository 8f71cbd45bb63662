// Stand-in for Minecraft's class_276 (a framebuffer): its size, colour texture number and
// whether draws go to it; it holds no pixels.
package net.minecraft;

public class class_276 {
    /** The framebuffer draws go to now. */
    public static class_276 bound;
    private static int nextTexture = 1;
    public int field_1482;
    public int field_1481;
    private final int colorAttachment = nextTexture++;

    public class_276(int width, int height) {
        field_1482 = width;
        field_1481 = height;
    }

    public void method_1236(float red, float green, float blue, float alpha) {
    }

    public void method_1234(int width, int height) {
        field_1482 = width;
        field_1481 = height;
    }

    public void method_1230() {
    }

    public void method_1235(boolean setViewport) {
        bound = this;
    }

    public int method_30277() {
        return colorAttachment;
    }
}

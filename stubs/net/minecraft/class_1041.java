// Stand-in for Minecraft's class_1041 (the game window), its native handle and sizes.
package net.minecraft;

public class class_1041 {
    public long method_4490() {
        return 1L;
    }

    /** The scaled width and height the GUI lays out in. */
    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }

    /** The framebuffer's width and height in pixels. */
    public int method_4489() {
        return 854;
    }

    public int method_4506() {
        return 480;
    }
}

// Stand-in for Minecraft's class_1041 (the game window), only its native handle.
package net.minecraft;

public class class_1041 {
    public long method_4490() {
        return 1L;
    }
}

// Stand-in for Minecraft's class_3544 (string helpers): which typed characters are allowed.
package net.minecraft;

public final class class_3544 {
    private class_3544() {}

    public static boolean method_57175(char chr) {
        return chr != '\u00a7' && chr >= ' ' && chr != 127;
    }
}

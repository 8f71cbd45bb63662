// Stand-in for Minecraft's class_151 (an invalid identifier).
package net.minecraft;

public class class_151 extends RuntimeException {
    public class_151(String message) {
        super(message);
    }
}

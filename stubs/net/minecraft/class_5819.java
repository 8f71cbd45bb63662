// Stand-in for Minecraft's class_5819 (a random source).
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);
}

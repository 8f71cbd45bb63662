// Stand-in for Minecraft's class_5863 (a float provider).
package net.minecraft;

public interface class_5863 {
    float method_33920(class_5819 random);
}

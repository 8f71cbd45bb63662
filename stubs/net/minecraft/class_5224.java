// Stand-in for Minecraft's class_5224 (a character visitor): takes each character of an ordered
// text with its index and style; false stops the visit.
package net.minecraft;

@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}

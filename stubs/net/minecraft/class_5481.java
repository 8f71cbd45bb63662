// Stand-in for Minecraft's class_5481 (ordered text): it hands its characters to a visitor.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);
}

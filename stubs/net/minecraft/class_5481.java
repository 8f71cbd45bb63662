// Stand-in for Minecraft's class_5481 (ordered text): here, the plain characters it shows.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    String text();
}

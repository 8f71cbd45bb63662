// Stand-in for Minecraft's class_2648 (the open-mount-screen packet).
package net.minecraft;

public record class_2648(int method_11432, int method_11433, int method_11434) implements class_2596<class_634> {
}

// Stand-in for Minecraft's class_2815 (the client's close-screen packet).
package net.minecraft;

public record class_2815(int method_36168) implements class_2596<Object> {
}

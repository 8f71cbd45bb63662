// Stand-in for Minecraft's class_2645 (the server's close-screen packet).
package net.minecraft;

public record class_2645(int method_36148) implements class_2596<class_634> {
}

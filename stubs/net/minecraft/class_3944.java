// Stand-in for Minecraft's class_3944 (the open-screen packet).
package net.minecraft;

public record class_3944(int method_17592, class_3917<?> method_17593, class_2561 method_17594) implements class_2596<class_634> {
}

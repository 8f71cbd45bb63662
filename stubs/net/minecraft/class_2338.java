// Stand-in for Minecraft's class_2338 (a block position).
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(method_10263 + direction.method_10148(), method_10264 + direction.method_10164(),
            method_10260 + direction.method_10165());
    }
}

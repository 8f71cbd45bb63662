// Stand-in for Minecraft's class_5862 (a constant float provider).
package net.minecraft;

public record class_5862(float value) implements class_5863 {
    public static class_5862 method_33908(float value) {
        return new class_5862(value);
    }

    @Override
    public float method_33920(class_5819 random) {
        return value;
    }
}

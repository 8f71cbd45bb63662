// Stand-in for Minecraft's class_2843 (a chunk's upgrade data), none.
package net.minecraft;

public final class class_2843 {
    public static final class_2843 field_12950 = new class_2843();
}

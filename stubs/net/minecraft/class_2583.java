// Stand-in for Minecraft's class_2583 (a text style), only the empty style.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583();
}

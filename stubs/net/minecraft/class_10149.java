// Stand-in for Minecraft's class_10149 (shader defines); only the empty set.
package net.minecraft;

public final class class_10149 {
    public static final class_10149 field_53930 = new class_10149();
}

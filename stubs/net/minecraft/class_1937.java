// Stand-in for Minecraft's class_1937 (a world).
package net.minecraft;

public abstract class class_1937 implements class_1922 {
    public abstract boolean method_8608();
}

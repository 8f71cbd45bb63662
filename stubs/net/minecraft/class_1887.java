// Stand-in for Minecraft's class_1887 (an enchantment).
package net.minecraft;

public final class class_1887 {
}

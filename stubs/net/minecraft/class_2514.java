// Stand-in for Minecraft's class_2514 (an NBT number): its value.
package net.minecraft;

public record class_2514(Number method_10702) implements class_2520 {
}

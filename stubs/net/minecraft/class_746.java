// Stand-in for Minecraft's class_746 (the client player).
package net.minecraft;

public class class_746 extends class_1297 {
}

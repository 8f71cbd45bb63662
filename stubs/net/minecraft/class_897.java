// Stand-in for Minecraft's class_897 (an entity renderer), only as a mixin target.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
}

// Stand-in for Minecraft's class_4970 (the abstract block), only as a mixin target.
package net.minecraft;

public abstract class class_4970 {
}

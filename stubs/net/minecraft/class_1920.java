// Stand-in for Minecraft's class_1920 (a block render view).
package net.minecraft;

public interface class_1920 extends class_1922 {
}

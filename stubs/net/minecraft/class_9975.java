// Stand-in for Minecraft's class_9975 (the sky renderer); the mod only names it.
package net.minecraft;

public class class_9975 {
}

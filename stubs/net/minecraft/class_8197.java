// Stand-in for Minecraft's class_8197 (a multi-noise biome parameter list); the stand-in's needs
// no parameters.
package net.minecraft;

public final class class_8197 {
}

// Stand-in for Minecraft's class_1959 (a biome); the stand-in's biomes are told apart by their key.
package net.minecraft;

public final class class_1959 {
}

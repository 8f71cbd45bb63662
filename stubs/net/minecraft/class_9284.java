// Stand-in for Minecraft's class_9284 (a firework rocket's component): its flight duration.
package net.minecraft;

public record class_9284(int comp_2391) {
}

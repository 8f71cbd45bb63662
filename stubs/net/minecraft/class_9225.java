// Stand-in for Minecraft's class_9225 (where a pack sits in the list).
package net.minecraft;

public record class_9225(boolean comp_2333, class_3288.class_3289 comp_2334, boolean comp_2335) {
}

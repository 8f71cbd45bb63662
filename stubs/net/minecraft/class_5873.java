// Stand-in for Minecraft's class_5873 (what a carver carves with).
package net.minecraft;

public record class_5873(class_3754 generator, class_5455 registries, class_5539 heights, class_6568 sampler, class_7138 noiseConfig, Object surfaceRule) {
}

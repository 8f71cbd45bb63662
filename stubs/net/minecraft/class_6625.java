// Stand-in for Minecraft's class_6625 (what a structure piece is written with): resources,
// registries and templates.
package net.minecraft;

public record class_6625(class_3300 comp_130, class_5455 comp_131, class_3485 comp_132) {
}

// Stand-in for Minecraft's class_6953 (a noise router), only its final density.
package net.minecraft;

public record class_6953(class_6910 comp_486) {
}

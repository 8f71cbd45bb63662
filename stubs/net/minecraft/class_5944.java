// Stand-in for Minecraft's class_5944 (a compiled shader program), known by its key.
package net.minecraft;

public record class_5944(class_10156 key) {
}

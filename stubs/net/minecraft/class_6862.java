// Stand-in for Minecraft's class_6862 (a tag key), named by its id.
package net.minecraft;

public record class_6862<T>(class_2960 comp_327) {
}

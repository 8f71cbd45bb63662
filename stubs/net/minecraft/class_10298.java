// Stand-in for Minecraft's class_10298 (the id the server gives a recipe in the client's recipe book).
package net.minecraft;

public record class_10298(int comp_3267) {
}

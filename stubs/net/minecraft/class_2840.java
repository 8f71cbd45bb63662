// Stand-in for Minecraft's class_2840 (the packet asking the server to fill a screen with a recipe).
package net.minecraft;

public record class_2840(int syncId, class_10298 recipeId, boolean craftAll) implements class_2596<Object> {
}

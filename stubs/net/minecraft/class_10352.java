// Stand-in for Minecraft's class_10352 (the context a recipe display is resolved in); the stand-in's
// displays need none of it.
package net.minecraft;

public final class class_10352 {
}

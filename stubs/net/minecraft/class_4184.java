// Stand-in for Minecraft's class_4184 (the camera); the mod only names it.
package net.minecraft;

public class class_4184 {
}

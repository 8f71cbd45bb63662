// Stand-in for Minecraft's class_4231 (a decoded sound): its bytes.
package net.minecraft;

public record class_4231(byte[] data) {
}

// Stand-in for Minecraft's class_2535 (the client connection), only as a mixin target.
package net.minecraft;

public class class_2535 {
}

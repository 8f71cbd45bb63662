// Stand-in for Minecraft's class_634 (the client play network handler), only as a mixin target.
package net.minecraft;

public class class_634 {
}

// Stand-in for Minecraft's class_342 (a text field), only as a focusable element.
package net.minecraft;

public class class_342 implements class_364 {
}

// Stand-in for Minecraft's class_9331 (a data component type): a key for a value of type T.
package net.minecraft;

public final class class_9331<T> {
}

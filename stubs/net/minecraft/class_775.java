// Stand-in for Minecraft's class_775 (the fluid renderer): the mod only hooks it.
package net.minecraft;

public class class_775 {
}

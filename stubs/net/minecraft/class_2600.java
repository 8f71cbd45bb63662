// Stand-in for Minecraft's class_2600 (the network thread utilities, which hand a packet to the
// client thread): the mod only hooks it.
package net.minecraft;

public class class_2600 {
}

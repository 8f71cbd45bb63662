// Stand-in for Minecraft's class_744 (a player's movement input): forward and sideways movement.
package net.minecraft;

public class class_744 {
    public float field_3905;
    public float field_3907;
}

// Stand-in for Minecraft's class_744 (a player's movement input): forward and sideways movement
// and the keys held.
package net.minecraft;

public class class_744 {
    public float field_3905;
    public float field_3907;
    public class_10185 field_54155 = class_10185.field_54098;
}

// Stand-in for Minecraft's class_265 (a voxel shape); shapes are compared by identity.
package net.minecraft;

public class class_265 {
}

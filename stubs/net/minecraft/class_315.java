// Stand-in for Minecraft's class_315 (the game options): the view distance in chunks.
package net.minecraft;

public class class_315 {
    public int viewDistance = 12;

    public int method_38521() {
        return viewDistance;
    }
}

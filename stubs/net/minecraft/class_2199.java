// Stand-in for Minecraft's class_2199 (an anvil block).
package net.minecraft;

public class class_2199 extends class_2248 {
    public class_2199() {
        super(false, null);
        screen = true;
    }
}

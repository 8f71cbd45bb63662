// Stand-in for Minecraft's class_1661 (the player inventory): 36 main slots (0-8 the hotbar),
// 4 armor slots and the offhand, and the selected hotbar slot.
package net.minecraft;

public class class_1661 extends class_1277 {
    public int field_7545;

    public class_1661() {
        super(41);
    }
}

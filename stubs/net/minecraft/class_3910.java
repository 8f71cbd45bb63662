// Stand-in for Minecraft's class_3910 (a cartography table's handler): map, material and result, then
// the player's slots.
package net.minecraft;

public class class_3910 extends class_1703 {
    public class_3910(int syncId, class_1661 playerInventory) {
        super(null, syncId);
        class_1277 slots = new class_1277(3);
        for (int i = 0; i < 3; i++) method_7621(new class_1735(slots, i, 0, 0));
        addPlayerSlots(playerInventory);
    }
}

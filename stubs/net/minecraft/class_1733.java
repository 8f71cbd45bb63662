// Stand-in for Minecraft's class_1733 (a shulker box's handler): its 27 slots, then the player's.
package net.minecraft;

public class class_1733 extends class_1703 {
    public class_1733(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(null, syncId);
        for (int i = 0; i < 27; i++) method_7621(new class_1735(inventory, i, 0, 0));
        addPlayerSlots(playerInventory);
    }
}

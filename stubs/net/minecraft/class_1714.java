// Stand-in for Minecraft's class_1714 (a crafting table's handler): the 3 by 3 result and grid, then
// the player's slots.
package net.minecraft;

public class class_1714 extends class_1729<class_9694, class_3955> {
    public class_1714(int syncId, class_1661 playerInventory) {
        super(class_3917.field_17333, syncId, 3, 3);
        addPlayerSlots(playerInventory);
    }
}

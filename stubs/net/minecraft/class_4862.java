// Stand-in for Minecraft's class_4862 (a smithing table's handler): template, base, addition and
// result, then the player's slots.
package net.minecraft;

public class class_4862 extends class_1703 {
    public class_4862(int syncId, class_1661 playerInventory) {
        super(null, syncId);
        class_1277 slots = new class_1277(4);
        for (int i = 0; i < 4; i++) method_7621(new class_1735(slots, i, 0, 0));
        addPlayerSlots(playerInventory);
    }
}

// Stand-in for Minecraft's class_1707 (a generic container handler): rows of 9 container slots,
// then the player's slots.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.inventory = inventory;
        for (int i = 0; i < rows * 9; i++) method_7621(new class_1735(inventory, i, 0, 0));
        addPlayerSlots(playerInventory);
    }

    public class_1263 method_7629() {
        return inventory;
    }
}

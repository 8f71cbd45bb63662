// Stand-in for Minecraft's class_1723 (the player's own inventory handler, sync id 0): the 2 by 2
// crafting result and grid, armor, main, hotbar and offhand slots.
package net.minecraft;

public class class_1723 extends class_1729<class_9694, class_3955> {
    public class_1723(class_1661 inventory) {
        super(null, 0, 2, 2);
        for (int i = 39; i >= 36; i--) method_7621(new class_1735(inventory, i, 0, 0));
        addPlayerSlots(inventory);
        method_7621(new class_1735(inventory, 40, 0, 0));
    }
}

// Stand-in for Minecraft's class_1723 (the player's own inventory handler, sync id 0): the
// crafting result and grid, armor, main, hotbar and offhand slots.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(null, 0);
        class_1277 crafting = new class_1277(5);
        for (int i = 0; i < 5; i++) method_7621(new class_1735(crafting, i, 0, 0));
        for (int i = 39; i >= 36; i--) method_7621(new class_1735(inventory, i, 0, 0));
        addPlayerSlots(inventory);
        method_7621(new class_1735(inventory, 40, 0, 0));
    }
}

// Stand-in for Minecraft's class_1304 (an equipment slot), with the player inventory slot it is:
// the hands are the selected slot and 40, the armor 36 (feet) to 39 (head).
package net.minecraft;

public enum class_1304 {
    field_6173(-1), field_6171(40), field_6166(36), field_6172(37), field_6174(38), field_6169(39);

    final int inventorySlot;

    class_1304(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }
}

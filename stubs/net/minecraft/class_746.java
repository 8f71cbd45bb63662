// Stand-in for Minecraft's class_746 (the client player): its inventory and handlers, and its
// movement input; it sneaks while the input holds sneak; its equipment is in its inventory; its recipe book.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public class_744 field_3913 = new class_744();
    private final class_299 recipeBook = new class_299();

    public class_746() {
        super(class_1299.field_6097);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public boolean method_21823() {
        return field_3913.field_54155.comp_3164();
    }

    public class_299 method_3130() {
        return recipeBook;
    }

    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot.inventorySlot < 0 ? inventory.field_7545 : slot.inventorySlot);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    /** The stack in a hand: the selected hotbar slot or the offhand. */
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.field_7545 : 40);
    }
}

// Stand-in for Minecraft's class_492 (the merchant screen): the selected trade, the first trade
// shown in its seven-row list, and how often the selection was sent to the server.
package net.minecraft;

public class class_492 extends class_465<class_1728> {
    private int field_19161;
    int field_19163;
    public int syncedSelections;

    public class_492(class_1728 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    private void method_2496() {
        field_2797.method_7650(field_19161);
        syncedSelections++;
    }
}

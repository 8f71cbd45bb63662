// Stand-in for Minecraft's class_1722 (the hopper screen handler); its slots are not modelled.
package net.minecraft;

public class class_1722 extends class_1703 {
    public class_1722(int syncId, class_1661 playerInventory) {
        super(class_3917.field_17335, syncId);
    }
}

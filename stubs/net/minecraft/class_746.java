// Stand-in for Minecraft's class_746 (the client player).
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;

    public class_746() {
        super(class_1299.field_6097);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}

// Stand-in for Minecraft's class_746 (the client player).
package net.minecraft;

public class class_746 extends class_1297 {
    public class_746() {
        super(class_1299.field_6097);
    }
}

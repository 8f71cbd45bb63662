// Stand-in for Minecraft's class_1657 (a player).
package net.minecraft;

public abstract class class_1657 extends class_1297 {
    protected class_1657(class_1299<?> type) {
        super(type);
    }
}

// Stand-in for Minecraft's class_1542 (a dropped item entity): the stack it carries.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1799 stack) {
        super(class_1299.field_6052);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }
}

// Stand-in for Minecraft's class_488 (the hopper screen).
package net.minecraft;

public class class_488 extends class_465<class_1722> {
    public class_488(class_1722 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }
}

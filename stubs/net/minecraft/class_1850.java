// Stand-in for Minecraft's class_1850 (the book cloning recipe: a written book and writable books; a copy for each).
package net.minecraft;

public class class_1850 extends class_1852 {
    public class_1850(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return oneWith(input, item(class_1802.field_8360), item(class_1802.field_8674)) >= 1;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return new class_1799(class_1802.field_8360, oneWith(input, item(class_1802.field_8360), item(class_1802.field_8674)));
    }
}

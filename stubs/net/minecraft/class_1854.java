// Stand-in for Minecraft's class_1854 (the firework star fade recipe: a firework star and dyes).
package net.minecraft;

public class class_1854 extends class_1852 {
    public class_1854(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return oneWith(input, item(class_1802.field_8450), stack -> stack.method_7909() instanceof class_1769) >= 1;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return new class_1799(class_1802.field_8450, 1);
    }
}

// Stand-in for Minecraft's class_1861 (the map extending recipe: a filled map in the middle of a 3 by 3 grid of paper).
package net.minecraft;

public class class_1861 extends class_1852 {
    public class_1861(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        if (input.method_59991() != 3 || input.method_59992() != 3) return false;
        for (int slot = 0; slot < 9; slot++) {
            if (!input.method_59984(slot).method_31574(slot == 4 ? class_1802.field_8204 : class_1802.field_8407)) return false;
        }
        return true;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return new class_1799(class_1802.field_8204, 1);
    }
}

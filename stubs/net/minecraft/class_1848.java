// Stand-in for Minecraft's class_1848 (the banner duplicate recipe: two banners of one kind; one more).
package net.minecraft;

public class class_1848 extends class_1852 {
    public class_1848(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        int[] counts = count(input, stack -> stack.method_7909() instanceof class_1746);
        return counts != null && counts[0] == 2;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        for (int slot = 0; slot < input.method_59983(); slot++) {
            if (!input.method_59984(slot).method_7960()) return new class_1799(input.method_59984(slot).method_7909(), 1);
        }
        return class_1799.field_8037;
    }
}

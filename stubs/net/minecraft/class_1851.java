// Stand-in for Minecraft's class_1851 (the firework rocket recipe: one paper, one to three gunpowder and any firework stars; three rockets that fly as long as the gunpowder).
package net.minecraft;

public class class_1851 extends class_1852 {
    public class_1851(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        int[] counts = count(input, item(class_1802.field_8407), item(class_1802.field_8054), item(class_1802.field_8450));
        return counts != null && counts[0] == 1 && counts[1] >= 1 && counts[1] <= 3;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        class_1799 rockets = new class_1799(class_1802.field_8639, 3);
        rockets.method_57379(class_9334.field_49616, new class_9284(count(input, item(class_1802.field_8407), item(class_1802.field_8054), item(class_1802.field_8450))[1]));
        return rockets;
    }
}

// Stand-in for Minecraft's class_9334 (the data component types the mod reads): unbreakable,
// fireworks, container contents, enchantments and a locked map.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<Boolean> field_49630 = new class_9331<>();
    public static final class_9331<class_9284> field_49616 = new class_9331<>();
    public static final class_9331<class_9288> field_49622 = new class_9331<>();
    public static final class_9331<class_9304> field_49633 = new class_9331<>();
    public static final class_9331<Boolean> field_49648 = new class_9331<>();

    private class_9334() {}
}

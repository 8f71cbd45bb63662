// Stand-in for Minecraft's class_1802 (the items; the block items place their blocks), each registered in class_7923.field_41178.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", 64);
    public static final class_1792 field_8833 = register("elytra", 1);
    public static final class_1792 field_8287 = register("experience_bottle", 64);
    public static final class_1792 field_8288 = register("totem_of_undying", 1);
    public static final class_1792 field_8639 = register("firework_rocket", 64);
    public static final class_1792 field_8407 = register("paper", 64);
    public static final class_1792 field_8054 = register("gunpowder", 64);
    public static final class_1792 field_8450 = register("firework_star", 64);
    public static final class_1792 field_8204 = register("filled_map", 64);
    public static final class_1792 field_8895 = register("map", 64);
    public static final class_1792 field_8141 = register("glass_pane", 64);
    public static final class_1792 field_8360 = register("written_book", 16);
    public static final class_1792 field_8674 = register("writable_book", 1);
    public static final class_1792 field_8539 = register("white_banner", new class_1746(16));
    public static final class_1792 field_8446 = register("white_dye", new class_1769(64));
    public static final class_1792 field_22020 = register("netherite_ingot", 64);
    public static final class_1792 field_22022 = register("netherite_chestplate", 1);
    public static final class_1792 field_41946 = register("netherite_upgrade_smithing_template", 64);
    public static final class_1792 field_8802 = register("diamond_sword", 1);
    public static final class_1792 field_8377 = register("diamond_pickaxe", 1);
    public static final class_1792 field_8556 = register("diamond_axe", 1);
    public static final class_1792 field_8250 = register("diamond_shovel", 1);
    public static final class_1792 field_8527 = register("diamond_hoe", 1);
    public static final class_1792 field_8805 = register("diamond_helmet", 1);
    public static final class_1792 field_8058 = register("diamond_chestplate", 1);
    public static final class_1792 field_8348 = register("diamond_leggings", 1);
    public static final class_1792 field_8285 = register("diamond_boots", 1);
    public static final class_1792 field_8807 = register("diamond_horse_armor", 1);
    public static final class_1792 field_8466 = register("ender_chest", new class_1747(class_2246.field_10443, 64));
    public static final class_1792 field_8545 = register("shulker_box", new class_1747(class_2246.field_10603, 1));
    public static final class_1792 field_8782 = register("anvil", new class_1747(class_2246.field_10535, 64));
    /**
     * Minecraft's chipped and damaged anvil items place the chipped and damaged anvil blocks from
     * its block list; here each of the two places a new anvil block of its own, neither
     * class_2246.field_10535 nor any other block field.
     */
    public static final class_1792 field_8750 = register("chipped_anvil", new class_1747(new class_2199(), 64));
    public static final class_1792 field_8427 = register("damaged_anvil", new class_1747(new class_2199(), 64));

    static {
        field_8833.maxDamage = 432;
        for (String station : java.util.List.of("crafting_table", "smithing_table", "stonecutter", "grindstone", "loom", "cartography_table")) {
            register(station, new class_1747(class_7923.field_41175.method_10223(class_2960.method_60654(station)), 64));
        }
    }

    private class_1802() {}

    public static class_1792 register(String name, int maxCount) {
        return register(name, new class_1792(maxCount));
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_7923.field_41178.register(class_2960.method_60654(name), item);
    }
}

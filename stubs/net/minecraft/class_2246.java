// Stand-in for Minecraft's class_2246 (the blocks): air, stone, water, lava and the ores the mod
// names, each registered in class_7923.field_41175. Blocks without a known name use their field
// name as id. Stairs, slabs, wool and glass of a few kinds carry the vanilla variant names. The containers and
// work stations open a screen when used.
package net.minecraft;

import java.util.List;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", false, null);
    public static final class_2248 field_10340 = register("stone", true, null);
    public static final class_2248 field_10382 = register("water", false, class_3486.field_15517);
    public static final class_2248 field_10164 = register("lava", false, class_3486.field_15518);
    public static final class_2248 field_10369 = register("cave_air", false, null);
    public static final class_2248 field_10418 = register("field_10418", true, null);
    public static final class_2248 field_10312 = register("hopper", false, null);
    public static final class_2248 field_29219 = register("field_29219", true, null);
    public static final class_2248 field_10212 = register("field_10212", true, null);
    public static final class_2248 field_29027 = register("field_29027", true, null);
    public static final class_2248 field_10571 = register("field_10571", true, null);
    public static final class_2248 field_29026 = register("field_29026", true, null);
    public static final class_2248 field_10090 = register("field_10090", true, null);
    public static final class_2248 field_29028 = register("field_29028", true, null);
    public static final class_2248 field_10080 = register("field_10080", true, null);
    public static final class_2248 field_29030 = register("field_29030", true, null);
    public static final class_2248 field_10442 = register("field_10442", true, null);
    public static final class_2248 field_29029 = register("field_29029", true, null);
    public static final class_2248 field_10013 = register("field_10013", true, null);
    public static final class_2248 field_29220 = register("field_29220", true, null);
    public static final class_2248 field_27120 = register("field_27120", true, null);
    public static final class_2248 field_29221 = register("field_29221", true, null);
    public static final class_2248 field_23077 = register("field_23077", true, null);
    public static final class_2248 field_10213 = register("field_10213", true, null);
    public static final class_2248 field_22109 = register("field_22109", true, null);
    public static final class_2248 field_10443 = screen(register("ender_chest", false, null));
    public static final class_2248 field_10034 = screen(register("chest", false, null));
    public static final class_2248 field_10603 = class_7923.field_41175.register(class_2960.method_60654("shulker_box"), new class_2480());
    public static final class_2248 field_10535 = class_7923.field_41175.register(class_2960.method_60654("anvil"), new class_2199());
    public static final class_2248 field_9980 = screen(register("crafting_table", true, null));
    public static final class_2248 field_16329 = screen(register("smithing_table", true, null));
    public static final class_2248 field_16335 = screen(register("stonecutter", false, null));
    public static final class_2248 field_16337 = screen(register("grindstone", false, null));
    public static final class_2248 field_10083 = screen(register("loom", true, null));
    public static final class_2248 field_16336 = screen(register("cartography_table", true, null));

    static {
        class_2769<String> facing = new class_2769<>("facing", List.of("north", "south", "west", "east"));
        class_2769<String> half = new class_2769<>("half", List.of("bottom", "top"));
        class_2769<Boolean> waterlogged = new class_2769<>("waterlogged", List.of(false, true));
        for (String wood : List.of("oak", "spruce", "birch")) {
            // Stairs here lack Minecraft's shape property, so each holds fewer states.
            register(wood + "_stairs", false, null, facing, half, waterlogged);
            // Minecraft's slabs have a type property of bottom, top and double instead of this
            // half property, so no double slab state exists here.
            register(wood + "_slab", false, null, half, waterlogged);
        }
        // Glass and white stained glass are opaque here, unlike Minecraft, where neither is an
        // opaque full cube.
        for (String name : List.of("white_wool", "orange_wool", "glass", "white_stained_glass", "example:oak_stairs")) register(name, true, null);
    }

    private class_2246() {}

    private static class_2248 screen(class_2248 block) {
        block.screen = true;
        return block;
    }

    private static class_2248 register(String name, boolean opaque, class_6862<class_3611> fluid, class_2769<?>... properties) {
        return class_7923.field_41175.register(class_2960.method_60654(name), new class_2248(opaque, fluid, properties));
    }
}

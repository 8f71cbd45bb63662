package me.matl114.hacks.utils;

import me.matl114.utils.collections.FlagEntry;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2480;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3965;

/** What using and placing blocks would do. */
public final class InteractUtils {
    private InteractUtils() {}

    /**
     * The state the block would take if placed through this hit, or null if it cannot be placed
     * there, as where it would meet the player or another entity.
     */
    public static class_2680 getBlockPlacement(class_2248 block, class_1657 player, class_1937 world, class_3965 hit) {
        class_1750 context = new class_1750(world, player, class_1268.field_5808, new class_1799(block.method_8389(), 1), hit);
        class_2680 state = context.method_7716() ? block.method_9605(context) : null;
        return state != null && world.method_8628(state, context.method_8037(), class_3726.method_16195(player)) ? state : null;
    }

    /** A shulker box opens when nothing solid stands on the side it opens towards. */
    public static boolean canShulkerOpen(class_1922 world, class_2338 pos, class_2680 state) {
        class_2350 facing = state.method_11654(class_2480.field_11496);
        class_2338 front = pos.method_10093(facing);
        return world.method_8320(front).method_26220(world, front).method_1110();
    }

    /** An ender chest opens unless a solid block stands on it. */
    public static boolean canEnderChestOpen(class_1922 world, class_2338 pos) {
        class_2338 above = pos.method_10093(class_2350.field_11036);
        return !world.method_8320(above).method_26212(world, above);
    }

    /**
     * Whether using this hit places a block: a hit flagged as on a block that opens when used
     * places only while the player sneaks.
     */
    public static boolean canInteractAndPlace(class_1657 player, FlagEntry<class_3965> hit) {
        return !hit.flag() || player.method_21823();
    }
}

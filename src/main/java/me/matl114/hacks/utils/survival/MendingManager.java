package me.matl114.hacks.utils.survival;

import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Mends worn and held tools with experience bottles: looking straight down, it throws one bottle a
 * tick from the hand while the tools still want experience, and ends when they want none or no
 * bottle is left.
 */
public class MendingManager {
    /** Experience points a bottle gives on average (3 to 11). */
    private static final int XP_PER_BOTTLE = 7;
    private static final int[] EQUIPPED_SLOTS = {36, 37, 38, 39, 40};
    private static final class_310 mc = class_310.method_1551();

    public record Result(int thrownBottles, int missingXp) {}

    private Predicate<class_1799> tools;
    private CompletableFuture<Result> future;
    private int thrownBottles;

    /**
     * Experience points the tools the predicate selects in the hand and the equipment slots still
     * want; a point mends two durability.
     */
    public static int calculateXPCount(Predicate<class_1799> tools) {
        if (mc.field_1724 == null) return 0;
        int xp = 0;
        for (class_1799 stack : equipped(mc.field_1724)) {
            if (!stack.method_7960() && tools.test(stack)) xp += (stack.method_7919() + 1) / 2;
        }
        return xp;
    }

    /** Bottles to hold for the experience the tools want. */
    public static int requiredBottlesForSupply(Predicate<class_1799> tools) {
        return (calculateXPCount(tools) + XP_PER_BOTTLE - 1) / XP_PER_BOTTLE;
    }

    private static class_1799[] equipped(class_746 player) {
        class_1799[] stacks = new class_1799[EQUIPPED_SLOTS.length + 1];
        for (int i = 0; i < EQUIPPED_SLOTS.length; i++) stacks[i] = player.method_31548().method_5438(EQUIPPED_SLOTS[i]);
        stacks[EQUIPPED_SLOTS.length] = player.method_31548().method_5438(InventoryUtils.getSelectedSlot());
        return stacks;
    }

    public CompletableFuture<Result> start(Predicate<class_1799> tools) {
        cancel();
        this.tools = tools;
        thrownBottles = 0;
        future = new CompletableFuture<>();
        return future;
    }

    public boolean isRunning() {
        return future != null && !future.isDone();
    }

    public void tick() {
        if (!isRunning()) return;
        if (mc.field_1724 == null) {
            future.completeExceptionally(new IllegalStateException("Minecraft player is not ready"));
            return;
        }
        int missing = calculateXPCount(tools);
        var bottle = InventoryUtils.findPlayerItem(stack -> stack.method_31574(class_1802.field_8287), false, true);
        if (missing == 0 || bottle == null) {
            future.complete(new Result(thrownBottles, missing));
            return;
        }
        boolean offhand = bottle.index() == 40;
        Runnable restore = InvExtra.INSTANCE.swapItemToHand(bottle.index(), offhand);
        if (restore == null) {
            future.complete(new Result(thrownBottles, missing));
            return;
        }
        mc.field_1724.method_36457(90.0F);
        InteractionTasks.interactItem(offhand ? class_1268.field_5810 : class_1268.field_5808, true, true);
        thrownBottles++;
        restore.run();
    }

    public void cancel() {
        if (isRunning()) future.cancel(false);
    }
}

package me.matl114.hacks;

import java.util.function.Predicate;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.interact.Interact;
import me.matl114.hacks.modules.interact.InteractExtra;
import me.matl114.hacks.modules.interact.SequencedActionManager;
import me.matl114.hacks.utils.enums.LegalInteractMode;
import me.matl114.hacks.utils.player.InteractResult;

import net.minecraft.class_1268;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;
import net.minecraft.class_310;
import net.minecraft.class_638;

/** The interaction modules. */
public class InteractionTasks extends ModuleGroup {
    private static InteractionTasks instance;
    private final SequencedActionManager sequencedActionManager;

    public InteractionTasks() {
        super("interaction");
        instance = this;
        sequencedActionManager = add(new SequencedActionManager());
        add(new Interact());
        add(new InteractExtra());
    }

    /** A hit on the side of the block at pos that faces the point, at that side's centre. */
    public static class_3965 createHitResult(class_2338 pos, class_243 from) {
        double dx = from.field_1352 - pos.method_10263() - 0.5, dy = from.field_1351 - pos.method_10264() - 0.5, dz = from.field_1350 - pos.method_10260() - 0.5;
        double most = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
        class_2350 side = most == Math.abs(dy) ? (dy > 0 ? class_2350.field_11036 : class_2350.field_11033)
                : most == Math.abs(dx) ? (dx > 0 ? class_2350.field_11034 : class_2350.field_11039)
                : (dz > 0 ? class_2350.field_11035 : class_2350.field_11043);
        return new class_3965(faceCenter(pos, side), side, pos, false);
    }

    /** The centre of the block's face on that side. */
    public static class_243 faceCenter(class_2338 pos, class_2350 side) {
        return new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5,
                pos.method_10264() + 0.5 + side.method_10164() * 0.5, pos.method_10260() + 0.5 + side.method_10165() * 0.5);
    }

    /** Whether a use in this mode can go out now: always, as ROTATE queues its uses behind those waiting for their turn. */
    public static boolean canHandleInteract(LegalInteractMode mode, class_3965 hit) {
        return true;
    }

    /** Uses the hand on the hit in this mode, swinging it, if asked, once the use went out. */
    public static InteractResult handlePlaceMode(LegalInteractMode mode, class_3965 hit, class_1268 hand, boolean swingHand) {
        InteractResult result = Interact.INSTANCE.interact(mode, hit, hand);
        if (swingHand && result.isSuccess()) {
            Runnable swing = () -> {
                if (class_310.method_1551().field_1724 != null) class_310.method_1551().field_1724.method_6104(hand);
            };
            if (result.isFinished()) swing.run();
            else Interact.INSTANCE.afterLastUse(swing);
        }
        return result;
    }

    /**
     * Uses the item in a hand, facing where the player faces; with requireItem an empty hand sends
     * nothing. Swings the hand if asked.
     */
    public static InteractResult interactItem(class_1268 hand, boolean requireItem, boolean swingHand) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || requireItem && mc.field_1724.method_5998(hand).method_7960()) return InteractResult.UNREACHABLE_STATE;
        mc.field_1761.method_2919(mc.field_1724, hand);
        if (swingHand) mc.field_1724.method_6104(hand);
        return InteractResult.SUCCESS;
    }

    /**
     * Puts the hand back once the uses made in this mode went out: at once when they went out at
     * once, else after the waiting uses, the restores asked later first.
     */
    public static void finishInteractGhostHand(LegalInteractMode mode, Runnable restore) {
        if (mode.canMultiRotPlace()) restore.run();
        else Interact.INSTANCE.restoreAfterUses(restore);
    }

    /**
     * The block a screen opening now belongs to: the one the client last used an item on, if it
     * is of the kind the predicate accepts; else null.
     */
    public static class_2338 predictBlockScreenFrom(Predicate<class_2248> block) {
        var last = instance.sequencedActionManager.lastBlockPlace;
        class_638 world = class_310.method_1551().field_1687;
        if (last == null || world == null) return null;
        class_2338 pos = last.val().hitResult().method_17777();
        return block.test(world.method_8320(pos).method_26204()) ? pos : null;
    }
}

// Stand-in for Minecraft's class_636 (the client interaction manager): the current game mode, using
// a hand on a block and clicking slots, as the client does before the server answers. A use on a
// block that opens a screen sends the use and leaves the screen to the server, unless the player
// sneaks with an item; else a block item places its block where the hit says. A click swaps a
// slot with a hotbar slot or the offhand, shift-clicks a stack across, picks up and puts down with
// the cursor, or drops; on a crafting result it crafts (all it can with a shift-click or a
// whole-stack drop), as the server would. Using an item only
// sends the use. Breaking a block sends its start and finish with sequence numbers.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_636 {
    public class_1934 gameMode = class_1934.field_9215;
    /** Ticks it takes to break a block outside creative; the stand-in knows no block hardness. */
    public int breakTicks = 5;
    private class_2338 breaking;
    private int breakProgress;

    public class_1934 method_2920() {
        return gameMode;
    }

    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_638 world = (class_638) player.method_5770();
        class_310.method_1551().method_1562().method_52787(new class_2885(hand, hit, nextSequence()));
        class_1799 stack = player.method_5998(hand);
        class_2338 pos = hit.method_17777();
        if (!(player.method_21823() && !stack.method_7960()) && world.method_8320(pos).method_26196(world, pos) != null) {
            return class_1269.field_5812;
        }
        if (stack.method_7909() instanceof class_1747 item) {
            class_1750 context = new class_1750(world, player, hand, stack, hit);
            class_2680 placed = context.method_7716() ? item.method_7711().method_9605(context) : null;
            if (placed != null && world.method_8628(placed, context.method_8037(), class_3726.method_16195(player))) {
                world.method_8652(context.method_8037(), placed, 11);
                stack.method_7939(stack.method_7947() - 1);
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }

    /** Uses the item in a hand: sends the use with the next sequence number. */
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        class_310.method_1551().method_1562().method_52787(new class_2886(hand, nextSequence(), player.method_36454(), player.method_36455()));
        return class_1269.field_5812;
    }

    /** Asks the server to fill the screen with the recipe. */
    public void method_2912(int syncId, class_10298 recipeId, boolean craftAll) {
        class_310.method_1551().method_1562().method_52787(new class_2840(syncId, recipeId, craftAll));
    }

    /** Starts breaking a block; in creative it breaks at once. */
    public boolean method_2910(class_2338 pos, class_2350 side) {
        breaking = pos;
        breakProgress = 0;
        sendBlockAction(class_2846.class_2847.field_12968, pos, side);
        if (gameMode == class_1934.field_9220) breakBlock(pos);
        return true;
    }

    /** Goes on breaking the block begun; it breaks once breakTicks calls went by. */
    public boolean method_2902(class_2338 pos, class_2350 side) {
        if (!pos.equals(breaking)) return method_2910(pos, side);
        if (++breakProgress >= breakTicks) {
            sendBlockAction(class_2846.class_2847.field_12973, pos, side);
            breakBlock(pos);
        }
        return true;
    }

    private void sendBlockAction(class_2846.class_2847 action, class_2338 pos, class_2350 side) {
        class_310.method_1551().method_1562().method_52787(new class_2846(action, pos, side, nextSequence()));
    }

    /** Starts a sequenced action in the client's world. */
    private static int nextSequence() {
        return class_310.method_1551().field_1687.method_41925().method_41942().field_37954;
    }

    private void breakBlock(class_2338 pos) {
        class_310.method_1551().field_1687.method_8652(pos, class_2246.field_10124.method_9564(), 11);
        breaking = null;
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        class_1703 handler = ((class_746) player).field_7512;
        if (handler.field_7763 != syncId) return;
        class_1661 inventory = ((class_746) player).method_31548();
        class_1735 slot = handler.method_7611(slotId);
        boolean result = handler instanceof class_1729<?, ?> crafting && slotId == crafting.method_7655();
        if (action == class_1713.field_7794 && result) {
            List<class_1735> targets = new ArrayList<>(playerSlots(handler, inventory));
            Collections.reverse(targets);
            while (!slot.method_7677().method_7960() && fits(targets, slot.method_7677())) {
                insert(targets, ((class_1729<?, ?>) handler).takeResult().method_7972());
            }
        } else if (action == class_1713.field_7794) {
            quickMove(handler, slot, inventory);
        } else if (action == class_1713.field_7795 && result) {
            class_1792 item = slot.method_7677().method_7909();
            do ((class_1729<?, ?>) handler).takeResult();
            while (button == 1 && !slot.method_7677().method_7960() && slot.method_7677().method_31574(item));
        } else if (action == class_1713.field_7795) {
            slot.method_7677().method_7934(button == 1 ? slot.method_7677().method_7947() : 1);
        } else if (action == class_1713.field_7790 && result) {
            class_1799 cursor = handler.method_34255();
            if (cursor.method_7960()) handler.method_34254(((class_1729<?, ?>) handler).takeResult().method_7972());
            else if (class_1799.method_31577(cursor, slot.method_7677()) && cursor.method_7947() + slot.method_7677().method_7947() <= cursor.method_7914()) {
                cursor.method_7939(cursor.method_7947() + ((class_1729<?, ?>) handler).takeResult().method_7947());
            }
        } else if (action == class_1713.field_7790) {
            pickup(handler, slot, button);
        } else if (action == class_1713.field_7791) {
            class_1799 held = inventory.method_5438(button);
            inventory.method_5447(button, slot.method_7677());
            slot.method_48931(held);
        }
        if (handler instanceof class_1729<?, ?> crafting && !result) crafting.updateResult();
    }

    /**
     * A left click: picks the stack up, puts the cursor down, adds to an equal stack, or swaps. A
     * right click picks up half, or puts one of the cursor down.
     */
    private static void pickup(class_1703 handler, class_1735 slot, int button) {
        class_1799 cursor = handler.method_34255();
        class_1799 there = slot.method_7677();
        if (button == 1 && cursor.method_7960() && !there.method_7960()) {
            handler.method_34254(there.method_7971((there.method_7947() + 1) / 2));
        } else if (button == 1 && (there.method_7960() || class_1799.method_31577(there, cursor))) {
            if (there.method_7960()) slot.method_48931(cursor.method_7971(1));
            else if (there.method_7947() < there.method_7914()) {
                there.method_7939(there.method_7947() + 1);
                cursor.method_7934(1);
            }
            if (cursor.method_7960()) handler.method_34254(class_1799.field_8037);
        } else if (cursor.method_7960()) {
            handler.method_34254(there);
            slot.method_48931(class_1799.field_8037);
        } else if (there.method_7960()) {
            slot.method_48931(cursor);
            handler.method_34254(class_1799.field_8037);
        } else if (class_1799.method_31577(there, cursor)) {
            int moved = Math.min(cursor.method_7947(), there.method_7914() - there.method_7947());
            there.method_7939(there.method_7947() + moved);
            cursor.method_7934(moved);
            if (cursor.method_7960()) handler.method_34254(class_1799.field_8037);
        } else {
            slot.method_48931(cursor);
            handler.method_34254(there);
        }
    }

    private static List<class_1735> playerSlots(class_1703 handler, class_1661 playerInventory) {
        return handler.field_7761.stream().filter(slot -> slot.field_7871 == playerInventory && slot.method_34266() < 36).toList();
    }

    /**
     * Shift-click: from the player's slots into the other ones, first to last (in the player's own
     * screen, between the hotbar and the rest), or from the other ones into the player's, last to
     * first.
     */
    private static void quickMove(class_1703 handler, class_1735 from, class_1661 playerInventory) {
        boolean fromPlayer = from.field_7871 == playerInventory;
        List<class_1735> targets = new ArrayList<>(fromPlayer && handler instanceof class_1723
                ? playerSlots(handler, playerInventory).stream().filter(slot -> (slot.method_34266() < 9) != (from.method_34266() < 9)).toList()
                : fromPlayer ? handler.field_7761.stream().filter(slot -> slot.field_7871 != playerInventory && slot.method_7680(from.method_7677())).toList()
                : playerSlots(handler, playerInventory));
        if (!fromPlayer) Collections.reverse(targets);
        insert(targets, from.method_7677());
        if (from.method_7677().method_7960()) from.method_48931(class_1799.field_8037);
    }

    private static boolean fits(List<class_1735> targets, class_1799 stack) {
        return targets.stream().anyMatch(slot -> slot.method_7677().method_7960()
                || class_1799.method_31577(slot.method_7677(), stack) && slot.method_7677().method_7947() + stack.method_7947() <= stack.method_7914());
    }

    /** Onto equal stacks first, then into empty slots; what is moved leaves the stack. */
    private static void insert(List<class_1735> targets, class_1799 moving) {
        for (boolean empty : new boolean[] {false, true}) {
            for (class_1735 target : targets) {
                class_1799 there = target.method_7677();
                if (moving.method_7960() || empty != there.method_7960()) continue;
                if (empty) {
                    target.method_48931(moving.method_7972());
                    moving.method_7939(0);
                } else if (class_1799.method_31577(there, moving)) {
                    int moved = Math.min(moving.method_7947(), there.method_7914() - there.method_7947());
                    there.method_7939(there.method_7947() + moved);
                    moving.method_7934(moved);
                }
            }
        }
    }
}

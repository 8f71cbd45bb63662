// Stand-in for Minecraft's class_636 (the client interaction manager): the current game mode, using
// a hand on a block and clicking slots, as the client does before the server answers. A use on a
// block that opens a screen sends the use and leaves the screen to the server, unless the player
// sneaks with an item; else a block item places its block where the hit says. A click swaps a
// slot with a hotbar slot or the offhand, or shift-clicks a stack across (the only clicks the mod
// makes here). Using an item only sends the use. Breaking a block sends its start and finish with
// sequence numbers.
package net.minecraft;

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
            if (context.method_7716()) {
                world.method_8652(context.method_8037(), item.method_7711().method_9605(context), 11);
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
        if (handler.field_7763 == syncId && action == class_1713.field_7794) {
            quickMove(handler, handler.method_7611(slotId), ((class_746) player).method_31548());
            return;
        }
        if (handler.field_7763 != syncId || action != class_1713.field_7791) return;
        class_1661 inventory = ((class_746) player).method_31548();
        class_1735 slot = handler.method_7611(slotId);
        class_1799 held = inventory.method_5438(button);
        inventory.method_5447(button, slot.method_7677());
        slot.method_48931(held);
    }

    /**
     * Shift-click: the stack goes from the player's slots into the other ones, first to last, or
     * from the other ones into the player's, last to first; onto equal stacks first, then into
     * empty slots.
     */
    private static void quickMove(class_1703 handler, class_1735 from, class_1661 playerInventory) {
        java.util.List<class_1735> targets = new java.util.ArrayList<>(handler.field_7761.stream()
                .filter(slot -> (slot.field_7871 == playerInventory) != (from.field_7871 == playerInventory)).toList());
        if (from.field_7871 != playerInventory) java.util.Collections.reverse(targets);
        class_1799 moving = from.method_7677();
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
                    moving.method_7939(moving.method_7947() - moved);
                }
            }
        }
        if (moving.method_7960()) from.method_48931(class_1799.field_8037);
    }
}

/*
 * Gathers items accepted by a predicate from shulker boxes and the ender chest into the player's
 * inventory until a requested count is held. onTick fixes the target count on the first tick and
 * then lets the ShulkerRoundTask superclass drive rounds, which call scoreBox to rank boxes,
 * transfer to move items, and satisfied and progress to decide when to stop. transfer queues three
 * clicks per container slot on an InventoryOperationTask. Those clicks share a per-slot record of
 * the player's highest empty slot, so a move that fills that slot can be undone. The
 * stopAfterRound and rollbackFailed flags carry outcomes from those queued clicks back to the tick
 * loop.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.Objects;
import java.util.OptionalInt;
import java.util.function.IntSupplier;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import me.matl114.hacks.utils.survival.ReplenishManager;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

public class FindItemTask extends ShulkerRoundTask {
    final Predicate<class_1799> predicate;
    private final IntSupplier countSupplier;
    /**
     * -1 means the count has not been read yet; it is read once, so later changes in countSupplier
     * are ignored.
     */
    private int required = -1;
    /**
     * Set when no empty slot is left or a move had to be rolled back; it ends the round and stops
     * scoreBox from ranking further boxes.
     */
    private boolean stopAfterRound;
    private boolean rollbackFailed;

    public FindItemTask(Predicate<class_1799> predicate, IntSupplier count) {
        this.predicate = Objects.requireNonNull(predicate, "predicate");
        this.countSupplier = Objects.requireNonNull(count, "count");
    }

    /**
     * Shulker boxes are never counted or moved even if the predicate accepts them, so nested boxes
     * stay where they are.
     */
    private boolean matches(class_1799 stack) {
        return !stack.method_7960() && !ReplenishManager.isShulkerBox(stack) && predicate.test(stack);
    }

    @Override
    public boolean onTick(ReplenishManager manager) {
        if (required < 0) {
            // Negative counts clamp to 0, which makes satisfied() true at once, since progress is
            // never negative.
            required = Math.max(0, countSupplier.getAsInt());
        }
        boolean done = super.onTick(manager);
        // rollbackFailed is set inside queued clicks, so it is turned into a single manager
        // failure here and then cleared.
        if (rollbackFailed) {
            manager.markFailed();
            rollbackFailed = false;
        }
        return done;
    }

    @Override
    protected boolean requiresExistingEnderChest() {
        return false;
    }

    @Override
    protected boolean satisfied() {
        return stopAfterRound || progress() >= required;
    }

    @Override
    @Nullable
    protected Double scoreBox(class_1799 box) {
        if (stopAfterRound) {
            return null;
        }

        int count = 0;
        for (class_1799 content : ReplenishManager.boxContents(box)) {
            if (matches(content)) {
                count += content.method_7947();
            }
        }
        // Capping at required makes every box holding enough rank equally; with required 64, boxes
        // holding 100 and 70 both score 64.0, while one holding 20 scores 20.0.
        return count > 0 ? (double) Math.min(count, required) : null;
    }

    @Override
    protected void takeLooseFromEnder(class_1703 ender, InventoryOperationTask op) {
        transfer(ender, op);
    }

    @Override
    protected void transfer(class_1703 box, InventoryOperationTask op) {
        class_1263 top = InventoryUtils.getTopInventory(box);
        for (int i = 0; i < top.method_5439(); ++i) {
            final int index = i;
            final int[] lastEmptySlot = new int[] {-1};
            op.submit(() -> {
                class_1799 stack = top.method_5438(index);
                if (!matches(stack) || satisfied()) {
                    return false;
                }

                // Scans from slot 35 down, so lastEmptySlot holds the highest-numbered empty
                // inventory slot before the move.
                for (int slot = InventoryUtils.getPlayerInvSize() - 1; slot >= 0; --slot) {
                    if (ReplenishManager.mc.field_1724
                            .method_31548()
                            .method_5438(slot)
                            .method_7960()) {
                        lastEmptySlot[0] = slot;
                        break;
                    }
                }
                if (lastEmptySlot[0] < 0) {
                    stopAfterRound = true;
                    return false;
                }

                int screenSlot = ReplenishManager.topScreenSlot(box, index);
                boolean clicked = screenSlot >= 0 && ReplenishManager.hasRoomFor(stack)
                        && ReplenishManager.quickMove(box, screenSlot);
                // Clearing the record tells the follow-up click that nothing was moved for this
                // slot.
                if (!clicked) {
                    lastEmptySlot[0] = -1;
                }
                return clicked;
            });
            op.submit(() -> {
                if (lastEmptySlot[0] < 0) {
                    return false;
                }
                class_1799 moved = ReplenishManager.mc.field_1724
                        .method_31548()
                        .method_5438(lastEmptySlot[0]);
                // If the recorded slot is still empty, the move only merged into existing stacks,
                // so there is nothing to roll back.
                if (moved.method_7960()) {
                    return false;
                }
                // The stack landed in the recorded free slot, so it is moved back into the
                // container and the round ends.
                stopAfterRound = true;
                boolean quickMoved = false;
                OptionalInt screenSlot = box.method_37418(
                        ReplenishManager.mc.field_1724.method_31548(), lastEmptySlot[0]);
                if (!screenSlot.isEmpty()) {
                    quickMoved = ReplenishManager.quickMove(box, screenSlot.getAsInt());
                }
                if (!quickMoved) {
                    rollbackFailed = true;
                    return false;
                }
                return true;
            });
            op.submit(() -> {
                // Runs after the rollback click: if the slot is still occupied, the item could not
                // be returned, and onTick reports that as a failure.
                if (stopAfterRound
                        && lastEmptySlot[0] >= 0
                        && !ReplenishManager.mc.field_1724
                                .method_31548()
                                .method_5438(lastEmptySlot[0])
                                .method_7960()) {
                    rollbackFailed = true;
                }
                return false;
            });
        }
    }

    @Override
    protected int progress() {
        int count = 0;
        // Counts only slots 0 to 35 of method_31548, the same range that transfer scans for an
        // empty slot.
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); ++i) {
            class_1799 stack = ReplenishManager.mc.field_1724.method_31548().method_5438(i);
            if (matches(stack)) {
                count += stack.method_7947();
            }
        }
        return count;
    }
}

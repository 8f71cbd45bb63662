/*
 * Runs repeated rounds as a three-step state machine: open a shulker box, let the subclass
 * transfer items, close it, and mine the placed box, with sub-tasks run through TaskList. PLAN
 * picks the best-scoring box in slots 0–35. When there is none, FETCH opens an ender chest and
 * takes its best box, remembering which boxes were held before so the new one can be found and put
 * back after the round. ROUND waits for the sub-tasks and returns to PLAN. The whole task ends
 * when satisfied(), when no box or ender chest remains, or when a round leaves progress()
 * unchanged.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import me.matl114.hacks.utils.survival.ReplenishManager;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

/** Shared ender-chest skeleton. Subclasses decide when to stop and how to transfer. */
public abstract class ShulkerRoundTask extends TaskList {

    /**
     * PLAN chooses the next box, FETCH waits for the ender-chest sub-tasks, and ROUND waits for a
     * box round.
     */
    private enum Step {
        PLAN,
        FETCH,
        ROUND
    }

    private Step step = Step.PLAN;
    /**
     * Set once the ender chest gave no usable box or never opened; PLAN then ends instead of
     * reopening it. It is never cleared.
     */
    private boolean enderExhausted;
    /**
     * Kept so FETCH can check afterwards whether the ender chest screen got a handler.
     */
    private OpenScreenTask enderChestOpenTask;
    /**
     * Shulker stacks held before a fetch; a shulker not contained here is taken to be the fetched
     * one.
     */
    private Set<class_1799> boxesBefore = Collections.emptySet();
    private int progressBefore;
    /**
     * Ender-chest screen slot the fetched box was swapped out of. It is present only from
     * takeBestBox's swap until a successful return, and it is cleared after each ROUND.
     */
    private OptionalInt cachedTempSlot = OptionalInt.empty();

    /**
     * True when no further rounds are wanted; PLAN checks it before anything else.
     */
    protected abstract boolean satisfied();

    /**
     * Higher is better and null marks a box as unusable. It is used both for held boxes and for
     * ender-chest contents.
     */
    @Nullable
    protected abstract Double scoreBox(class_1799 box);

    protected abstract void transfer(class_1703 box, InventoryOperationTask op);

    /**
     * Hook run on the ender chest before a box is taken; it does nothing by default.
     */
    protected void takeLooseFromEnder(class_1703 ender, InventoryOperationTask op) {}

    /**
     * When true, PLAN ends the task if ReplenishManager.enderChestAvailable() is false instead of
     * placing one.
     */
    protected boolean requiresExistingEnderChest() {
        return true;
    }

    /**
     * Compared at the start and end of each round; an unchanged value ends the task.
     */
    protected abstract int progress();

    @Override
    public boolean onTick(ReplenishManager manager) {
        switch (step) {
            case PLAN -> {
                if (satisfied()) {
                    return true;
                }
                // Boxes already held are used before the ender chest is touched.
                int boxIndex = bestBackpackBox(Collections.emptySet());
                if (boxIndex >= 0) {
                    startRound(boxIndex, false, Collections.emptySet());
                    return false;
                }
                if (enderExhausted || (requiresExistingEnderChest() && !ReplenishManager.enderChestAvailable())) {
                    return true;
                }
                // Snapshot taken before fetching, so the box that appears afterwards can be told
                // apart.
                boxesBefore = ReplenishManager.backpackShulkers();
                OpenScreenTask open = OpenScreenTask.placeOrOpen(ReplenishManager::enderChestManager);
                enderChestOpenTask = open;
                // The sub-tasks open or place the chest, take loose stacks and then the best box,
                // and close it. TaskList.onTick runs them in order while in FETCH.
                setTasks(
                        open,
                        new InventoryOperationTask(open::getHandler, (handler, op) -> {
                            takeLooseFromEnder(handler, op);
                            op.submit(() -> takeBestBox(handler));
                        }),
                        ReplenishManager.closeScreenTask());
                step = Step.FETCH;
                return false;
            }
            case FETCH -> {
                if (!super.onTick(manager)) {
                    return false;
                }
                // A missing handler means the chest never opened, so the ender chest is treated as
                // used up and the task ends.
                if (enderChestOpenTask == null || enderChestOpenTask.getHandler() == null) {
                    enderExhausted = true;
                    return true;
                }
                // Only a shulker absent from boxesBefore counts, that is, the box just fetched.
                int boxIndex = bestBackpackBox(boxesBefore);
                if (boxIndex < 0) {
                    enderExhausted = true;
                    step = Step.PLAN;
                    // Continue with backpack boxes only; stop when none is usable.
                    return satisfied() || bestBackpackBox(Collections.emptySet()) < 0;
                }
                // fromEnder makes the round send the box back to the ender chest after use.
                startRound(boxIndex, true, boxesBefore);
                return false;
            }
            case ROUND -> {
                if (!super.onTick(manager)) {
                    return false;
                }
                // Any swap record is dropped here; returnCachedBox's last step has already
                // reported a return that failed. Example for the check below: progress 120 before
                // and 120 after ends the task.
                cachedTempSlot = OptionalInt.empty();
                step = Step.PLAN;
                // No progress in a whole round; retrying would loop forever.
                return progress() == progressBefore;
            }
            default -> {
                return true;
            }
        }
    }

    /**
     * Builds the round: place the box, run transfer on its screen, close it, and mine the placed
     * block. A fetched box is then also returned. Placing looks the stack up through indexOfStack
     * rather than reusing boxIndex.
     */
    private void startRound(int boxIndex, boolean fromEnder, Set<class_1799> before) {
        // Recorded before any sub-task runs, so ROUND can compare.
        progressBefore = progress();
        class_1799 box = ReplenishManager.mc.field_1724.method_31548().method_5438(boxIndex);
        OpenScreenTask open = OpenScreenTask.place(ReplenishManager::shulkerBoxManager,
                () -> ReplenishManager.indexOfStack(box));
        // Empty until the box has been placed and its position is known.
        Supplier<Collection<class_2338>> boxPos = () -> open.getPos() == null ? List.of() : List.of(open.getPos());
        List<Task> tasks = new ArrayList<>(List.of(
                open,
                new InventoryOperationTask(open::getHandler, this::transfer),
                ReplenishManager.closeScreenTask(),
                new MineBlockTask(boxPos, true)));
        if (fromEnder) {
            if (cachedTempSlot.isPresent()) {
                // The box was swapped in from the ender chest; swap it back.
                tasks.add(returnCachedBox(before));
            } else {
                // Store the box taken from the ender chest back into it.
                tasks.add(new StoreItemInEnderChestTask(stack -> ReplenishManager.isShulkerBox(stack)
                        && !before.contains(stack)));
            }
        }
        setTasks(tasks.toArray(Task[]::new));
        step = Step.ROUND;
    }

    /**
     * Opens the ender chest and, in two queued steps, brings the fetched box back to
     * cachedTempSlot. A final step marks failure if the record is still present.
     */
    private Task returnCachedBox(Set<class_1799> before) {
        OpenScreenTask open = ReplenishManager.openEnderChest();
        return TaskList.of(
                open,
                new InventoryOperationTask(
                        open::getHandler,
                        (handler, op) -> {
                            op.submit(() -> {
                                // Put the new box into the selected slot before swapping it back.
                                if (cachedTempSlot.isEmpty()
                                        || ReplenishManager.isShulkerBox(handler.method_7611(cachedTempSlot.getAsInt())
                                                .method_7677())) {
                                    return false;
                                }
                                // First step: skipped when nothing is recorded or the chest slot
                                // already holds a shulker box. Otherwise it puts the fetched box
                                // into the selected slot through method_2906 with field_7791, the
                                // same call takeBestBox swapped with.
                                int selected = InventoryUtils.getSelectedSlot();
                                class_1799 held = ReplenishManager.mc.field_1724.method_31548().method_5438(selected);
                                if (ReplenishManager.isShulkerBox(held) && !before.contains(held)) {
                                    // The new box is already selected.
                                    return false;
                                }
                                // The fetched box is found as a shulker not in before.
                                int boxIndex = ReplenishManager.findBackpackSlot(
                                        stack -> ReplenishManager.isShulkerBox(stack) && !before.contains(stack));
                                if (boxIndex < 0) {
                                    return false;
                                }
                                // method_37418 maps the player's slot index to this screen's slot
                                // and is empty when the screen has none.
                                OptionalInt slot = handler.method_37418(
                                        ReplenishManager.mc.field_1724.method_31548(), boxIndex);
                                if (slot.isEmpty()) {
                                    return false;
                                }
                                ReplenishManager.mc.field_1761.method_2906(
                                        handler.field_7763,
                                        slot.getAsInt(),
                                        selected,
                                        class_1713.field_7791,
                                        ReplenishManager.mc.field_1724);
                                return true;
                            });
                            op.submit(() -> {
                                // Second step: if the chest slot already holds a shulker box, the
                                // fetched box is quick-moved in instead. Otherwise the selected
                                // slot is exchanged with the chest slot as in takeBestBox.
                                // cachedTempSlot is cleared only when the quick-move succeeds or
                                // the exchange is issued.
                                int selected = InventoryUtils.getSelectedSlot();
                                if (cachedTempSlot.isEmpty()) {
                                    return false;
                                }
                                int cachedSlot = cachedTempSlot.getAsInt();
                                if (ReplenishManager.isShulkerBox(handler.method_7611(cachedSlot).method_7677())) {
                                    int boxIndex = ReplenishManager.findBackpackSlot(
                                            stack -> ReplenishManager.isShulkerBox(stack)
                                                    && !before.contains(stack));
                                    if (boxIndex < 0) {
                                        return false;
                                    }
                                    OptionalInt slot = handler.method_37418(
                                            ReplenishManager.mc.field_1724.method_31548(), boxIndex);
                                    if (slot.isEmpty()
                                            || !ReplenishManager.quickMove(handler, slot.getAsInt())) {
                                        return false;
                                    }
                                } else {
                                    ReplenishManager.mc.field_1761.method_2906(
                                            handler.field_7763,
                                            cachedSlot,
                                            selected,
                                            class_1713.field_7791,
                                            ReplenishManager.mc.field_1724);
                                }
                                cachedTempSlot = OptionalInt.empty();
                                return true;
                            });
                        }),
                ReplenishManager.closeScreenTask(),
                manager -> {
                    // The box could not be returned.
                    if (cachedTempSlot.isPresent()) {
                        manager.markFailed();
                    }
                    return true;
                });
    }

    /**
     * Returns the index of the shulker in slots 0–35 that is not in excluded and has the highest
     * non-null score, or -1. Ties keep the lower index, since only a strictly greater score
     * replaces the best.
     */
    private int bestBackpackBox(Set<class_1799> excluded) {
        int best = -1;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = ReplenishManager.mc.field_1724.method_31548().method_5438(i);
            if (ReplenishManager.isShulkerBox(stack) && !excluded.contains(stack)) {
                Double score = scoreBox(stack);
                if (score != null && score > bestScore) {
                    best = i;
                    bestScore = score;
                }
            }
        }
        return best;
    }

    /**
     * Makes the same choice over the ender chest's top inventory and returns false if no box
     * scores. If findBackpackSlot finds a slot for which method_7960 holds, the box is
     * quick-moved. Otherwise cachedTempSlot is set, so startRound schedules returnCachedBox.
     */
    private boolean takeBestBox(class_1703 handler) {
        class_1263 top = InventoryUtils.getTopInventory(handler);
        int best = -1;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < top.method_5439(); i++) {
            class_1799 stack = top.method_5438(i);
            if (ReplenishManager.isShulkerBox(stack)) {
                Double score = scoreBox(stack);
                if (score != null && score > bestScore) {
                    best = i;
                    bestScore = score;
                }
            }
        }
        if (best < 0) {
            return false;
        }
        int screenSlot = ReplenishManager.topScreenSlot(handler, best);
        if (screenSlot < 0) {
            return false;
        }
        if (ReplenishManager.findBackpackSlot(class_1799::method_7960) >= 0) {
            return ReplenishManager.quickMove(handler, screenSlot);
        }
        // No free slot: swap the box with the selected slot and remember where it came from.
        int selected = InventoryUtils.getSelectedSlot();
        ReplenishManager.mc.field_1761.method_2906(
                handler.field_7763, screenSlot, selected, class_1713.field_7791, ReplenishManager.mc.field_1724);
        cachedTempSlot = OptionalInt.of(screenSlot);
        return true;
    }
}

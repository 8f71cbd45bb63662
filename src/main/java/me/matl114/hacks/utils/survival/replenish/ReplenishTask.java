/*
 * Fills slots 0–35 of the player's inventory up to target amounts per ReplenishTemplate by pulling
 * stacks out of shulker boxes, using the rounds driven by ShulkerRoundTask. The targets are fixed
 * at construction. missing() recomputes the shortfall from the live slots, and satisfied, scoreBox
 * and transfer all read it, so each decision follows the current inventory. transfer queues
 * per-slot moves into an InventoryOperationTask. If the highest empty slot recorded before a move
 * is occupied afterwards, its stack is moved back and stopAfterRound ends further rounds. A failed
 * move-back is reported through onTick to manager.markFailed.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import me.matl114.hacks.utils.inventory.ReplenishTemplate;
import me.matl114.hacks.utils.survival.ReplenishManager;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

public class ReplenishTask extends ShulkerRoundTask {

    /**
     * Target per template. LinkedHashMap keeps insertion order, so missing() and its copies
     * iterate templates in the order they were added.
     */
    final Map<ReplenishTemplate, Integer> itemsToReplenish = new LinkedHashMap<>();
    /**
     * Set by queued operations when no empty slot is found or a move-back ran. It makes
     * satisfied() true and every scoreBox null, so PLAN starts no further round. It is never
     * cleared.
     */
    private boolean stopAfterRound;
    /**
     * Raised inside queued operations, which have no manager at hand; onTick forwards it to
     * manager.markFailed and clears it.
     */
    private boolean rollbackFailed;

    @Override
    public boolean onTick(ReplenishManager manager) {
        // The flag is read after the base step, so a failure flagged while that step ran is
        // reported on this same call.
        boolean done = super.onTick(manager);
        if (rollbackFailed) {
            manager.markFailed();
            rollbackFailed = false;
        }
        return done;
    }

    /**
     * Sums method_7947 of stacks sharing a template, skipping null stacks, those for which
     * method_7960 is true, and shulker boxes. Example: two stacks of one template with 16 and 5
     * give a target of 21.
     */
    public ReplenishTask(List<class_1799> stacks) {
        for (class_1799 stack : stacks) {
            if (stack != null && !stack.method_7960() && !ReplenishManager.isShulkerBox(stack)) {
                itemsToReplenish.merge(ReplenishTemplate.of(stack), stack.method_7947(), Integer::sum);
            }
        }
    }

    /// Replenish the given count of each template
    public ReplenishTask(Map<ReplenishTemplate, Integer> itemsToReplenish) {
        // Entries are copied into this task's own map, so later changes to the caller's map do not
        // alter the targets.
        this.itemsToReplenish.putAll(itemsToReplenish);
    }

    /**
     * Works on a copy of the targets. For each stack in slots 0–35 it subtracts method_7947 from
     * that template's entry, ignores untargeted templates, then drops entries at or below zero.
     * Example: target 64 with slots holding 40 and 30 reaches -6 and is removed.
     */
    private Map<ReplenishTemplate, Integer> missing() {
        Map<ReplenishTemplate, Integer> missing = new LinkedHashMap<>(itemsToReplenish);
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = ReplenishManager.mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                missing.computeIfPresent(
                        ReplenishTemplate.of(stack), (key, value) -> value - stack.method_7947());
            }
        }
        missing.values().removeIf(value -> value <= 0);
        return missing;
    }

    @Override
    protected boolean satisfied() {
        return stopAfterRound || missing().isEmpty();
    }

    @Override
    @Nullable
    protected Double scoreBox(class_1799 box) {
        // After a stop every box scores null, so neither bestBackpackBox nor takeBestBox picks
        // one.
        if (stopAfterRound) {
            return null;
        }
        // Scoring consumes a fresh missing() copy, so several contents of one template count only
        // up to the need. Each supplied unit adds 64 / method_7914. Example: need 10 against a
        // content of 32 adds 10 if method_7914 is 64, or 40 if it is 16; a second such content
        // then adds nothing.
        Map<ReplenishTemplate, Integer> missing = missing();
        double score = 0;
        for (class_1799 content : ReplenishManager.boxContents(box)) {
            ReplenishTemplate template = ReplenishTemplate.of(content);
            Integer need = missing.get(template);
            if (need != null && need > 0) {
                int supplied = Math.min(need, content.method_7947());
                missing.put(template, need - supplied);
                score += supplied * 64.0 / content.method_7914();
            }
        }
        // A zero score means the box supplies nothing needed; null makes the base class skip it.
        return score > 0 ? score : null;
    }

    @Override
    protected boolean requiresExistingEnderChest() {
        // With false, PLAN goes on to placeOrOpen an ender chest even when
        // ReplenishManager.enderChestAvailable() is false.
        return false;
    }

    @Override
    protected void takeLooseFromEnder(class_1703 ender, InventoryOperationTask op) {
        // Loose stacks in the ender chest are pulled with the same logic as a box, before
        // takeBestBox is queued.
        transfer(ender, op);
    }

    @Override
    protected void transfer(class_1703 box, InventoryOperationTask op) {
        class_1263 top = InventoryUtils.getTopInventory(box);
        // planned is reduced at queue time so no more slots are queued than are needed now. The
        // queued lambdas check missing() again when they run, because earlier moves change it.
        Map<ReplenishTemplate, Integer> planned = missing();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < top.method_5439(); i++) {
            class_1799 stack = top.method_5438(i);
            if (!stack.method_7960() && planned.containsKey(ReplenishTemplate.of(stack))) {
                order.add(i);
            }
        }
        // Move the largest stacks first.
        order.sort(Comparator.<Integer>comparingInt(i -> top.method_5438(i)
                        .method_7947())
                .reversed());
        for (int index : order) {
            class_1799 stack = top.method_5438(index);
            ReplenishTemplate template = ReplenishTemplate.of(stack);
            int need = planned.getOrDefault(template, 0);
            if (need <= 0) {
                continue;
            }
            // Assumes the whole stack moves. Example: a need of 10 met by a stack of 32 drops to
            // -22, so later slots of that template are not queued.
            planned.put(template, need - stack.method_7947());

            // One-element array so the three lambdas queued for this slot share the slot index
            // found by the first one; -1 disables the two follow-up steps.
            int[] lastEmptySlot = {-1};
            op.submit(() -> {
                class_1799 current = top.method_5438(index);
                // Skips the move when the goal is met, the box slot is now empty or holds
                // something else, or its template is no longer missing.
                if (satisfied()
                        || current.method_7960()
                        || !missing().containsKey(ReplenishTemplate.of(current))) {
                    return false;
                }
                // Takes the highest-numbered slot in 0–35 for which method_7960 is true, scanning
                // down from 35.
                for (int slot = InventoryUtils.getPlayerInvSize() - 1; slot >= 0; slot--) {
                    if (ReplenishManager.mc.field_1724.method_31548().method_5438(slot).method_7960()) {
                        lastEmptySlot[0] = slot;
                        break;
                    }
                }
                // With no such slot nothing can be received, so the round is ended.
                if (lastEmptySlot[0] < 0) {
                    stopAfterRound = true;
                    return false;
                }
                int screenSlot = ReplenishManager.topScreenSlot(box, index);
                // Moves only when the box slot maps to a screen slot and hasRoomFor accepts the
                // stack. Otherwise the shared index is reset so the follow-ups do nothing.
                boolean clicked = screenSlot >= 0 && ReplenishManager.hasRoomFor(current)
                        && ReplenishManager.quickMove(box, screenSlot);
                if (!clicked) {
                    lastEmptySlot[0] = -1;
                }
                return clicked;
            });

            op.submit(() -> {
                // If the move left the recorded slot filled, the round is ended and that slot's
                // stack is quick-moved back so the slot is free again. A missing screen mapping or
                // a failed move sets rollbackFailed.
                if (lastEmptySlot[0] < 0) {
                    return false;
                }
                class_1799 moved = ReplenishManager.mc.field_1724.method_31548().method_5438(lastEmptySlot[0]);
                if (moved.method_7960()) {
                    return false;
                }
                stopAfterRound = true;
                OptionalInt screenSlot = box.method_37418(ReplenishManager.mc.field_1724.method_31548(),
                        lastEmptySlot[0]);
                if (screenSlot.isEmpty() || !ReplenishManager.quickMove(box, screenSlot.getAsInt())) {
                    rollbackFailed = true;
                    return false;
                }
                return true;
            });

            op.submit(() -> {
                // Final check for this slot: if a stop was requested and the recorded slot is
                // still not cleared, rollbackFailed is set. It returns false in every case.
                if (stopAfterRound
                        && lastEmptySlot[0] >= 0
                        && !ReplenishManager.mc.field_1724.method_31548().method_5438(lastEmptySlot[0]).method_7960()) {
                    rollbackFailed = true;
                }
                return false;
            });
        }
    }

    @Override
    protected int progress() {
        // Sums method_7947 over slots 0–35 for every targeted template, without capping at the
        // target. ShulkerRoundTask compares it before and after a round to find a round that
        // changed nothing.
        int count = 0;
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = ReplenishManager.mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && itemsToReplenish.containsKey(ReplenishTemplate.of(stack))) {
                count += stack.method_7947();
            }
        }
        return count;
    }
}

/*
 * Moves stacks from slots 0–35 into shulker boxes through ShulkerRoundTask rounds. A stack matches
 * when method_7960 is false, it is not a shulker box and the predicate accepts it. progress()
 * totals matching stacks, so satisfied() holds once none remain, and a round that stores nothing
 * ends the task.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import me.matl114.hacks.utils.survival.ReplenishManager;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1703;
import net.minecraft.class_1799;

public class StoreItemTask extends ShulkerRoundTask {

    final Predicate<class_1799> predicate;

    /** @param predicate items to store */
    public StoreItemTask(Predicate<class_1799> predicate) {
        this.predicate = Objects.requireNonNull(predicate, "predicate");
    }

    private boolean matches(class_1799 stack) {
        return !stack.method_7960() && !ReplenishManager.isShulkerBox(stack) && predicate.test(stack);
    }

    @Override
    protected boolean satisfied() {
        return progress() == 0;
    }

    @Override
    @Nullable
    protected Double scoreBox(class_1799 box) {
        List<class_1799> contents = ReplenishManager.boxContents(box);
        // Score is 27 minus the number of contents, so 20 contents give 7 and emptier boxes win.
        // With none free, the box scores 0.5 only if some content below its method_7914 pairs by
        // method_31577 with a matching held stack; otherwise it scores null.
        int freeSlots = 27 - contents.size();
        if (freeSlots > 0) {
            return (double) freeSlots;
        }
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = ReplenishManager.mc.field_1724.method_31548().method_5438(i);
            if (matches(stack)) {
                for (class_1799 content : contents) {
                    if (content.method_7947() < content.method_7914() && class_1799.method_31577(content, stack)) {
                        return 0.5;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void transfer(class_1703 box, InventoryOperationTask op) {
        ReplenishManager.queueStore(box, op, this::matches);
    }

    @Override
    protected int progress() {
        int count = 0;
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = ReplenishManager.mc.field_1724.method_31548().method_5438(i);
            if (matches(stack)) {
                count += stack.method_7947();
            }
        }
        return count;
    }
}

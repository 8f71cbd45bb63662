/*
 * Repeats rounds that fetch field_8287 stacks with FindItemTask and then run MendingManager on the
 * tools the predicate selects, then stores leftover field_8287 stacks with StoreItemTask. On the
 * first tick calculateXPCount gives the starting figure, and zero ends the task at once. After
 * each round the figure is recomputed: a nonzero drop plans another round, anything else switches
 * to storing, and the task ends when storing finishes.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import me.matl114.hacks.utils.survival.MendingManager;
import me.matl114.hacks.utils.survival.ReplenishManager;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

public class XpMendingTask extends TaskList {

    private final Predicate<class_1799> tools;
    private final MendingManager mendingManager = new MendingManager();
    /**
     * Makes the setup run on the first tick only.
     */
    private boolean planned;
    private boolean storing;
    private int previousXp;
    private boolean hadExperienceBottles;

    public XpMendingTask(Predicate<class_1799> tools) {
        this.tools = Objects.requireNonNull(tools, "tools");
    }

    @Override
    public boolean onTick(ReplenishManager manager) {
        if (!planned) {
            planned = true;
            previousXp = MendingManager.calculateXPCount(tools);
            if (previousXp == 0) {
                return true;
            }
            planMendingRound();
        }
        if (!super.onTick(manager)) {
            return false;
        }
        if (storing) {
            return true;
        }
        int currentXp = MendingManager.calculateXPCount(tools);
        // A strict drop is required, so a round that achieved nothing ends the loop. Example: 300
        // followed by 300 switches to storing.
        if (currentXp != 0 && currentXp < previousXp) {
            previousXp = currentXp;
            planMendingRound();
        } else {
            storing = true;
            setTasks(new StoreItemTask(stack -> stack.method_31574(class_1802.field_8287)));
        }
        return false;
    }

    private void planMendingRound() {
        setTasks(
                new FindItemTask(stack -> stack.method_31574(class_1802.field_8287),
                        () -> MendingManager.requiredBottlesForSupply(tools)),
                new MendTask());
    }

    public MendingManager getMendingManager() {
        return mendingManager;
    }

    public boolean hadExperienceBottles() {
        return hadExperienceBottles;
    }

    private final class MendTask implements Task {
        private CompletableFuture<MendingManager.Result> future;

        @Override
        public boolean onTick(ReplenishManager manager) {
            // Setup runs on the first call only. With no field_8287 in the inventory the step ends
            // without starting.
            if (future == null) {
                if (InventoryUtils.computePlayerInventory(class_1802.field_8287) <= 0) {
                    return true;
                }
                // Exposed through hadExperienceBottles; the screen is closed before
                // mendingManager.start.
                hadExperienceBottles = true;
                ReplenishManager.closeScreen();
                future = mendingManager.start(tools);
            }
            if (mendingManager.isRunning()) {
                mendingManager.tick();
            }
            if (!future.isDone()) {
                return false;
            }
            // An exceptional completion marks failure but still ends the step, so the outer loop
            // re-evaluates.
            if (future.isCompletedExceptionally()) {
                manager.markFailed();
            }
            return true;
        }

        @Override
        public void onCancel(ReplenishManager manager) {
            // Stops a running mending session if the task is cancelled during this step.
            if (mendingManager.isRunning()) {
                mendingManager.cancel();
            }
        }
    }
}

/*
 * Stores stacks the predicate accepts into the ender chest by wrapping ReplenishManager.queueStore
 * between opening and closing the chest.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.function.Predicate;

import me.matl114.hacks.utils.survival.ReplenishManager;

import net.minecraft.class_1799;

/// Put specific stack into ender chests
/// This is a delegation to TaskList with sequence:
/// * OpenScreenTask -> OpenEnderChest
/// * InventoryOperationTask -> StoreItem into EnderChest
/// * CloseScreenTask -> CloseScreenHandler
public class StoreItemInEnderChestTask extends TaskList {
    /**
     * @param predicate custom predicate of the items to store
     */
    public StoreItemInEnderChestTask(Predicate<class_1799> predicate) {
        // One OpenScreenTask is shared, so the operation step reads, through getHandler when it
        // runs, the handler this open produced.
        OpenScreenTask open = ReplenishManager.openEnderChest();
        setTasks(
                open,
                new InventoryOperationTask(
                        open::getHandler,
                        (screenHandler, operationTask) ->
                                ReplenishManager.queueStore(screenHandler, operationTask, predicate)),
                ReplenishManager.closeScreenTask());
    }
}

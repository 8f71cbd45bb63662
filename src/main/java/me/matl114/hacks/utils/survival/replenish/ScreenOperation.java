/*
 * Callback that queues steps for an open screen handler into an InventoryOperationTask.
 */
package me.matl114.hacks.utils.survival.replenish;

import net.minecraft.class_1703;

@FunctionalInterface
public interface ScreenOperation {
    void queue(class_1703 screenHandler, InventoryOperationTask operationTask);
}

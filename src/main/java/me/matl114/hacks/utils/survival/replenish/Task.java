/*
 * Unit of work advanced by repeated onTick calls until one returns true.
 */
package me.matl114.hacks.utils.survival.replenish;

import me.matl114.hacks.utils.survival.ReplenishManager;

public interface Task {

    boolean onTick(ReplenishManager manager);

    /**
     * Called when the task is cancelled before it finished.
     */
    default void onCancel(ReplenishManager manager) {}
}

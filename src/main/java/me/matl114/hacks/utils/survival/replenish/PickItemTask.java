/*
 * Moves the player onto the nearest dropped item matching a predicate within a radius of a
 * supplied center, and finishes when none is left.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.matl114.hacks.utils.survival.ReplenishManager;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_243;

public class PickItemTask implements Task {
    private final Supplier<class_243> center; // may supply null
    private final double radius;
    private final Predicate<class_1799> predicate;

    public PickItemTask(Supplier<class_243> center, double radius, Predicate<class_1799> predicate) {
        this.center = Objects.requireNonNull(center, "center");
        this.radius = radius;
        this.predicate = Objects.requireNonNull(predicate, "predicate");
    }

    @Override
    public boolean onTick(ReplenishManager manager) {
        class_1542 nearest = null;
        class_243 from = center.get();
        // A null center skips the search, so the task ends at once.
        if(from != null){
            nearest = ReplenishManager.findNearestDrop(from, radius, predicate);
        }
        // The search runs again every tick, so the task ends on the first tick that finds no
        // matching drop within radius.
        if (nearest != null) {
            manager.submitAdjustGoal(nearest.method_19538());
            return false;
        }
        return true;
    }
}

/*
 * Visits queued entities one after another by UUID, steering the player onto each until it is
 * reached or gone. Each tick it looks the current entity up again and moves to the next queued
 * UUID when the entity is missing or removed. It returns true once the queue runs out. Close
 * targets are approached with an adjust goal, switching to a GoalNear path when that stalls or is
 * reported unreachable; far targets always use GoalNear.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.UUID;

import me.matl114.hacks.utils.move.goal.GoalNear;
import me.matl114.hacks.utils.survival.ReplenishManager;

import net.minecraft.class_1297;
import net.minecraft.class_243;

public class PickEntityTask implements Task {
    private static final int WAIT_TICKS = 20;
    private static final int STALL_TICKS = 40;
    private static final int ADJUST_SETTLE_TICKS = 5;
    private static final int GIVE_UP_TICKS = 600;
    private static final double REACHED_DISTANCE = 0.1;
    private static final double ADJUST_HORIZONTAL = 6.0;
    private static final double ADJUST_VERTICAL = 1.5;
    private static final double PROGRESS_EPSILON = 0.05;
    private static final double BARITONE_GOAL_RADIUS = 1.0;
    private final Deque<UUID> queue = new ArrayDeque<>();
    private UUID current;
    private boolean reached;
    private int waitTicks;
    private int ticks;
    private int stallTicks;
    private double bestDistance;
    private boolean useBaritone;

    public PickEntityTask(Collection<? extends class_1297> entities) {
        add(entities);
    }

    public void add(Collection<? extends class_1297> entities) {
        for (class_1297 entity : entities) {
            // Only UUIDs are kept, so entities are looked up again each tick and duplicates are
            // not filtered.
            queue.addLast(entity.method_5667());
        }
    }

    public boolean isIdle() {
        return current == null && queue.isEmpty();
    }

    @Override
    public boolean onTick(ReplenishManager manager) {
        class_1297 entity = current == null
                ? null
                : ReplenishManager.mc.field_1687.method_31592().method_31808(current);
        while (true) {
            if (current != null && entity != null && !entity.method_31481()) {
                break;
            }
            // Per-target state is reset for every newly polled UUID, including ones whose entity
            // is no longer found.
            current = queue.poll();
            entity = current == null
                    ? null
                    : ReplenishManager.mc.field_1687.method_31592().method_31808(current);
            reached = false;
            waitTicks = 0;
            ticks = 0;
            stallTicks = 0;
            bestDistance = Double.MAX_VALUE;
            useBaritone = false;
            if (current == null) {
                return true;
            }
        }
        class_243 target = entity.method_19538();
        double distance = ReplenishManager.mc.field_1724.method_19538().method_1022(target);
        // Once the player is within 0.1 blocks, reached stays true even if the entity drifts away.
        if (!reached && distance <= REACHED_DISTANCE) {
            reached = true;
        }
        // ticks counts only unreached ticks; after 600 the target is dropped as failed, and the
        // task ends only if nothing else is queued.
        if (!reached && ++ticks > GIVE_UP_TICKS) {
            manager.markFailed();
            current = null;
            return queue.isEmpty();
        }
        // Progress must beat the best distance by more than 0.05 to reset the stall counter.
        if (distance < bestDistance - PROGRESS_EPSILON) {
            bestDistance = distance;
            stallTicks = 0;
        } else {
            stallTicks++;
        }
        if (reached) {
            // After reaching the target, the player keeps adjusting onto it for 20 more ticks
            // before moving on.
            if (++waitTicks > WAIT_TICKS) {
                current = null;
                return queue.isEmpty();
            }
            manager.submitAdjustGoal(target);
            return false;
        }
        class_243 delta = target.method_1020(ReplenishManager.mc.field_1724.method_19538());
        // Near means that method_37268 of the offset is at most 36 (6 squared) and that field_1351
        // is within 1.5.
        boolean near = delta.method_37268() <= ADJUST_HORIZONTAL * ADJUST_HORIZONTAL
                && Math.abs(delta.field_1351) <= ADJUST_VERTICAL;
        // The switch to GoalNear is one-way for the current target: it happens after 5 ticks if
        // the manager reports the adjust goal unreachable, or after 40 ticks without progress.
        if (near && !useBaritone
                && ((ticks > ADJUST_SETTLE_TICKS && manager.isAdjustUnreachable()) || stallTicks >= STALL_TICKS)) {
            useBaritone = true;
            stallTicks = 0;
        }
        if (near && !useBaritone) {
            manager.submitAdjustGoal(target);
        } else {
            manager.submitGoal(new GoalNear(target, BARITONE_GOAL_RADIUS));
        }
        return false;
    }
}

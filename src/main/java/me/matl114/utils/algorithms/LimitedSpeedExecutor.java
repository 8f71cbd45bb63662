package me.matl114.utils.algorithms;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

/**
 * Runs queued tasks in order, a limited number a tick: a task answers true when it did something
 * that counts toward the limit, false when it was skipped or only marks a point in the queue.
 */
public class LimitedSpeedExecutor {
    private final Deque<BooleanSupplier> queue = new ArrayDeque<>();

    public void execute(BooleanSupplier task) {
        queue.addLast(task);
    }

    /** Runs tasks until limit of them answered true or the queue is empty; returns how many did. */
    public int tick(int limit) {
        int done = 0;
        while (done < limit && !queue.isEmpty()) {
            if (queue.pollFirst().getAsBoolean()) done++;
        }
        return done;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void clear() {
        queue.clear();
    }
}

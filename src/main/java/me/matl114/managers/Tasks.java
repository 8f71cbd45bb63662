package me.matl114.managers;

import java.util.ArrayList;
import java.util.List;

/** Work put off by a number of client ticks; MainPlugin runs what is due at the start of each tick. */
public final class Tasks {
    private record Delayed(Runnable task, long dueTick) {}

    private static final List<Delayed> PENDING = new ArrayList<>();
    private static long tick;

    private Tasks() {}

    /** Runs task at the start of the tick delayTicks after the next one; 0 means the next tick. */
    public static void scheduleDelayed(Runnable task, int delayTicks) {
        PENDING.add(new Delayed(task, tick + 1 + Math.max(0, delayTicks)));
    }

    /** How many client ticks have started. */
    public static long currentTick() {
        return tick;
    }

    public static void tick() {
        tick++;
        List<Delayed> due = PENDING.stream().filter(delayed -> delayed.dueTick() <= tick).toList();
        PENDING.removeAll(due);
        due.forEach(delayed -> delayed.task().run());
    }
}

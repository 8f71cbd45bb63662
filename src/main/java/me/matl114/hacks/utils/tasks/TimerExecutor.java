package me.matl114.hacks.utils.tasks;

import me.matl114.managers.Tasks;

/** A cooldown in client ticks, counted from the last mark. */
public class TimerExecutor {
    private long marked = Long.MIN_VALUE / 2;

    /** At least cooldown ticks passed since the last mark, or there was none. */
    public boolean canRun(int cooldown) {
        return Tasks.currentTick() - marked >= cooldown;
    }

    public void mark() {
        marked = Tasks.currentTick();
    }
}

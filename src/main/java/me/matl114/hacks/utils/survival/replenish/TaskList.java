/*
 * Runs sub-tasks strictly in order, advancing only when the current one's onTick returns true, and
 * reports finished after the last one. setTasks replaces the list and restarts at 0, which
 * subclasses use to switch phases. Cancellation reaches only the current sub-task.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import me.matl114.hacks.utils.survival.ReplenishManager;

public abstract class TaskList implements Task {
    protected final List<Task> subTask = new ArrayList<>();
    protected int index;

    protected TaskList(Task... tasks) {
        Collections.addAll(subTask, tasks);
    }

    public static TaskList of(Task... tasks) {
        // Anonymous subclass, because the class is abstract.
        return new TaskList(tasks) {};
    }

    protected void setTasks(Task... tasks) {
        subTask.clear();
        Collections.addAll(subTask, tasks);
        this.index = 0;
    }

    @Nullable
    protected Task currentSubTask() {
        // Null once index passes the end, which onTick treats as finished; an empty list finishes
        // on its first call.
        return index < subTask.size() ? subTask.get(index) : null;
    }

    @Override
    public boolean onTick(ReplenishManager manager) {
        Task task = currentSubTask();
        if (task == null) {
            return true;
        }
        if (task.onTick(manager)) {
            index++;
        }
        return index >= subTask.size();
    }

    @Override
    public void onCancel(ReplenishManager manager) {
        Task task = currentSubTask();
        if (task != null) {
            task.onCancel(manager);
        }
    }
}

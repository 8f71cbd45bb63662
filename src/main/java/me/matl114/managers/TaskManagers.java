package me.matl114.managers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import me.matl114.managers.config.FlagRef;

/** Named actions that buttons and commands run by key: tasks, and toggles over a flag. */
public final class TaskManagers {
    private static final Manager<Runnable> TASKS = new Manager<>();
    private static final Manager<FlagRef> TOGGLES = new Manager<>();

    private TaskManagers() {}

    public static Manager<Runnable> getTaskManager() {
        return TASKS;
    }

    public static Manager<FlagRef> getToggleManager() {
        return TOGGLES;
    }

    /** Entries by key; a later registration under a key replaces the earlier one. */
    public static final class Manager<T> {
        private final Map<String, T> entries = new LinkedHashMap<>();

        public void register(String key, T entry) {
            entries.put(key, entry);
        }

        public T get(String key) {
            return entries.get(key);
        }

        public Set<String> keys() {
            return entries.keySet();
        }
    }
}

/*
 * Creates the five module groups in a fixed order and keeps them in an immutable list for later
 * lookup. Before creation the list is empty.
 */
package me.matl114.hacks.modules;

import java.util.List;

import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.InvTasks;
import me.matl114.hacks.MainTasks;
import me.matl114.hacks.MovTasks;
import me.matl114.hacks.RenderTasks;
import me.matl114.hacks.api.ModuleGroup;

/** All module groups of the mod, created once when it starts. */
public final class HackModules {
    private static List<ModuleGroup> moduleGroups = List.of();

    private HackModules() {}

    public static List<ModuleGroup> createModuleGroups() {
        // Each call builds new groups and replaces the list, and each group's constructor
        // overwrites its own static instance.
        moduleGroups = List.of(new MainTasks(), new RenderTasks(), new InvTasks(), new InteractionTasks(), new MovTasks());
        return moduleGroups;
    }

    public static List<ModuleGroup> getModuleGroups() {
        return moduleGroups;
    }
}

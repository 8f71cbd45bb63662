/*
 * Creates the movement group, which holds only the elytra module. The module is reachable through
 * a static getter once the constructor has stored the instance.
 */
package me.matl114.hacks;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.move.ElytraExtra;

/** The movement modules. */
public class MovTasks extends ModuleGroup {
    private static MovTasks instance;
    private final ElytraExtra elytraFlight;

    public MovTasks() {
        super("move");
        instance = this;
        elytraFlight = add(new ElytraExtra());
    }

    public static ElytraExtra getElytraFlight() {
        return instance.elytraFlight;
    }
}

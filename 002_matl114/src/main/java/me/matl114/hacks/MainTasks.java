package me.matl114.hacks;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.extra.Timer;

/** The general modules: tick speed, hotkeys, fonts, resources and survival helpers. */
public class MainTasks extends ModuleGroup {
    private static MainTasks instance;
    private final Timer timer;

    public MainTasks() {
        super("main");
        instance = this;
        timer = add(new Timer());
    }

    public static Timer getTimer() {
        return instance.timer;
    }
}

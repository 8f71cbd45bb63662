package me.matl114.hacks;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.extra.Timer;
import me.matl114.hacks.modules.mine.QueueMine;
import me.matl114.hacks.modules.move.PlayerInputManager;
import me.matl114.hacks.modules.resources.CustomResources;
import me.matl114.hacks.modules.task.HotkeyList;
import me.matl114.hacks.modules.task.MovementManager;
import me.matl114.hacks.modules.task.TextFont;

/** The general modules: tick speed, hotkeys, fonts, resources and survival helpers. */
public class MainTasks extends ModuleGroup {
    private static MainTasks instance;
    private final Timer timer;
    private final HotkeyList hotkeyList;
    private final CustomResources customResources;
    private final TextFont textFont;

    public MainTasks() {
        super("main");
        instance = this;
        timer = add(new Timer());
        hotkeyList = add(new HotkeyList());
        customResources = add(new CustomResources());
        textFont = add(new TextFont());
        add(new MovementManager());
        add(new PlayerInputManager());
        add(new QueueMine());
    }

    public static CustomResources getCustomResources() {
        return instance.customResources;
    }

    public static TextFont getTextFont() {
        return instance.textFont;
    }

    public static HotkeyList getHotkeyList() {
        return instance.hotkeyList;
    }

    public static Timer getTimer() {
        return instance.timer;
    }
}

/*
 * Creates the general module group, adding the timer, hotkey list, custom resources, text font,
 * movement, input, queued mining and survival helper modules in that order. Four of them are
 * exposed through static getters. The constructor stores itself in a static field, so the getters
 * work only after a MainTasks has been constructed and always refer to the latest one.
 */
package me.matl114.hacks;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.extra.Timer;
import me.matl114.hacks.modules.mine.QueueMine;
import me.matl114.hacks.modules.move.PlayerInputManager;
import me.matl114.hacks.modules.resources.CustomResources;
import me.matl114.hacks.modules.survival.BaritoneFix;
import me.matl114.hacks.modules.survival.ElytraReplenish;
import me.matl114.hacks.modules.task.HotkeyList;
import me.matl114.hacks.modules.task.MovementManager;
import me.matl114.hacks.modules.task.TextFont;
import me.matl114.managers.Tasks;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/** The general modules: tick speed, hotkeys, fonts, resources and survival helpers. */
public class MainTasks extends ModuleGroup {
    /**
     * Set by the constructor. Every static getter reads through it, so calling one before
     * construction throws a NullPointerException.
     */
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
        add(new ElytraReplenish());
        add(new BaritoneFix());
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

    /** Leaves the server on the next tick. */
    public static void scheduleDisconnect() {
        // A delay of zero hands the work to the scheduler instead of running it in the caller. The
        // connection is closed with the translated reason only if the client still has a network
        // handler at that point.
        Tasks.scheduleDelayed(() -> {
            class_310 mc = class_310.method_1551();
            if (mc.method_1562() != null) mc.method_1562().method_48296().method_10747(class_2561.method_43471("message.disconnect.scheduled"));
        }, 0);
    }
}

/*
 * Reacts to Baritone's landing event with two flags. With emergency-fix-to-log on, an emergency
 * landing schedules a disconnect. Otherwise, with change-landing-to-freeze on, the landing is
 * cancelled.
 */
package me.matl114.hacks.modules.survival;

import me.matl114.events.Event;
import me.matl114.hacks.MainTasks;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hooks.BaritoneHooks;
import me.matl114.hooks.impl.baritone.BaritoneFuture;
import me.matl114.hooks.impl.baritone.BaritoneLanding;
import me.matl114.managers.Configs;
import me.matl114.managers.config.FlagRef;

/** Changes what Baritone's elytra landings do: an emergency one logs out, and any one stays in place instead. */
public class BaritoneFix extends BaseModule {
    public static BaritoneFix INSTANCE;

    public BaritoneFix() {
        super("BaritoneFix");
        INSTANCE = this;
    }

    /**
     * The dotted key nests these flags under survival-mine-utils in the survival config.
     */
    public final ModulePath root = makePath(Configs.SURVIVAL_CONFIG, "survival-mine-utils.baritone-fix");
    public final FlagRef changeLandingToFreeze = flagBuilder(root.add("change-landing-to-freeze")).build();
    public final FlagRef emergencyFixToLog = flagBuilder(root.add("emergency-fix-to-log")).build();

    @Override
    public void registerAll() {
        super.registerAll();
        registerListener(BaritoneHooks.getLandingEvent(), this::onLanding);
    }

    public void onLanding(Event<BaritoneFuture> event) {
        // The emergency case is checked first, so with both flags on an emergency landing
        // disconnects and is not cancelled, while any other landing is cancelled.
        if (emergencyFixToLog.get() && event.getArgs(0) == BaritoneLanding.EMERGENCY) {
            MainTasks.scheduleDisconnect();
        } else if (changeLandingToFreeze.get()) {
            event.cancel();
        }
    }
}

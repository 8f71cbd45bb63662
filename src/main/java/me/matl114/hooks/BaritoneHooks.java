package me.matl114.hooks;

import baritone.Baritone;

import me.matl114.events.EventPoint;
import me.matl114.hacks.utils.move.goal.IPathGoal;
import me.matl114.hooks.impl.baritone.BaritoneFuture;
import me.matl114.hooks.impl.baritone.BaritoneLanding;

import net.minecraft.class_243;
import net.minecraft.class_2338;

/**
 * The mod's side of Baritone: its elytra process's destination, its landings and path reading as
 * event points (a cancelled landing keeps the process in place, a cancelled pre-pathing skips the
 * path reading), and paths to the mod's goals.
 */
public final class BaritoneHooks {
    private static final BaritoneHooks INSTANCE = new BaritoneHooks();
    private static final EventPoint<BaritoneFuture> LANDING_EVENT = new EventPoint<>();
    private static final EventPoint<class_2338> ELYTRA_PRE_PATHING_EVENT = new EventPoint<>();

    static {
        Baritone.ElytraProcess elytra = Baritone.INSTANCE.elytra;
        elytra.prePathingHook = destination -> !ELYTRA_PRE_PATHING_EVENT.post(destination).isCancelled();
        elytra.landingHook = emergency -> {
            BaritoneFuture future = new BaritoneFuture();
            boolean cancelled = LANDING_EVENT.post(future, emergency ? BaritoneLanding.EMERGENCY : BaritoneLanding.NORMAL).isCancelled();
            return cancelled ? null : future::complete;
        };
    }

    private BaritoneHooks() {}

    public static BaritoneHooks getInstance() {
        return INSTANCE;
    }

    /** Posted with the landing's BaritoneFuture and its BaritoneLanding kind as argument 0. */
    public static EventPoint<BaritoneFuture> getLandingEvent() {
        return LANDING_EVENT;
    }

    /** Posted with the destination before the elytra process reads its path. */
    public static EventPoint<class_2338> getElytraPrePathingEvent() {
        return ELYTRA_PRE_PATHING_EVENT;
    }

    public boolean isBaritoneElytraProcessing() {
        return Baritone.INSTANCE.elytra.isActive();
    }

    public class_2338 getBaritoneCurrentElytraDestination() {
        return Baritone.INSTANCE.elytra.currentDestination();
    }

    public void setBaritoneCurrentElytraDestination(class_2338 destination) {
        Baritone.INSTANCE.elytra.pathTo(destination);
    }

    /** Paths to the goal, or stops pathing for null. */
    public void pathTo(IPathGoal goal) {
        if (goal == null) Baritone.INSTANCE.goals.onLostControl();
        else Baritone.INSTANCE.goals.setGoalAndPath((x, y, z) -> goal.isInGoal(new class_243(x + 0.5, y, z + 0.5)));
    }
}

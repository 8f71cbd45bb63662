package me.matl114.hacks.utils.interact;

import me.matl114.utils.collections.FlagEntry;

/** What a queued interaction says to do this tick, with the hit to use when it succeeds. */
public record TaskAction(Action action, FlagEntry<?> hitResult) {
    public enum Action {
        /** Use the hit now, or drop the request when no hit comes with it. */
        SUCCESS,
        /** Wait for a later tick. */
        PAUSE,
        /** Stop the whole queue. */
        TERMINATE
    }
}

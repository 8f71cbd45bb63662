package me.matl114.hacks.utils.interact;

import me.matl114.utils.collections.FlagEntry;

/** What a queued interaction says to do this tick, with the hit to use when it succeeds. */
public record TaskAction(Action action, FlagEntry<?> hitResult) {
    public enum Action {
        /** Use the hit now; with no hit the queue ends, as a request that cannot be used. */
        SUCCESS,
        /** Wait for a later tick. */
        PAUSE,
        /** Stop the whole queue. */
        TERMINATE
    }
}

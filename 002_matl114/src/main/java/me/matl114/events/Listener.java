package me.matl114.events;

/**
 * The client's event points. MainPlugin posts them from the client's tick and input hooks.
 */
public final class Listener {
    private static final EventPoint<Void> PRE_TICK = new EventPoint<>();
    private static final EventPoint<Void> PRE_HANDLE_INPUT_EVENTS = new EventPoint<>();

    private Listener() {}

    public static EventPoint<Void> getPreTick() {
        return PRE_TICK;
    }

    public static EventPoint<Void> getPreHandleInputEvents() {
        return PRE_HANDLE_INPUT_EVENTS;
    }
}

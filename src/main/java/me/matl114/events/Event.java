package me.matl114.events;

/**
 * What one post of an EventPoint hands to its handlers: the context object, the extra arguments
 * of the post, and a cancel flag that later handlers and the poster can read.
 */
public class Event<T> {
    public final T context;
    private final Object[] args;
    private boolean cancelled;

    public Event(T context, Object... args) {
        this.context = context;
        this.args = args;
    }

    public T context() {
        return context;
    }

    public Object getArgs(int index) {
        return index < args.length ? args[index] : null;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

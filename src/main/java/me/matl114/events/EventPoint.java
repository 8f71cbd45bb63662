package me.matl114.events;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A hook that handlers register on. A post runs them from the lowest priority to the highest;
 * handlers of equal priority run in registration order. A channel is a view of the same point
 * whose handlers only see contexts of its class.
 */
public class EventPoint<T> {
    private record Handler(int priority, Class<?> channel, Consumer<Event<?>> action) {}

    private final List<Handler> handlers;
    private final Class<?> channel;

    public EventPoint() {
        this(new ArrayList<>(), null);
    }

    private EventPoint(List<Handler> handlers, Class<?> channel) {
        this.handlers = handlers;
        this.channel = channel;
    }

    public <C extends T> EventPoint<C> getChannel(Class<? extends C> type) {
        return new EventPoint<>(handlers, type);
    }

    @SuppressWarnings("unchecked")
    public void register(Consumer<Event<T>> action, int priority) {
        Handler handler = new Handler(priority, channel, event -> action.accept((Event<T>) event));
        int index = 0;
        while (index < handlers.size() && handlers.get(index).priority <= priority) index++;
        handlers.add(index, handler);
    }

    public Event<T> post(T context, Object... args) {
        Event<T> event = new Event<>(context, args);
        for (Handler handler : List.copyOf(handlers)) {
            if (handler.channel == null || handler.channel.isInstance(context)) {
                handler.action.accept(event);
            }
        }
        return event;
    }
}

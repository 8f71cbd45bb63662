// Stand-in for Fabric API's ClientTickEvents: the stand-in client calls START_CLIENT_TICK at the
// start of each of its ticks and END_CLIENT_TICK at the end.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>(callbacks -> client -> {
        for (StartTick callback : java.util.List.copyOf(callbacks)) callback.onStartTick(client);
    });

    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(callbacks -> client -> {
        for (EndTick callback : java.util.List.copyOf(callbacks)) callback.onEndTick(client);
    });

    private ClientTickEvents() {}

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }

    @FunctionalInterface
    public interface StartTick {
        void onStartTick(class_310 client);
    }
}

// Stand-in for Fabric API's ClientTickEvents: the stand-in client calls START_CLIENT_TICK at the
// start of each of its ticks.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>(callbacks -> client -> {
        for (StartTick callback : java.util.List.copyOf(callbacks)) callback.onStartTick(client);
    });

    private ClientTickEvents() {}

    @FunctionalInterface
    public interface StartTick {
        void onStartTick(class_310 client);
    }
}

// Stand-in for Fabric API's ClientPlayConnectionEvents: the stand-in client calls JOIN when it
// joins a server and DISCONNECT when it leaves. The packet sender of JOIN is the network handler.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(callbacks -> (handler, sender, client) -> {
        for (Join callback : java.util.List.copyOf(callbacks)) callback.onPlayReady(handler, sender, client);
    });
    public static final Event<Disconnect> DISCONNECT = new Event<>(callbacks -> (handler, client) -> {
        for (Disconnect callback : java.util.List.copyOf(callbacks)) callback.onPlayDisconnect(handler, client);
    });

    private ClientPlayConnectionEvents() {}

    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_634 handler, Object sender, class_310 client);
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}

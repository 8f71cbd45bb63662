// Stand-in for Fabric API's ClientWorldEvents: the stand-in client calls AFTER_CLIENT_WORLD_CHANGE
// when it switches to another world.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ClientWorldEvents {
    public static final Event<AfterClientWorldChange> AFTER_CLIENT_WORLD_CHANGE = new Event<>(callbacks -> (client, world) -> {
        for (AfterClientWorldChange callback : java.util.List.copyOf(callbacks)) callback.afterWorldChange(client, world);
    });

    private ClientWorldEvents() {}

    @FunctionalInterface
    public interface AfterClientWorldChange {
        void afterWorldChange(class_310 client, class_638 world);
    }
}

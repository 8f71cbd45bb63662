// Stand-in for Fabric API's ScreenEvents: a screen calls AFTER_INIT once it built its elements.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(callbacks -> (client, screen, width, height) -> {
        for (AfterInit callback : java.util.List.copyOf(callbacks)) callback.afterInit(client, screen, width, height);
    });

    private ScreenEvents() {}

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}

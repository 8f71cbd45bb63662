// Stand-in for Fabric API's ClientSendMessageEvents: ALLOW_COMMAND asks each callback, before a
// chat command is sent, whether it may go to the server.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<AllowCommand> ALLOW_COMMAND = new Event<>(callbacks -> command -> {
        for (AllowCommand callback : java.util.List.copyOf(callbacks)) {
            if (!callback.allowSendCommandMessage(command)) return false;
        }
        return true;
    });

    private ClientSendMessageEvents() {}

    @FunctionalInterface
    public interface AllowCommand {
        boolean allowSendCommandMessage(String command);
    }
}

// Stand-in for Minecraft's class_634 (the client play network handler): records the packets the
// client sends, and applies the screen and inventory packets it is handed as the game would: an
// open-screen packet opens a generic container of that type (or a crafting table), a close packet
// goes back to the player's inventory, and slot updates land on the open handler with their sync id.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<class_2596<?>> sent = new ArrayList<>();
    public final List<String> sentCommands = new ArrayList<>();
    /** Builds the crafting table's screen; the host that starts the stand-in may build it with its mixins woven in. */
    public static java.util.function.BiFunction<class_1714, class_2561, class_479> craftingScreen =
            (handler, title) -> new class_479(handler, class_310.method_1551().field_1724.method_31548(), title);
    private final class_2535 connection = new class_2535();

    /** The registries the server sent: the world's. */
    public class_5455 method_29091() {
        return class_310.method_1551().field_1687.method_30349();
    }

    public class_2535 method_48296() {
        return connection;
    }

    public void method_52787(class_2596<?> packet) {
        if (class_2535.sendHook.test(packet)) sent.add(packet);
    }

    /** Sends a chat command, without its slash, unless a Fabric callback keeps it on the client. */
    public void method_45730(String command) {
        if (net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents.ALLOW_COMMAND.invoker().allowSendCommandMessage(command)) {
            sentCommands.add(command);
        }
    }

    public void apply(class_2596<?> packet) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (packet instanceof class_3944 open && open.method_17593() == class_3917.field_17333) {
            class_1714 handler = new class_1714(open.method_17592(), player.method_31548());
            player.field_7512 = handler;
            client.method_1507(craftingScreen.apply(handler, open.method_17594()));
        } else if (packet instanceof class_3944 open) {
            int rows = java.util.Arrays.asList(ROWS).indexOf(open.method_17593()) + 1;
            class_1707 handler = new class_1707(open.method_17593(), open.method_17592(), player.method_31548(), new class_1277(rows * 9), rows);
            player.field_7512 = handler;
            client.method_1507(new class_465<>(handler, player.method_31548(), open.method_17594()));
        } else if (packet instanceof class_2645 close && player.field_7512.field_7763 == close.method_36148()) {
            player.field_7512 = player.field_7498;
            client.method_1507(null);
        } else if (packet instanceof class_2653 update && player.field_7512.field_7763 == update.method_11452()) {
            player.field_7512.method_7619(update.method_11450(), update.method_37439(), update.method_11449());
        } else if (packet instanceof class_2649 update && player.field_7512.field_7763 == update.method_11440()) {
            player.field_7512.method_7610(update.method_37438(), update.method_11441(), update.method_37437());
        }
    }

    private static final class_3917<?>[] ROWS = {class_3917.field_18664, class_3917.field_18665, class_3917.field_17326,
        class_3917.field_18666, class_3917.field_18667, class_3917.field_17327};
}

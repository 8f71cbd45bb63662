/*
 * Client entrypoint: builds the module groups, loads saved config, then in two passes runs every
 * module's onCreate and then every module's registerAll. Fabric client events, tick, screen init,
 * join, disconnect, world change and outgoing commands, are forwarded to the mod's listener
 * points, and a received packet of class_2724 is turned into the respawn point. Each tick start
 * runs scheduled tasks, pre-tick listeners and hotkey polling in that order. The config command
 * gets one subcommand per module, opening its settings screen.
 */
package me.matl114.plugins;

import java.util.List;

import me.matl114.events.Listener;
import me.matl114.gui.WidgetUtils;
import me.matl114.gui.presets.single.CenterScreen;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.HackModules;
import me.matl114.managers.Configs;
import me.matl114.managers.Tasks;
import me.matl114.managers.input.SimpleHotKey;
import me.matl114.utils.commands.commandGroup.AbstractMainCommand;
import me.matl114.utils.commands.commandGroup.CommandContext;
import me.matl114.utils.commands.commandGroup.SubCommand;
import me.matl114.utils.commands.commandGroup.TreeSubCommand;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2724;
import net.minecraft.class_2960;

/**
 * The mod's client entrypoint: creates the module groups, loads their saved config, registers
 * each module's hotkeys and listeners and hooks the client tick, connection and world changes, respawns and the chat commands, among them
 * config MODULE.
 */
public class MainPlugin implements ClientModInitializer {
    public static final String MOD_ID = "slimefunhelper";

    /**
     * Namespaces a path under the mod id, e.g. identifier("font/local") gives
     * slimefunhelper:font/local.
     */
    public static class_2960 identifier(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitializeClient() {
        // Built once; the setup passes and the config command all iterate this same list.
        var groups = HackModules.createModuleGroups();
        // Kept between creating the groups and onCreate: the modules exist when config is loaded
        // and are set up afterwards.
        Configs.load();
        for (ModuleGroup group : groups) {
            group.getModules().forEach(BaseModule::onCreate);
        }
        // A separate pass, so no module's registerAll runs before every module's onCreate has
        // finished.
        for (ModuleGroup group : groups) {
            group.getModules().forEach(BaseModule::registerAll);
        }
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            // Scheduled tasks run first, then pre-tick listeners, then hotkeys, so a hotkey action
            // sees what this tick's listeners already did.
            Tasks.tick();
            Listener.getPreTick().post(null);
            SimpleHotKey.pollAll(client);
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skipped while there is no player, so post-game-tick listeners always receive one.
            if (client.field_1724 != null) Listener.getPostGameTick().post(client.field_1724);
        });
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> Listener.getPostInitializeScreen().post(screen));
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> Listener.getGameJoinPoint().post(null));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> Listener.getServerLeavePoint().post(null));
        // ALLOW_COMMAND stops a command from being sent when it returns false, so a command for
        // which dispatch returns true stays on the client.
        ClientSendMessageEvents.ALLOW_COMMAND.register(command -> !AbstractMainCommand.dispatch(command));
        ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.register((client, world) -> Listener.getWorldSwitchPoint().post(null));
        // Listens on the post-handle point, so the respawn point fires only after a class_2724
        // packet has been applied on the client thread; 0 is the listener's priority.
        Listener.getPacketPostHandlePoint().getChannel(class_2724.class).register(event -> Listener.getPlayerRespawnPoint().post(null), 0);
        // Registered under the name config, built from the same groups as above.
        AbstractMainCommand.register("config", new ConfigCommand(groups));
    }

    /** /slimefunhelper config MODULE opens the module's settings screen, next tick, once the chat screen closed. */
    private static final class ConfigCommand extends AbstractMainCommand {
        /**
         * Builds a tree whose root is config with one child per module, named by the module's
         * name.
         */
        private ConfigCommand(List<ModuleGroup> groups) {
            TreeSubCommand main = mainBuilder().name("config").build();
            // Each subcommand schedules the screen with delay 0 through Tasks instead of opening
            // it inside the command handling; the panel is 300 by 200 and built by CONFIG_FACTORY.
            groups.forEach(group -> group.getModules().forEach(module -> main.subBuilder(SubCommand.taskBuilder())
                .name(module.getName())
                .post(command -> command.executor(CommandContext.run(() -> Tasks.scheduleDelayed(() ->
                    new CenterScreen(WidgetUtils.createConfigPanel(module, 300, 200, BaseModule.CONFIG_FACTORY)).access().openFromCurrent(), 0))))
                .complete()));
        }
    }
}

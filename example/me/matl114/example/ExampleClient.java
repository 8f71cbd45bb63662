package me.matl114.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import baritone.Baritone;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.matl114.accessors.access.HandledScreenAccess;
import me.matl114.events.Listener;
import me.matl114.events.RenderListener;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.hacks.modules.survival.ElytraReplenish;
import me.matl114.hacks.utils.SimilarBlockUtils;
import me.matl114.hacks.utils.resource.LocalAssetsResourcePackProvider;
import me.matl114.managers.Configs;
import me.matl114.managers.TaskManagers;
import me.matl114.managers.config.Ref;
import me.matl114.plugins.MainPlugin;
import me.matl114.utils.ScreenUtils;
import me.matl114.utils.worldgen.structures.AncientCityStructureGenerator;
import me.matl114.utils.worldgen.structures.CubiomesOverworldBiomeSampler;
import me.matl114.utils.worldgen.structures.EndCityTemplateData;
import me.matl114.utils.worldgen.structures.StructurePosition;
import me.matl114.utils.worldgen.structures.VanillaEndCityStructureGenerator;
import me.matl114.utils.worldgen.terrain.OverworldTerrainContext;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2645;
import net.minecraft.class_2653;
import net.minecraft.class_3917;
import net.minecraft.class_3944;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4463;
import net.minecraft.class_465;
import net.minecraft.class_479;
import net.minecraft.class_634;
import net.minecraft.class_7923;
import net.minecraft.class_9284;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

/**
 * Does the Fabric host's part and no more: creates the stand-in client, starts the client
 * entrypoint named in fabric.mod.json, then drives the client from commands, one a line on
 * standard input, or separated by ';' in the arguments:
 * tick [n], press KEY, release KEY, get PATH, set PATH JSON, join (a server, with the player at
 * 0 64 0), leave, block X Y Z [ID] (sets or prints it), open SYNCID ROWS, close SYNCID,
 * open SYNCID crafting (a crafting table), task KEY (a button task, such as button-task.quick-craft),
 * inventory (prints the player's stacks),
 * slot SYNCID SLOT ITEM COUNT [damage=N] [flight=N] [holds=ITEM*COUNT+ITEM*COUNT...] (a shulker box's
 * contents), drop X Y Z ITEM COUNT (an item entity), baritone fly X Y Z | land [emergency] (Baritone's
 * elytra process, ticked with the client), replenish (ElytraReplenish's request),
 * worldgen ancient|endcity SEED CHUNKX CHUNKZ | surface SEED X Z (a city, a column's surface),
 * ack SEQUENCE (the server answers the client's actions up to it),
 * config MODULE (its settings screen), click X Y, type TEXT, key KEY, draw (prints the texts the
 * open screen draws), chat TEXT (a /command goes to the mod's commands; prints the chat), reload
 * (the resources), quit.
 * The stand-in applies no mixins, so where Mixin would weave the mod's hooks into the game (see
 * mixins/hook), receive, tick and the connection's send hook call them at the same points.
 */
public final class ExampleClient {
    private ExampleClient() {}

    public static void main(String[] args) throws Exception {
        class_310 client = new class_310();
        start();
        loadResources(client);
        List<String> script = args.length > 0 ? Arrays.asList(String.join(" ", args).split(";")) : null;
        if (script != null) {
            for (String line : script) run(client, line.trim());
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && run(client, line.trim()); line = in.readLine()) {}
    }

    /** Reads fabric.mod.json like the host does and calls each client entrypoint. */
    public static void start() throws Exception {
        // ClientConnectionMixin's send hook
        class_634.craftingScreen = WovenCraftingScreen::new;
        class_2535.sendHook = packet -> !Listener.getPacketPoint().post(packet).isCancelled();
        try (Reader reader = new InputStreamReader(
                ExampleClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (var entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Object entrypoint = Class.forName(entry.getAsString()).getConstructor().newInstance();
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }

    /** The game's first resource load, with ResourcePackManagerMixin's pack and SoundManagerMixin's event. */
    public static void loadResources(class_310 client) {
        client.resourcePackManager.providers.add(new LocalAssetsResourcePackProvider(FabricLoader.getInstance().getGameDir()));
        client.method_1521();
        RenderListener.getSoundApply().post(null);
    }

    /** Delivers a packet from the server on the client thread, with the hooks NetworkThreadUtilsMixin and ScreenOpenMixin weave in. */
    public static void receive(class_310 client, class_2596<?> packet) {
        if (Listener.getPacketPoint().post(packet).isCancelled()) return;
        class_437 before = client.field_1755;
        client.method_1562().apply(packet);
        if (client.field_1755 != before && client.field_1755 instanceof class_465<?> handled) {
            Listener.getPostOpenHandledScreen().post(handled);
        }
        Listener.getPacketPostHandlePoint().post(packet);
    }

    /** The crafting table's screen with HandledScreenMixin's accessors, as Mixin weaves them in. */
    static final class WovenCraftingScreen extends class_479 implements HandledScreenAccess {
        WovenCraftingScreen(class_1714 handler, class_2561 title) {
            super(handler, class_310.method_1551().field_1724.method_31548(), title);
        }

        @Override
        public class_1735 getFocusedSlot() {
            return field_2787;
        }

        @Override
        public int getScreenX() {
            return field_2776;
        }

        @Override
        public int getScreenY() {
            return field_2800;
        }

        @Override
        public void addDrawableChildTo(DrawableWidget widget) {
            method_37063(widget);
        }
    }

    /** ITEM COUNT [damage=N] [flight=N] [holds=ITEM*COUNT+...] from words[from] on. */
    private static class_1799 stack(String[] words, int from) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(words[from])), Integer.parseInt(words[from + 1]));
        for (int i = from + 2; i < words.length; i++) {
            String value = words[i].substring(words[i].indexOf('=') + 1);
            if (words[i].startsWith("damage=")) stack.method_7974(Integer.parseInt(value));
            else if (words[i].startsWith("flight=")) stack.method_57379(class_9334.field_49616, new class_9284(Integer.parseInt(value)));
            else if (words[i].startsWith("holds=")) stack.method_57379(class_9334.field_49622, class_9288.method_57493(Arrays.stream(value.split("\\+"))
                .map(held -> stack(held.split("\\*"), 0)).toList()));
        }
        return stack;
    }

    public static boolean run(class_310 client, String line) {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "tick" -> {
                int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < count; i++) {
                    client.method_1574();
                    Baritone.INSTANCE.elytra.tick();
                    Listener.getPreHandleInputEvents().post(null); // HandleInputMixin
                }
            }
            case "press" -> client.field_1774.method_1466(client.method_22683().method_4490(), Integer.parseInt(words[1]), 0, 1, 0);
            case "release" -> client.field_1774.method_1466(client.method_22683().method_4490(), Integer.parseInt(words[1]), 0, 0, 0);
            case "get" -> System.out.println(words[1] + " = " + Configs.getRef(words[1]).save());
            case "set" -> {
                Ref<?> ref = Configs.getRef(words[1]);
                boolean stored = ref.setStored(JsonParser.parseString(words[2]));
                System.out.println(words[1] + (stored ? " = " : " refused, still ") + ref.save());
            }
            case "join" -> {
                client.joinServer();
                client.field_1724.y = 64;
            }
            case "leave" -> client.disconnect();
            case "open" -> receive(client, new class_3944(Integer.parseInt(words[1]), words[2].trim().equals("crafting") ? class_3917.field_17333
                : ScreenUtils.getGenericScreenType(Integer.parseInt(words[2].trim()) * 9), class_2561.method_43470("Container")));
            case "task" -> TaskManagers.getTaskManager().get(words[1].trim()).run();
            case "inventory" -> System.out.println(java.util.stream.IntStream.range(0, 41).mapToObj(client.field_1724.method_31548()::method_5438)
                .filter(stack -> !stack.method_7960()).toList());
            case "close" -> receive(client, new class_2645(Integer.parseInt(words[1])));
            case "ack" -> receive(client, new class_4463(Integer.parseInt(words[1])));
            case "slot" -> {
                String[] slot = line.split("\\s+");
                var item = class_7923.field_41178.method_10223(class_2960.method_60654(slot[3]));
                receive(client, new class_2653(Integer.parseInt(slot[1]), 1, Integer.parseInt(slot[2]), stack(slot, 3)));
            }
            case "drop" -> {
                String[] drop = line.split("\\s+");
                class_1542 entity = new class_1542(stack(drop, 4));
                entity.x = Double.parseDouble(drop[1]);
                entity.y = Double.parseDouble(drop[2]);
                entity.z = Double.parseDouble(drop[3]);
                client.field_1687.addEntity(entity);
            }
            case "baritone" -> {
                String[] order = line.split("\\s+");
                if (order[1].equals("fly")) Baritone.INSTANCE.elytra.pathTo(new class_2338(Integer.parseInt(order[2]), Integer.parseInt(order[3]), Integer.parseInt(order[4])));
                else Baritone.INSTANCE.elytra.land(order.length > 2 && order[2].equals("emergency"));
            }
            case "replenish" -> ElytraReplenish.INSTANCE.requestReplenish();
            case "worldgen" -> {
                String[] args = line.split("\\s+");
                long seed = Long.parseLong(args[2]);
                int x = Integer.parseInt(args[3]), z = Integer.parseInt(args[4]);
                var structures = new StructurePosition.Config(java.util.Set.of(class_2960.method_60656("ancient_city"), class_2960.method_60656("end_city")));
                System.out.println(switch (args[1]) {
                    case "ancient" -> AncientCityStructureGenerator.generate(seed, new StructurePosition(x, z, structures), new CubiomesOverworldBiomeSampler(seed));
                    case "endcity" -> VanillaEndCityStructureGenerator.generate(seed, new StructurePosition(x, z, structures), new EndCityTemplateData(java.util.Map.of()));
                    default -> OverworldTerrainContext.create(seed).preliminarySurface(x, z);
                });
            }
            case "block" -> {
                String[] place = line.split("\\s+");
                class_2338 pos = new class_2338(Integer.parseInt(place[1]), Integer.parseInt(place[2]), Integer.parseInt(place[3]));
                if (place.length < 5) System.out.println(pos + " " + class_7923.field_41175.method_10221(client.field_1687.method_8320(pos).method_26204()));
                else client.field_1687.method_8652(pos, class_7923.field_41175.method_10223(class_2960.method_60654(place[4])).method_9564(), 3);
            }
            case "similar" -> System.out.println(SimilarBlockUtils.getSimilarBlocks(class_7923.field_41175.method_10223(class_2960.method_60654(words[1].trim())))
                .stream().map(class_7923.field_41175::method_10221).toList());
            case "config" -> { // typed into the chat box: /slimefunhelper config MODULE
                ClientSendMessageEvents.ALLOW_COMMAND.invoker().allowSendCommandMessage(MainPlugin.MOD_ID + " config " + words[1].trim());
                run(client, "tick");
            }
            case "click" -> {
                String[] at = line.split("\\s+");
                client.field_1755.method_25402(Double.parseDouble(at[1]), Double.parseDouble(at[2]), 0);
                if (client.field_1755 != null) client.field_1755.method_25406(Double.parseDouble(at[1]), Double.parseDouble(at[2]), 0); // a click may close it
            }
            case "type" -> line.substring(5).chars().forEach(chr -> client.field_1755.method_25400((char) chr, 0));
            case "key" -> {
                int key = Integer.parseInt(words[1].trim());
                client.field_1755.method_25404(key, 0, 0);
                client.field_1755.method_16803(key, 0, 0);
            }
            case "draw" -> {
                class_332 context = new class_332();
                client.field_1755.method_25394(context, 0, 0, 0);
                context.draws.stream().filter(draw -> draw.text() != null)
                    .forEach(draw -> System.out.println((int) draw.x1() + "," + (int) draw.y1() + " " + draw.text()));
            }
            case "chat" -> {
                String text = line.length() > 5 ? line.substring(5) : "";
                if (text.startsWith("/")) client.method_1562().method_45730(text.substring(1));
                client.field_1705.method_1743().messages.forEach(message -> System.out.println("[chat] " + message.getString()));
                client.field_1705.method_1743().messages.clear();
            }
            case "reload" -> {
                client.method_1521();
                RenderListener.getSoundApply().post(null);
            }
            case "quit" -> {
                return false;
            }
            case "" -> {}
            default -> System.out.println("unknown command: " + words[0]);
        }
        return true;
    }
}

// Stand-in for Minecraft's class_310 (the client): its window, keyboard and open screen, and a
// tick that runs Fabric's client tick callbacks. No game runs here.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class class_310 extends class_1255<Runnable> {
    private static class_310 instance;
    private final class_1041 window = new class_1041();
    private final class_276 framebuffer = new class_276(window.method_4489(), window.method_4506());
    public final class_309 field_1774 = new class_309();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    /** The game folder. */
    public final java.io.File field_1697 = net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir().toFile();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    private class_634 networkHandler;
    public final class_315 field_1690 = new class_315();
    public final class_761 field_1769 = new class_761();
    public final class_757 field_1773 = new class_757();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_4599 bufferBuilders = new class_4599();

    public final class_3283 resourcePackManager = new class_3283();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private class_3300 resourceManager = new class_3300(java.util.List.of());

    public class_310() {
        instance = this;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Reloads the resources from the enabled packs over the mods' own resources. */
    public java.util.concurrent.CompletableFuture<Void> method_1521() {
        class_3262 modResources = id -> {
            var url = class_310.class.getResource("/assets/" + id.method_12836() + "/" + id.method_12832());
            try {
                return url == null || !"file".equals(url.getProtocol()) ? null : new class_3298(java.nio.file.Path.of(url.toURI()));
            } catch (java.net.URISyntaxException e) {
                return null;
            }
        };
        resourceManager = new class_3300(resourcePackManager.openEnabledPacks(modResources));
        soundManager.field_40576.clear();
        return java.util.concurrent.CompletableFuture.completedFuture(null);
    }

    /** Runs a task on the client; the stand-in has only one thread, so at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Joins a server: a new world, player, interaction manager and connection. */
    public void joinServer() {
        networkHandler = new class_634();
        field_1761 = new class_636();
        field_1724 = new class_746();
        method_1481(new class_638());
        field_1724.world = field_1687;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, networkHandler, this);
    }

    /** Switches to another world. */
    public void method_1481(class_638 world) {
        field_1687 = world;
        ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.invoker().afterWorldChange(this, world);
    }

    /** Leaves the server. */
    public void disconnect() {
        class_634 handler = networkHandler;
        field_1687 = null;
        field_1724 = null;
        field_1755 = null;
        networkHandler = null;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** The main framebuffer, as big as the window's. */
    public class_276 method_1522() {
        return framebuffer;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens a screen, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** The target length of a tick in milliseconds, asked each frame by the tick counter. */
    public float method_61963(float millis) {
        return millis;
    }

    /** One client tick. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}

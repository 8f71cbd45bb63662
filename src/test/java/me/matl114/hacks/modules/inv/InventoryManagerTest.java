/*
 * Drives a started example client through scripted commands and checks how InventoryManager and
 * InvTasks follow containers that the server opens and closes. Each test starts a fresh client in
 * its own temporary game folder and joins before acting. InventoryManager.INSTANCE is shared
 * state, so the sync ids it holds come from the commands each test sends. The last test takes the
 * packet hook method by reflection and records the order in which the events and the apply task
 * run.
 */
package me.matl114.hacks.modules.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.events.Listener;
import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.InvTasks;
import me.matl114.mixins.hook.NetworkThreadUtilsMixin;

import net.minecraft.class_1277;
import net.minecraft.class_1703;
import net.minecraft.class_1802;
import net.minecraft.class_2596;
import net.minecraft.class_2724;
import net.minecraft.class_2815;
import net.minecraft.class_310;

class InventoryManagerTest {
    /**
     * JUnit gives each test a new empty directory, so every client starts from an empty game
     * folder.
     */
    @TempDir
    Path gameDir;
    class_310 client;
    InventoryManager manager;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        ExampleClient.run(client, "join");
        // The manager is a singleton, and the join just above is what resets its tracking, as the
        // end of the predicted-action test shows.
        manager = InventoryManager.INSTANCE;
    }

    @Test
    void tracksTheContainerTheServerOpensAndCloses() {
        // The first number is the sync id, as lastSyncId reads back 5; the slot command then
        // targets that same id 5.
        ExampleClient.run(client, "open 5 3");
        assertEquals(5, manager.lastSyncId);
        assertSame(client.field_1724.field_7512, InvTasks.getCurrentHandler());
        assertSame(client.field_1755, manager.getCurrentServerOpeningScreen(client.field_1724));
        ExampleClient.run(client, "slot 5 2 elytra 1");
        assertSame(class_1802.field_8833, InvTasks.getCurrentHandler().method_7611(2).method_7677().method_7909());

        // A close that names sync id 4 must leave the handler with id 5 in place. Only the
        // matching close 5 clears currentOpenScreenHandler and falls back to field_7498.
        ExampleClient.run(client, "close 4");
        assertEquals(5, InvTasks.getCurrentHandler().field_7763, "a close for another sync id is ignored");
        ExampleClient.run(client, "close 5");
        assertNull(manager.currentOpenScreenHandler);
        assertSame(client.field_1724.field_7498, InvTasks.getCurrentHandler());
    }

    @Test
    void lateUpdatesReachTheHandlerTheyWereSentFor() {
        ExampleClient.run(client, "open 7 1");
        class_1703 container = client.field_1724.field_7512;
        // Closing locally sends a class_2815 carrying id 7 and clears field_1755 before the
        // server's own close arrives.
        manager.closeLocalScreen();
        assertEquals(new class_2815(7), client.method_1562().sent.get(0));
        assertNull(client.field_1755);
        // The server close and the slot update both arrive after the local close. The update must
        // still land in the container captured earlier under id 7, not in field_7498.
        ExampleClient.run(client, "close 7");
        ExampleClient.run(client, "slot 7 0 totem_of_undying 1");
        assertSame(class_1802.field_8288, container.method_7611(0).method_7677().method_7909());
        assertTrue(client.field_1724.field_7498.method_7611(0).method_7677().method_7960(), "the player's own slots are untouched");
    }

    @Test
    void predictedActionsRunOnAFakeHandlerWithTheNextSyncId() {
        // Opening and closing id 99 leaves lastSyncId at 99, so the predicted handler takes 100.
        ExampleClient.run(client, "open 99 1");
        ExampleClient.run(client, "close 99");
        class_1703[] seen = new class_1703[1];
        // The action only records which handler is current while it runs; the fake handler is
        // built around the 27-slot class_1277.
        manager.executePredictInventoryAction(new class_1277(27), handler -> seen[0] = client.field_1724.field_7512);
        assertEquals(100, seen[0].field_7763);
        // The 27 container slots plus 36 further slots give 63.
        assertEquals(27 + 36, seen[0].field_7761.size());
        // Once the action returns, the current handler is field_7498 again.
        assertSame(client.field_1724.field_7498, client.field_1724.field_7512);

        ExampleClient.run(client, "leave");
        ExampleClient.run(client, "join");
        assertEquals(0, manager.lastSyncId, "joining resets the tracking");
    }

    /** The game hands a play packet to the client thread with a task; the hook wraps that task. */
    @Test
    void receivedPacketsArePostedWhereTheClientThreadAppliesThem() throws Exception {
        // The hook is not accessible, so it is looked up by name; it is invoked with a null
        // receiver because it is static.
        Method hook = NetworkThreadUtilsMixin.class.getDeclaredMethod("slimefunhelper$postOnClientThread", Runnable.class, class_2596.class);
        hook.setAccessible(true);
        List<String> seen = new ArrayList<>();
        Listener.getPacketPoint().register(event -> seen.add("packet"), 0);
        Listener.getPlayerRespawnPoint().register(event -> seen.add("respawn"), 0);
        // The returned Runnable wraps the apply task for a class_2724 packet. Both listeners are
        // registered first so that each event is recorded when it fires.
        Runnable task = (Runnable) hook.invoke(null, (Runnable) () -> seen.add("applied"), new class_2724());
        assertTrue(seen.isEmpty(), "nothing on the network thread");
        task.run();
        // distinct() keeps only the first time each entry was recorded, so the order checked is
        // the packet event, then the apply, then the respawn point.
        assertEquals(List.of("packet", "applied", "respawn"), seen.stream().distinct().toList(), "the respawn point after the apply");
    }
}

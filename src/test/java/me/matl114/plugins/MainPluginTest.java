/*
 * Starts a client in a fresh temp game dir and checks module-wide behaviour. It checks the names
 * of all modules gathered from the HackModules groups, and that Timer's two-key hotkey toggles on
 * a fresh full combination. It also checks that config values are range-checked on set and are
 * read back by MainPlugin.onInitializeClient, with invalid stored values falling back to their
 * defaults.
 */
package me.matl114.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.modules.HackModules;
import me.matl114.hacks.modules.extra.Timer;
import me.matl114.managers.Configs;
import me.matl114.managers.input.MultiKeyBind;

import net.minecraft.class_310;

class MainPluginTest {
    @TempDir
    Path gameDir;
    class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
    }

    @Test
    void startCreatesEveryModule() {
        // Flattens every group's module list, so a module present in two groups would appear twice
        // in this list but once in the name set.
        var modules = HackModules.getModuleGroups().stream().flatMap(group -> group.getModules().stream()).toList();
        assertTrue(modules.contains(Timer.INSTANCE));
        assertEquals(Set.of("AutoScreen", "BaritoneFix", "CraftHelper", "ElytraExtra", "ElytraReplenish", "FastCraft", "Font", "HandView", "Hotkey", "Interact", "InteractExtra",
                "InvExtra", "InventoryManager", "MovementManager", "PlayerInputManager", "QueueMine", "RenderOptimize", "Resources",
                "SequencedActionManager", "SkyRender", "Timer", "Xray"),
            modules.stream().map(BaseModule::getName).collect(Collectors.toSet()), "every module in the build so far");
    }

    @Test
    void timerHotkeyTogglesTickLength() {
        Timer timer = Timer.INSTANCE;
        timer.hotkey.set(new MultiKeyBind(341, 84));
        timer.multiplier.set(2.0);
        ExampleClient.run(client, "press 84");
        ExampleClient.run(client, "tick");
        // Only key 84 is down, and the bind needs both keys.
        assertFalse(timer.enable.get(), "one key of the bind is not enough");
        ExampleClient.run(client, "press 341");
        ExampleClient.run(client, "tick 3");
        assertTrue(timer.enable.get(), "held keys fire once, not every tick");
        // With the multiplier at 2.0, a 50 ms tick becomes 50 / 2 = 25 ms.
        assertEquals(25f, timer.modifyMillisPerTick(50f));
        ExampleClient.run(client, "release 84");
        ExampleClient.run(client, "tick");
        ExampleClient.run(client, "press 84");
        // Releasing key 84 and pressing it again while 341 stays down completes the combination
        // anew, so it toggles the timer off.
        ExampleClient.run(client, "tick");
        assertFalse(timer.enable.get());
        // When disabled, the tick length passes through unchanged.
        assertEquals(50f, timer.modifyMillisPerTick(50f));
    }

    @Test
    void configIsValidatedSavedAndReadBack() throws Exception {
        // 500 is rejected, so set returns false and the multiplier keeps its default of 1.0.
        assertFalse(Timer.INSTANCE.multiplier.set(500.0));
        assertEquals(1.0, Timer.INSTANCE.multiplier.get());
        assertTrue(Timer.INSTANCE.multiplier.set(4.0));
        // Re-initialising reads the stored config back, so 4.0 must have been written by the
        // earlier set.
        new MainPlugin().onInitializeClient();
        assertEquals(4.0, Timer.INSTANCE.multiplier.get());

        // Both stored entries are invalid: 500 is out of range and "yes" is no boolean, so each
        // loads as its default.
        Files.writeString(Configs.getConfigFile(), "{\"extra.other.timer.multiplier\": 500, \"extra.other.timer.enable\": \"yes\"}");
        new MainPlugin().onInitializeClient();
        assertEquals(1.0, Timer.INSTANCE.multiplier.get(), "a stored value out of range loads as default");
        assertFalse(Timer.INSTANCE.enable.get());
    }
}

/*
 * Drives the example client's command script to open a module's settings screen, click and type
 * into its editors, then checks the module's values and what the screen draws. Each test starts a
 * fresh client over its own temporary game folder, and the screen is rendered into a draw context
 * whose draws list records each text and colour.
 */
package me.matl114.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.gui.presets.single.CenterScreen;
import me.matl114.hacks.modules.extra.Timer;
import me.matl114.hacks.modules.render.Xray;

import net.minecraft.class_310;
import net.minecraft.class_332;

class ConfigScreenTest {
    @TempDir
    Path gameDir;
    class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
    }

    void run(String... lines) {
        for (String line : lines) ExampleClient.run(client, line);
    }

    @Test
    void editsFlagsAndNumbersIntoTheModule() {
        // Timer's three rows of 22 pixels sit centred at y 87, the editors from x 213.
        run("config Timer", "click 263 97");
        assertTrue(client.field_1755 instanceof CenterScreen);
        assertTrue(Timer.INSTANCE.enable.get());
        // Focuses the multiplier field, erases three characters with backspace (259), then types
        // 300.
        run("click 263 141", "key 259", "key 259", "key 259", "type 300");
        assertEquals(30.0, Timer.INSTANCE.multiplier.get(), "300 is over the range: the last accepted value stays");
        var draws = new class_332();
        // Renders with the mouse at 0,0 and zero delta only to collect the draws checked below.
        client.field_1755.method_25394(draws, 0, 0, 0);
        assertTrue(draws.draws.stream().anyMatch(draw -> "300".equals(draw.text())), "the refused text stays in the field");
        assertTrue(draws.draws.stream().anyMatch(draw -> draw.color() == 0xFFFF5555), "and its border is red");
    }

    @Test
    void stepsEnumsAndShowsStructuredValues() {
        // Xray's seven rows sit centred at y 43; fluid-opacity is the fifth.
        run("config Xray", "click 263 143");
        assertEquals(Xray.FluidOpacity.None, Xray.INSTANCE.fluidOpacity.get(), "Both steps round to None");
        run("click 263 143");
        assertEquals(Xray.FluidOpacity.Water, Xray.INSTANCE.fluidOpacity.get());
        var draws = new class_332();
        client.field_1755.method_25394(draws, 0, 0, 0);
        // A structured value is shown as its serialized list text, so only its opening is matched.
        assertTrue(draws.draws.stream().anyMatch(draw -> draw.text() != null && draw.text().startsWith("[\"minecraft:field_10418\"")));
        // Closing goes back to the screen it was opened over; none was open here, so the current
        // screen becomes null.
        client.field_1755.method_25419();
        assertNull(client.field_1755, "closing goes back to the screen it was opened over");
    }

    @Test
    void theChatCommandOpensAModulesSettingsScreen() {
        run("join");
        // Chat commands go through the network handler; an unknown module name only posts a chat
        // message.
        client.method_1562().method_45730("slimefunhelper config Nothing");
        assertTrue(client.field_1705.method_1743().messages.get(0).getString().startsWith("Unknown sub-command: Nothing"));
        client.method_1562().method_45730("slimefunhelper config Timer");
        // A tick runs before the check, as the screen is expected to open from the tick rather
        // than at once.
        run("tick");
        assertTrue(client.field_1755 instanceof CenterScreen);
    }
}

/*
 * Checks the hotkey list settings panel on a freshly started example client in a temporary game
 * directory. The panel that addCustomWidgets builds is filtered by module name and by a key bind
 * filter. Clicking a row's editor records a key combination into that module's hotkey, and typing
 * into the name filter on the config screen fills the field without firing a module hotkey. All
 * tests work on the shared HotkeyList and Timer singletons.
 */
package me.matl114.hacks.modules.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.example.ExampleClient;
import me.matl114.example.ExampleClients;
import me.matl114.gui.basic.BoundedScrollListWidget;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.modules.extra.Timer;
import me.matl114.managers.input.MultiKeyBind;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_310;
import net.minecraft.class_332;

class HotkeyListTest {
    /**
     * Height in pixels of one panel row, so a content height divided by it gives the number of
     * rows listed.
     */
    static final int ROW = 22;
    @TempDir
    Path gameDir;
    HotkeyList hotkeys;
    class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = ExampleClients.start(gameDir);
        hotkeys = HotkeyList.INSTANCE;
    }

    BoundedScrollListWidget panel() {
        List<DrawableWidget> widgets = new ArrayList<>();
        hotkeys.addCustomWidgets(widgets::add, 300, 20, 2, BaseModule.CONFIG_FACTORY);
        // The scrolling list of rows is taken as the second widget that addCustomWidgets hands to
        // the list.
        return (BoundedScrollListWidget) widgets.get(1);
    }

    @Test
    void listsEveryModulesKeyBindByNameAndKeys() {
        var panel = panel();
        assertEquals(7 * ROW, panel.getContentHeight(), "Timer's, Xray's, AutoOpenScreen's four and CraftHelper's hotkeys; the filter bind itself is left out");
        // The name filter ignores case: "XRAY" leaves one row, the one labelled Xray hotkey.
        hotkeys.nameFilter.set("XRAY");
        assertEquals(ROW, panel.getContentHeight());
        var draws = new class_332();
        panel.render0(VDrawContext.of(draws), 0, 0, 0, false);
        assertTrue(draws.draws.stream().anyMatch(draw -> "Xray hotkey".equals(draw.text())));

        hotkeys.nameFilter.set("");
        Timer.INSTANCE.hotkey.set(new MultiKeyBind(341, 84));
        // Timer holds 341 plus 84 and the filter holds 84 alone, so one row stays: a bind must
        // contain every filter key, not equal the filter.
        hotkeys.filter.set(new MultiKeyBind(84));
        assertEquals(ROW, panel.getContentHeight(), "only binds holding every filter key");
    }

    @Test
    void aRowsEditorRecordsTheBindIntoTheModule() {
        var panel = panel();
        hotkeys.nameFilter.set("timer");
        // With only Timer's row left, a click at x 200 and y 5 lands in that row's editor.
        assertTrue(panel.onMouseClicked(200, 5, 0));
        assertTrue(panel.onKeyPressed(341, 0, 0));
        assertTrue(panel.onKeyPressed(84, 0, 0));
        // Key 84 is still down, so the combination is not yet complete.
        panel.onKeyReleased(341, 0, 0);
        assertEquals(new MultiKeyBind(), Timer.INSTANCE.hotkey.get(), "stored only when every key is released");
        panel.onKeyReleased(84, 0, 0);
        assertEquals(new MultiKeyBind(341, 84), Timer.INSTANCE.hotkey.get());
    }

    @Test
    void typingIntoTheNameFilterFiresNoHotkey() {
        // Timer is bound to 84 so that a press reaching the hotkey handler would switch it on; the
        // script then opens the Hotkey config, clicks into the name field, and presses, types and
        // releases that key across a tick.
        Timer.INSTANCE.hotkey.set(new MultiKeyBind(84));
        for (String line : List.of("config Hotkey", "click 230 50", "press 84", "type t", "tick", "release 84")) ExampleClient.run(client, line);
        assertEquals("t", hotkeys.nameFilter.get());
        assertFalse(Timer.INSTANCE.enable.get(), "T went to the field, not to Timer");
    }
}

/*
 * Checks text input widgets without the example client: a filter field above a list that narrows
 * its rows, and an edit box that types, selects with shift and keeps a line limit. A fresh game
 * client is made before each test, because the shift key is fed through its keyboard handler.
 * Widgets render into a draw context whose draws list is searched for the text drawn.
 */
package me.matl114.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.elements.EditBoxElement;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.gui.presets.lists.ListImmutableWidget;
import me.matl114.utils.config.ValueAccessor;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

class TextInputTest {
    class_310 client;

    @BeforeEach
    void start() {
        client = new class_310();
    }

    void type(ExecutableWidget field, String text) {
        // Feeds one character at a time with no modifiers, as typed key events would.
        for (char chr : text.toCharArray()) field.onCharTyped(chr, 0);
    }

    @Test
    void theFilterFieldNarrowsTheList() {
        var filter = ValueAccessor.holder("");
        var list = new ListImmutableWidget<>(List.of("apple", "banana", "cherry", "apricot"),
            name -> ExecutableWidget.instance(0, 0, 100, 10), filter, FilterService::nameMatch,
            0, 20, 100, 40, ElementFactory.DEFAULT);
        list.setSelected(true);
        // Clicking at y 5, above the rows that start at y 20, focuses the filter field.
        assertTrue(list.onMouseClicked(10, 5, 0), "the filter field sits just above the rows");
        for (char chr : "ap".toCharArray()) list.onCharTyped(chr, 0);
        assertEquals("ap", filter.getValue());
        // Rows are 10 pixels tall: apple and apricot match ap, so the content is 20 high.
        assertEquals(20, list.getViewport().getContentHeight());
        // Backspace (259) leaves a as the filter.
        list.onKeyPressed(259, 0, 0);
        assertEquals(30, list.getViewport().getContentHeight(), "apple, banana and apricot hold an a");
    }

    @Test
    void theEditBoxTypesSelectsAndKeepsItsLineLimit() {
        var text = ValueAccessor.holder("");
        var box = new EditBoxElement(text).setMaxLines(1);
        var field = box.asWidget(0, 0, 60, 20);
        type(field, "ignored");
        assertEquals("", text.getValue(), "no focus, no typing");
        field.setSelected(true);
        type(field, "hello");
        // Left shift (340) is pressed through the keyboard handler with action 1, so the two left
        // arrows (263) select instead of just moving the cursor; action 0 releases it.
        client.field_1774.method_1466(1, 340, 0, 1, 0);
        field.onKeyPressed(263, 0, 0);
        field.onKeyPressed(263, 0, 0);
        client.field_1774.method_1466(1, 340, 0, 0, 0);
        type(field, "X");
        assertEquals("helX", text.getValue(), "typing replaces the shift-selected lo");
        // Enter (257) would start a second line, which the one-line limit refuses.
        field.onKeyPressed(257, 0, 0);
        assertEquals("helX", box.getText(), "a second line is over the limit and rolled back");

        var draws = new class_332();
        field.render0(VDrawContext.of(draws), 0, 0, 0, false);
        assertTrue(draws.draws.stream().anyMatch(draw -> "helX".equals(draw.text())));
    }

    @Test
    void anEmptyBoxDrawsItsPlaceholderThroughTheOrderedText() {
        // The placeholder is a text component, drawn as ordered text, which VDrawContext's default
        // flattens into a plain string code point by code point.
        var field = new EditBoxElement(ValueAccessor.holder("")).setPlaceholder(class_2561.method_43470("name…")).asWidget(0, 0, 60, 20);
        var draws = new class_332();
        field.render0(VDrawContext.of(draws), 0, 0, 0, false);
        assertTrue(draws.draws.stream().anyMatch(draw -> "name…".equals(draw.text())));
    }
}

/*
 * Checks how layout widgets place, clip, scroll and hit-test their children, using rows that paint
 * a colour made from their name and record that name in clicked on a mouse click. Tree views are
 * checked for their sizes and which node a point reaches; the bounded scroll list for its scroll
 * range, clipping, selection and texture scale.
 */
package me.matl114.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.BoundedScrollListWidget;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicListWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.InputHandler;
import me.matl114.gui.complex.tree.HorizontalTreeView;
import me.matl114.gui.complex.tree.VerticalTreeView;
import me.matl114.utils.collections.TreeNode;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_332;

class WidgetLayoutTest {
    /**
     * Filled by the rows' handlers in click order; JUnit makes a new test instance per method, so
     * it starts empty in each test.
     */
    final List<String> clicked = new ArrayList<>();

    ExecutableWidget row(String name, int width, int height) {
        return ExecutableWidget.instance(0, 0, width, height).setElementHandler(new AbstractElement() {
            @Override
            public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
                // The alpha byte is forced to 0xFF, so every name's hash gives an opaque colour.
                context.fill(0, 0, widget.getTextureWidth(), widget.getTextureHeight(), 0xFF000000 | name.hashCode());
            }

            @Override
            public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
                if (type == InputHandler.Type.MOUSE_CLICK) clicked.add(name);
                // Every action is reported as handled, which is what makes the views' click
                // methods return true.
                return true;
            }
        });
    }

    @Test
    void treeViewsPlaceParentsOverTheirChildren() {
        var root = new TreeNode<>("root").addChild(new TreeNode<>("a")).addChild(new TreeNode<>("b"));
        var vertical = new VerticalTreeView<String>(0, 0, name -> row(name, 20, 10), 20, 10);
        vertical.setSiblingGap(4).setLevelGap(6).setRoot(root);
        // Children sit side by side under the root: 20 + 4 + 20 = 44 wide, and two levels make 10
        // + 6 + 10 = 26 tall.
        assertEquals(44, vertical.width());
        assertEquals(26, vertical.height());
        // The root is centred over the 44 width at x (44 − 20) / 2 = 12, so x 17 hits it; b starts
        // at 24 and y 21 is inside the second level, which begins at 16.
        assertTrue(vertical.onMouseClicked(12 + 5, 5, 0));
        assertTrue(vertical.onMouseClicked(24 + 5, 16 + 5, 0));
        assertFalse(vertical.onMouseClicked(1, 1, 0), "the corner above a leaf is empty");
        assertEquals(List.of("root", "b"), clicked);

        var horizontal = new HorizontalTreeView<String>(0, 0, name -> row(name, 20, 10), 20, 10);
        horizontal.setRoot(root);
        // Here levels run side by side: two 20-wide levels with one 6-pixel gap between them, 46
        // in all.
        assertEquals(2 * (20 + 6) - 6, horizontal.width());
    }

    @Test
    void scrollListClipsScrollsAndSelects() {
        var content = new DynamicListWidget(0, 0, 50);
        List<ExecutableWidget> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rows.add(row("row" + i, 50, 10));
            content.addDrawableChild(rows.get(i));
        }
        // Ten 10-pixel rows make 100 pixels of content in a 30-pixel window, so the list overflows
        // and can scroll by up to 70.
        var list = new BoundedScrollListWidget(0, 0, content, 30);
        assertEquals(30, list.height());
        assertTrue(list.isOverflowing());

        // One wheel notch down scrolls by 10, one row.
        assertTrue(list.onMouseScrolled(10, 10, 0, -1));
        assertEquals(10, list.getYOffset());
        // With offset 10, y 5 falls in the second row, which also becomes the content's selection.
        assertTrue(list.onMouseClicked(10, 5, 0));
        assertEquals(List.of("row1"), clicked);
        assertSame(rows.get(1), content.getSelected());

        var draws = new class_332();
        list.render0(VDrawContext.of(draws), 0, 0, 0, false);
        // Only fills ending within x 50 are counted as rows, so the bar past the rows, clicked at
        // x 55 below, is left out.
        long visibleRows = draws.draws.stream().filter(draw -> draw.x2() <= 50).count();
        // At offset 10 the rows at 10, 20 and 30 fill the window's 0..30.
        assertEquals(3, visibleRows, "only the rows inside the 30 pixel window are drawn");
        assertTrue(draws.draws.stream().allMatch(draw -> draw.y1() >= 0 && draw.y2() <= 30));

        // Clicking the bar's bottom pixel jumps to the largest offset, 100 − 30 = 70, and larger
        // offsets are clamped to it.
        assertTrue(list.onMouseClicked(55, 29, 0), "a click at the bottom of the bar scrolls to the end");
        assertEquals(70, list.getYOffset());
        list.setYOffset(500);
        assertEquals(70, list.getYOffset());

        list.setYOffset(0);
        // Back at offset 0, scale 2 makes each row take 20 pixels on screen.
        list.setTextureScale(2);
        clicked.clear();
        assertTrue(list.onMouseClicked(10, 25, 0));
        assertEquals(List.of("row1"), clicked, "drawn twice as tall, the second row lies at 20..40");
    }
}

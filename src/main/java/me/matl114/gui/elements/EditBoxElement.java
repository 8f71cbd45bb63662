/*
 * Wraps an editor of type class_7530 in a scrollable multi-line input element, with its own
 * scrollbar widget placed to the right of the text area. Render and every input handler first call
 * ensureEditor, which creates the editor lazily and rebuilds it when the usable width changes. It
 * also syncs text with the ValueAccessor and places the scrollbar. Edits flow from the editor's
 * change callback into acceptedText, the accessor and the change listener; edits that push the
 * line count past maxLines are reverted. Mouse positions are mapped to character indices through
 * the texture scale, margin, scrollY and getLines, which wraps text the same way rendering does.
 */
package me.matl114.gui.elements;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import me.matl114.gui.McWidgetHelpers;
import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.ColorProvider;
import me.matl114.gui.basic.ColorSampler;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.InputHandler;
import me.matl114.gui.interfaces.InputElement;
import me.matl114.renderer.TextRenderers;
import me.matl114.renderer.text.SupplierDelegatingTextDrawer;
import me.matl114.utils.ScreenUtils;
import me.matl114.utils.config.Value;
import me.matl114.utils.config.ValueAccessor;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3544;
import net.minecraft.class_7530;
import net.minecraft.class_7533;

public class EditBoxElement extends AbstractElement implements InputElement {
    /**
     * Layout constants are in unscaled texture pixels; LINE_HEIGHT is the vertical step between
     * wrapped lines in rendering, scrolling and hit-testing.
     */
    private static final int LINE_HEIGHT = 9;
    private static final int MARGIN = 4;
    private static final int SCROLLBAR_WIDTH = 8;
    private static final int SCROLLBAR_GAP = 2;
    private static final int TEXT_COLOR = 0xFFE0E0E0;
    private static final int CURSOR_COLOR = 0xFFD0D0D0;
    /**
     * Compared against differences of class_156.method_658() readings when detecting a double
     * click.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 250L;
    private ValueAccessor<String> value;
    private class_7530 editBox;
    /**
     * The last text that passed the line-limit check; an edit over maxLines is reverted to this.
     */
    private String acceptedText = "";
    /**
     * Set while a rollback writes acceptedText back into the editor, so the change callback that
     * write triggers is ignored.
     */
    private boolean restoringText;
    /**
     * -1 never matches a real width (always at least 1), so the next ensureEditor rebuilds the
     * editor.
     */
    private int editorWidth = -1;
    private int maxLength = Integer.MAX_VALUE;
    private int maxLines = Integer.MAX_VALUE;
    private class_2561 placeholder = class_2561.method_43473();
    private boolean drawsBackground = true;
    private ColorProvider borderColorProvider;
    private ColorSampler backgroundColor = ColorSampler.of(-0x1000000);
    private Consumer<String> changeListener = text -> {};
    /**
     * Vertical scroll offset in texture pixels, kept between 0 and getMaxScroll by clampScroll.
     */
    private double scrollY;
    private boolean focused;
    private boolean dragging;
    private boolean draggingScrollbar;
    private ExecutableWidget scrollbar;
    /**
     * The widget the scrollbar was built for; a different widget causes the scrollbar to be
     * rebuilt.
     */
    private DrawableWidget scrollbarOwner;
    private long lastSwitchFocusTime = class_156.method_658();
    private long lastClickTime;
    private int lastClickCursor = -1;

    public static EditBoxElement instance() {
        return new EditBoxElement();
    }

    /**
     * The hit area extends past the widget's right edge by the gap plus the scrollbar's scaled
     * width, so presses on the scrollbar still reach onAction.
     */
    public ExecutableWidget asWidget(int x, int y, int width, int height) {
        return new ExecutableWidget(x, y, width, height) {
            @Override
            public boolean isOver(double mouseX, double mouseY) {
                return mouseX >= x() && mouseY >= y()
                        && mouseX < x() + width() + SCROLLBAR_GAP + Math.max(1, Math.round(SCROLLBAR_WIDTH * getTextureScale()))
                        && mouseY < y() + height();
            }
        }.setElementHandler(this);
    }

    /**
     * A null value reads as empty and ignores writes; otherwise the border color provider is built
     * from value::isValidate.
     */
    public static EditBoxElement ofValue(Value<?> value) {
        EditBoxElement element = new EditBoxElement(ValueAccessor.of(
                () -> value == null ? "" : value.getInput(),
                text -> { if (value != null) value.setInput(text); }));
        if (value != null) {
            element.setBorderColorProvider(McWidgetHelpers.getWrongRedTextBoxColorProvider(value::isValidate));
        }
        return element;
    }

    public EditBoxElement() {
        this(ValueAccessor.holder(""));
    }

    public EditBoxElement(ValueAccessor<String> value) {
        this.value = value == null ? ValueAccessor.holder("") : value;
    }

    public EditBoxElement setPlaceholder(class_2561 placeholder) {
        this.placeholder = placeholder == null ? class_2561.method_43473() : placeholder;
        return this;
    }

    public EditBoxElement setDrawsBackground(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
        // The editor width depends on this flag, because the scrollbar width is reserved only with
        // a background, so the editor is forced to rebuild.
        this.editorWidth = -1;
        return this;
    }

    public EditBoxElement setBorderColorProvider(ColorProvider provider) {
        this.borderColorProvider = provider;
        return this;
    }

    public EditBoxElement setBackgroundColor(ColorSampler color) {
        this.backgroundColor = color == null ? ColorSampler.of(-0x1000000) : color;
        return this;
    }

    public EditBoxElement setChangeListener(Consumer<String> listener) {
        this.changeListener = listener == null ? text -> {} : listener;
        return this;
    }

    public EditBoxElement setMaxLength(int length) {
        this.maxLength = length;
        // An existing editor is updated here; a new editor receives maxLength when ensureEditor
        // creates it.
        if (this.editBox != null) this.editBox.method_44411(length);
        return this;
    }

    public EditBoxElement setMaxLines(int lines) {
        this.maxLines = lines;
        return this;
    }

    /**
     * With an editor, text goes through it, so the line limit, the accessor write and the change
     * listener all apply; before that only the accessor is written.
     */
    public EditBoxElement setText(String text) {
        String next = text == null ? "" : text;
        if (this.editBox != null) this.editBox.method_44414(next);
        else this.value.setValue(next);
        return this;
    }

    public String getText() {
        // Syncing first makes changes written to the accessor from outside visible here.
        syncValue();
        return this.editBox == null ? Objects.toString(this.value.getValue(), "") : this.editBox.method_44421();
    }

    private void ensureEditor(DrawableWidget widget) {
        // With a background, SCROLLBAR_WIDTH is subtracted; for example, texture width 100 gives
        // an editor width of 92. The minimum is 1.
        int width = Math.max(1, widget.getTextureWidth() - (this.drawsBackground ? SCROLLBAR_WIDTH : 0));
        if (this.editBox == null || this.editorWidth != width) {
            String text = this.editBox == null ? Objects.toString(this.value.getValue(), "") : this.editBox.method_44421();
            this.acceptedText = text;
            this.editorWidth = width;
            this.editBox = new class_7530(class_310.method_1551().field_1772, width);
            this.editBox.method_44411(this.maxLength);
            this.editBox.method_44414(text);
            // Change callback: the new text is accepted only if the line count stays within
            // maxLines; then the accessor and the listener are updated.
            this.editBox.method_44415(next -> {
                if (this.restoringText) return;
                // roll back edits that exceed the line limit
                if (this.editBox.method_44430() > this.maxLines) {
                    // The flag keeps the rollback's own change callback from re-running this check
                    // or notifying anyone.
                    this.restoringText = true;
                    try { this.editBox.method_44414(this.acceptedText); } finally { this.restoringText = false; }
                    return;
                }
                this.acceptedText = next;
                this.value.setValue(next);
                this.changeListener.accept(next);
            });
            // keepCursorVisible is registered on the editor, so scrollY follows the cursor's line
            // whenever the editor invokes it.
            this.editBox.method_44413(() -> keepCursorVisible(widget));
        }
        // Runs on every call, so accessor values that changed outside the editor replace the
        // editor text.
        syncValue();
        // The scroll element gets the viewport height, the content height (lines × 9 plus margins)
        // and a 0..1 position derived from scrollY; a max scroll of 0 reports 0 to avoid dividing
        // by zero.
        if (this.scrollbar == null || this.scrollbarOwner != widget) {
            int scrollbarWidth = Math.max(1, Math.round(SCROLLBAR_WIDTH * widget.getTextureScale()));
            this.scrollbar = ExecutableWidget.instance(
                    widget.x() + widget.width() + SCROLLBAR_GAP, widget.y(), scrollbarWidth, widget.height())
                    .setElementHandler(new AdvancedScrollElement(
                            ValueAccessor.ofIgnore(widget::getTextureHeight),
                            ValueAccessor.ofIgnore(() -> this.editBox.method_44430() * LINE_HEIGHT + (this.drawsBackground ? MARGIN * 2 : 0)),
                            ValueAccessor.of(
                                    () -> getMaxScroll(widget) == 0 ? 0.0 : scrollY / getMaxScroll(widget),
                                    percentage -> scrollY = percentage * getMaxScroll(widget)))
                            .setBackGround(false));
            this.scrollbarOwner = widget;
        }
        // Position and size are refreshed on every call because the widget can move or rescale; at
        // scale 2 the scrollbar is 16 pixels wide.
        int scrollbarWidth = Math.max(1, Math.round(SCROLLBAR_WIDTH * widget.getTextureScale()));
        this.scrollbar.x(widget.x() + widget.width() + SCROLLBAR_GAP);
        this.scrollbar.y(widget.y());
        this.scrollbar.width(scrollbarWidth);
        this.scrollbar.height(widget.height());
        // Focus follows the widget's selection. Gaining focus restarts the blink timer; losing it
        // passes false to method_44417, the call that also ends selection drags.
        boolean selected = widget.isSelected();
        if (this.focused != selected) {
            this.focused = selected;
            if (this.focused) {
                this.lastSwitchFocusTime = class_156.method_658();
                LAST_FOCUSED.set(this);
            } else {
                this.editBox.method_44417(false);
            }
        }
    }

    /**
     * The accessor wins over the editor. acceptedText is updated before the editor so that a later
     * rollback does not restore stale text.
     */
    private void syncValue() {
        if (this.editBox == null) return;
        String current = Objects.toString(this.value.getValue(), "");
        if (!Objects.equals(current, this.editBox.method_44421())) {
            this.acceptedText = current;
            this.editBox.method_44414(current);
        }
    }

    private void keepCursorVisible(DrawableWidget widget) {
        int line = this.editBox.method_44432();
        // A negative line index means there is no cursor line to follow.
        if (line < 0) return;
        int height = widget.getTextureHeight() - (this.drawsBackground ? MARGIN * 2 : 0);
        double top = line * LINE_HEIGHT;
        if (top < scrollY) scrollY = top;
        if (top + LINE_HEIGHT > scrollY + height) scrollY = top + LINE_HEIGHT - height;
        clampScroll(widget);
    }

    private void clampScroll(DrawableWidget widget) {
        scrollY = class_3532.method_15350(scrollY, 0, getMaxScroll(widget));
    }

    /**
     * Content height minus viewport height, never negative; 20 lines with a background in a
     * 100-pixel texture give 180 + 8 - 100 = 88.
     */
    private int getMaxScroll(DrawableWidget widget) {
        int margin = this.drawsBackground ? MARGIN * 2 : 0;
        return Math.max(0, this.editBox.method_44430() * LINE_HEIGHT + margin - widget.getTextureHeight());
    }

    /**
     * method_44417 is called first so the cursor move extends the selection when selecting is
     * true.
     */
    private void moveCursor(ExecutableWidget widget, double mouseX, double mouseY, boolean selecting) {
        this.editBox.method_44417(selecting);
        double scale = widget.getTextureScale();
        int margin = this.drawsBackground ? MARGIN : 0;
        double localX = (mouseX - widget.x()) / scale;
        double localY = (mouseY - widget.y()) / scale;
        // The index is clamped so points above or below the text land on the first or last line.
        int lineIndex = class_3532.method_15340(class_3532.method_15357((localY - margin + scrollY) / LINE_HEIGHT), 0, this.editBox.method_44430() - 1);
        Line line = getLines(this.editBox.method_44421()).get(lineIndex);
        int innerX = class_3532.method_15340(class_3532.method_15357(localX) - margin, 0, this.editorWidth);
        // The cursor goes after the longest prefix of the line that fits within innerX pixels.
        int cursor = line.beginIndex() + TextRenderers.get()
                .trimToWidth(this.editBox.method_44421().substring(line.beginIndex(), line.endIndex()), innerX)
                .length();
        this.editBox.method_44412(class_7533.field_39535, cursor);
    }

    /**
     * Returns [begin, end) ranges into text, wrapped to editorWidth. Empty text still yields one
     * empty line, so index 0 always exists.
     */
    private List<Line> getLines(String text) {
        List<Line> lines = new ArrayList<>();
        if (text.isEmpty()) lines.add(new Line(0, 0));
        else {
            class_310.method_1551().field_1772.method_27527().method_27485(
                    text, this.editorWidth, class_2583.field_24360, false,
                    (style, start, end) -> lines.add(new Line(start, end)));
            // A trailing newline gets its own empty last line so that a cursor after it has a line
            // to sit on.
            if (text.endsWith("\n")) lines.add(new Line(text.length(), text.length()));
        }
        return lines;
    }

    /**
     * Expands over letters and digits on both sides of the cursor; in "foo bar" with the cursor at
     * 5 this selects 4..7, "bar". If neither side is a letter or digit, start equals end and
     * nothing is selected.
     */
    private void selectWord() {
        int cursor = this.editBox.method_44424();
        String text = this.editBox.method_44421();
        int start = cursor;
        int end = cursor;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) start--;
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) end++;
        // The selection is made by placing the cursor at start, turning selection mode on, moving
        // to end, then turning it off.
        this.editBox.method_44412(class_7533.field_39535, start);
        this.editBox.method_44417(true);
        this.editBox.method_44412(class_7533.field_39535, end);
        this.editBox.method_44417(false);
    }

    public boolean isPreparingInput() { return this.focused; }

    public void resetSelect() {
        if (this.editBox != null) this.editBox.method_44417(false);
    }

    public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
        ensureEditor(widget);
        int width = widget.getTextureWidth(), height = widget.getTextureHeight();
        int margin = this.drawsBackground ? MARGIN : 0;
        if (this.drawsBackground) {
            McWidgetHelpers.drawTextWidgetBox(widget, context.pushMatrix(), 0, 0, width, height,
                    this.focused,
                    this.borderColorProvider == null ? McWidgetHelpers.getDefaultTextBoxColorProvider() : this.borderColorProvider,
                    this.backgroundColor);
            context.popMatrix();
        }
        clampScroll(widget);
        // The scissor is inset by one pixel so that text does not overdraw the border.
        context.enableScissor(1, 1, Math.max(0, width - 2), Math.max(0, height - 2));
        try {
            String text = this.editBox.method_44421();
            SupplierDelegatingTextDrawer drawer = TextRenderers.get();
            int y = margin - (int) scrollY;
            // The placeholder shows only when the box is empty and unfocused.
            if (text.isEmpty() && !this.focused) {
                context.drawText(drawer, this.placeholder.method_30937(), margin, y, TEXT_COLOR, true);
            } else {
                // The cursor alternates in 300-unit phases counted from the last focus change,
                // starting visible.
                boolean blink = this.focused && ((class_156.method_658() - this.lastSwitchFocusTime) / 300L) % 2L == 0L;
                int cursor = this.editBox.method_44424();
                // field_39517 is used as the other end of the selection, so selections are ordered
                // regardless of drag direction.
                int selectionStart = Math.min(cursor, this.editBox.field_39517);
                int selectionEnd = Math.max(cursor, this.editBox.field_39517);
                for (Line line : getLines(text)) {
                    // Lines outside the viewport are skipped, but y still advances so later lines
                    // stay in place.
                    if (y + LINE_HEIGHT >= 0 && y <= height) {
                        String lineText = text.substring(line.beginIndex(), line.endIndex());
                        context.drawText(drawer, lineText, margin, y, TEXT_COLOR, true);
                        if (selectionStart < line.endIndex() && selectionEnd > line.beginIndex()) {
                            int start = Math.max(selectionStart, line.beginIndex());
                            int end = Math.min(selectionEnd, line.endIndex());
                            int x1 = margin + drawer.getWidth(text.substring(line.beginIndex(), start));
                            int x2 = margin + drawer.getWidth(text.substring(line.beginIndex(), end));
                            context.pushMatrix().method_25294(x1, y, x2, y + LINE_HEIGHT, 0x800000FF);
                            context.popMatrix();
                        }
                        // A cursor on a wrap boundary matches the end of one line and the start of
                        // the next; clearing blink draws it only once.
                        if (blink && cursor >= line.beginIndex() && cursor <= line.endIndex()) {
                            int x = margin + drawer.getWidth(text.substring(line.beginIndex(), cursor));
                            // Inside the text the cursor is a thin bar; at the end of the text it
                            // is drawn as an underscore.
                            if (cursor < text.length()) context.fill(x, y - 1, x + 1, y + LINE_HEIGHT + 1, CURSOR_COLOR);
                            else context.drawText(drawer, "_", x, y, CURSOR_COLOR, true);
                            blink = false;
                        }
                    }
                    y += LINE_HEIGHT;
                }
            }
        } finally {
            context.disableScissor();
        }
        // The scrollbar is drawn only when the content overflows, translated to just right of the
        // text area.
        if (getMaxScroll(widget) > 0) {
            context.getMatrices().pushMatrix();
            context.getMatrices().translate(width + SCROLLBAR_GAP, 0.0F);
            this.scrollbar.getRenderHandler().renderAtCentered(this.scrollbar, context, mouseX, mouseY, delta, alpha, false);
            context.getMatrices().popMatrix();
        }
    }

    public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
        ensureEditor(widget);
        // Pressing on the scrollbar starts a scrollbar drag only if the scroll element accepts it.
        if (type == InputHandler.Type.MOUSE_START_DRAG && this.scrollbar.isOver(mouseX, mouseY) && getMaxScroll(widget) > 0) {
            this.draggingScrollbar = this.scrollbar.getHandler() != null && this.scrollbar.getHandler().onAction(this.scrollbar, mouseX, mouseY, button, type);
            return this.draggingScrollbar;
        }
        // While the scrollbar is being dragged, drags are forwarded to it and every event is
        // consumed until release.
        if (this.draggingScrollbar) {
            if (type == InputHandler.Type.MOUSE_DRAG && this.scrollbar.getHandler() != null)
                this.scrollbar.getHandler().onAction(this.scrollbar, mouseX, mouseY, button, type);
            if (type == InputHandler.Type.MOUSE_RELEASE || type == InputHandler.Type.MOUSE_RELEASE_DRAG)
                this.draggingScrollbar = false;
            return true;
        }
        if (type == InputHandler.Type.MOUSE_CLICK && this.scrollbar.isOver(mouseX, mouseY) && getMaxScroll(widget) > 0) return true;
        if (type == InputHandler.Type.MOUSE_CLICK && button == 0) {
            moveCursor(widget, mouseX, mouseY, ScreenUtils.hasShiftDown());
            long now = class_156.method_658();
            // A second click within DOUBLE_CLICK_INTERVAL that lands on the same cursor index
            // selects the word.
            if (now - this.lastClickTime <= DOUBLE_CLICK_INTERVAL && this.editBox.method_44424() == this.lastClickCursor) selectWord();
            this.lastClickTime = now;
            this.lastClickCursor = this.editBox.method_44424();
            return true;
        }
        // Only the left button starts a text drag.
        if (type == InputHandler.Type.MOUSE_START_DRAG) return this.dragging = button == 0;
        if (type == InputHandler.Type.MOUSE_DRAG && this.dragging) {
            moveCursor(widget, mouseX, mouseY, true);
            return true;
        }
        // A release always leaves selection mode but reports handling only if a text drag was
        // active.
        if (type == InputHandler.Type.MOUSE_RELEASE || type == InputHandler.Type.MOUSE_RELEASE_DRAG) {
            boolean wasDragging = this.dragging;
            this.dragging = false;
            this.editBox.method_44417(false);
            return wasDragging;
        }
        return super.onAction(widget, mouseX, mouseY, button, type);
    }

    public boolean onScroll(ExecutableWidget widget, double mouseX, double mouseY, double horizontal, double vertical) {
        ensureEditor(widget);
        double before = scrollY;
        // Each wheel unit scrolls half a line (4.5 pixels); the event falls through to super only
        // if clamping left scrollY unchanged.
        scrollY -= vertical * LINE_HEIGHT / 2.0;
        clampScroll(widget);
        return before != scrollY || super.onScroll(widget, mouseX, mouseY, horizontal, vertical);
    }

    public boolean onKey(ExecutableWidget widget, int keyCode, int scanCode, int modifiers, boolean isPress) {
        ensureEditor(widget);
        // Only presses while focused go to the editor, and only keys it reports as handled are
        // consumed.
        if (isPress && this.focused && this.editBox.method_44428(keyCode)) return true;
        return super.onKey(widget, keyCode, scanCode, modifiers, isPress);
    }

    public boolean onTyped(ExecutableWidget widget, char chr, int modifiers) {
        ensureEditor(widget);
        // Only characters accepted by class_3544.method_57175 are inserted; others fall through to
        // super.
        if (this.focused && class_3544.method_57175(chr)) {
            this.editBox.method_44420(Character.toString(chr));
            return true;
        }
        return super.onTyped(widget, chr, modifiers);
    }

    /**
     * Character range of one wrapped line, begin inclusive and end exclusive, as used with
     * substring.
     */
    private record Line(int beginIndex, int endIndex) {
    }
}

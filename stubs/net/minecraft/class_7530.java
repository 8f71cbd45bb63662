// Stand-in for Minecraft's class_7530 (the multi-line edit box): text with a cursor and a
// selection end, wrapped to a width; typing replaces the selection, and the editing keys move the
// cursor (with shift held or selecting on, the selection grows) or delete. Every text change runs
// the change listener, every cursor move the cursor listener.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Holds the text, cursor and selection end that every edit rewrites; unlike Minecraft's edit box,
 * it ignores the up, down and page keys and the select-all, copy, cut and paste shortcuts.
 */
public class class_7530 {
    private final class_327 textRenderer;
    private final int width;
    private String text = "";
    private int cursor;
    public int field_39517;
    private boolean selecting;
    private int maxLength = Integer.MAX_VALUE;
    private Consumer<String> changeListener = text -> {};
    private Runnable cursorListener = () -> {};

    public class_7530(class_327 textRenderer, int width) {
        this.textRenderer = textRenderer;
        this.width = width;
    }

    public void method_44411(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_44415(Consumer<String> listener) {
        changeListener = listener;
    }

    public void method_44413(Runnable listener) {
        cursorListener = listener;
    }

    public String method_44421() {
        return text;
    }

    public void method_44414(String newText) {
        text = newText.length() > maxLength ? newText.substring(0, maxLength) : newText;
        cursor = text.length();
        field_39517 = cursor;
        changeListener.accept(text);
    }

    public int method_44424() {
        return cursor;
    }

    public void method_44417(boolean selecting) {
        this.selecting = selecting;
    }

    public void method_44412(class_7533 movement, int amount) {
        int target = switch (movement) {
            case field_39535 -> amount;
            case field_39536 -> cursor + amount;
            case field_39537 -> text.length();
        };
        cursor = Math.max(0, Math.min(text.length(), target));
        if (!selecting && !class_437.method_25442()) field_39517 = cursor;
        cursorListener.run();
    }

    public void method_44420(String inserted) {
        int start = Math.min(cursor, field_39517);
        int end = Math.max(cursor, field_39517);
        String clipped = inserted.substring(0, Math.max(0, Math.min(inserted.length(), maxLength - (text.length() - (end - start)))));
        text = text.substring(0, start) + clipped + text.substring(end);
        cursor = start + clipped.length();
        field_39517 = cursor;
        changeListener.accept(text);
        cursorListener.run();
    }

    private List<int[]> lines() {
        List<int[]> lines = new ArrayList<>();
        textRenderer.method_27527().method_27485(text, width, class_2583.field_24360, false, (style, start, end) -> lines.add(new int[] {start, end}));
        if (lines.isEmpty() || text.endsWith("\n")) lines.add(new int[] {text.length(), text.length()});
        return lines;
    }

    public int method_44430() {
        return lines().size();
    }

    public int method_44432() {
        List<int[]> lines = lines();
        for (int i = 0; i < lines.size(); i++) {
            if (cursor >= lines.get(i)[0] && cursor <= lines.get(i)[1]) return i;
        }
        return -1;
    }

    /** Backspace, delete, left, right, home, end and enter; returns whether the key was one of them. */
    public boolean method_44428(int keyCode) {
        boolean hasSelection = cursor != field_39517;
        switch (keyCode) {
            case 259 -> {
                if (!hasSelection && cursor > 0) field_39517 = cursor - 1;
                method_44420("");
            }
            case 261 -> {
                if (!hasSelection && cursor < text.length()) field_39517 = cursor + 1;
                method_44420("");
            }
            case 263 -> method_44412(class_7533.field_39536, -1);
            case 262 -> method_44412(class_7533.field_39536, 1);
            // Home and end go to the ends of the whole text here, while Minecraft's edit box goes
            // to the current line's ends unless control is held.
            case 268 -> method_44412(class_7533.field_39535, 0);
            case 269 -> method_44412(class_7533.field_39537, 0);
            case 257 -> method_44420("\n");
            default -> {
                return false;
            }
        }
        return true;
    }
}

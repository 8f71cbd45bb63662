/*
 * Lets the user record a multi-key bind and writes it into the bound config value. A click over
 * the widget starts recording and resets the recorded keys and the held count. Each new key
 * pressed is appended once and counted. Releasing a recorded key lowers the count, and when it
 * reaches zero the recorded codes, in press order, become the new bind. While recording, the label
 * shows the codes captured so far and the background stays highlighted.
 */
package me.matl114.gui.presets.single;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.gui.interfaces.InputElement;
import me.matl114.managers.input.MultiKeyBind;
import me.matl114.managers.input.SimpleHotKey;
import me.matl114.utils.config.AttrKeyValue;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_2561;

/**
 * Edits a key bind: a click starts recording, every key pressed while recording joins the bind,
 * and releasing them all stores it. Escape while recording stores the empty bind.
 */
public class KeyBindConfigurateWidget extends DrawableWidget implements InputElement {
    /**
     * GLFW key code for Escape. Pressing it while recording stores an empty bind instead of the
     * keys pressed.
     */
    public static final int ESCAPE = 256;
    private final ElementFactory factory;
    private final AttrKeyValue<MultiKeyBind> value;
    private final SimpleHotKey hotKey;
    /**
     * Distinct key codes pressed since recording began, in press order. They become the bind's
     * code array.
     */
    private final List<Integer> recorded = new ArrayList<>();
    /**
     * How many recorded keys are still down. Recording stops when a release drops it to zero or
     * below.
     */
    private int held;
    private boolean recording;

    public KeyBindConfigurateWidget(ElementFactory factory, int x, int y, int dx, int dy, AttrKeyValue<MultiKeyBind> value) {
        this(factory, x, y, dx, dy, value, null);
    }

    public KeyBindConfigurateWidget(ElementFactory factory, int x, int y, int dx, int dy, AttrKeyValue<MultiKeyBind> value, SimpleHotKey hotKey) {
        super(x, y, dx, dy);
        this.factory = factory;
        this.value = value;
        this.hotKey = hotKey;
    }

    /** The hotkey this widget's bind fires, or null. */
    public SimpleHotKey getHotKey() {
        return hotKey;
    }

    @Override
    public boolean isPreparingInput() {
        return recording;
    }

    public String getDisplayText() {
        if (recording) {
            return "> " + recorded.stream().map(String::valueOf).collect(Collectors.joining(" + ")) + " <";
        }
        int[] codes = value.get().getKeyCodes();
        // Stored codes are joined as, for example, 30 + 42, and an empty bind shows a dash.
        return codes.length == 0 ? "-" : java.util.Arrays.stream(codes).mapToObj(String::valueOf).collect(Collectors.joining(" + "));
    }

    @Override
    public boolean canSelect() {
        return true;
    }

    @Override
    public void renderInDefaultMatrix(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
        context.fill(0, 0, getTextureWidth(), getTextureHeight(), shouldHighlight() || recording ? 0xFF606060 : 0xFF404040);
        ElementFactory.textElement(() -> class_2561.method_43470(getDisplayText()), ElementFactory.LABEL_COLOR)
            .renderAtCentered(this, context, mouseX, mouseY, delta, 1f, false);
    }

    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        if (!isOver(mouseX, mouseY)) return false;
        recording = true;
        LAST_FOCUSED.set(this);
        recorded.clear();
        held = 0;
        return true;
    }

    @Override
    public boolean onKeyPressed(int keyCode, int scanCode, int modifiers) {
        if (!recording) return false;
        if (keyCode == ESCAPE) {
            recording = false;
            value.accept(new MultiKeyBind());
            return true;
        }
        // A second press of an already recorded key is neither added nor counted again, so held
        // matches the number of distinct keys down.
        if (!recorded.contains(keyCode)) {
            recorded.add(keyCode);
            held++;
        }
        return true;
    }

    @Override
    public boolean onKeyReleased(int keyCode, int scanCode, int modifiers) {
        // Releases of keys that were not recorded, such as keys already down before the click, are
        // ignored and cannot end recording.
        if (!recording || !recorded.contains(keyCode)) return false;
        // Pressing A then B gives held 2. Releasing B leaves 1 and recording continues; releasing
        // A reaches 0 and stores the bind A + B.
        if (--held <= 0) {
            recording = false;
            value.accept(new MultiKeyBind(recorded.stream().mapToInt(Integer::intValue).toArray()));
        }
        return true;
    }
}

package me.matl114.managers.input;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Fires its action once each time every key of its bind becomes held; the keys are read once a
 * client tick through pollAll. An empty bind never fires.
 */
public class SimpleHotKey {
    @FunctionalInterface
    public interface Action {
        /** Returns whether the press was used. */
        boolean onPress();
    }

    private static final List<SimpleHotKey> HOTKEYS = new ArrayList<>();

    private final Supplier<MultiKeyBind> keyBind;
    private final Action action;
    private boolean held;

    public SimpleHotKey(Supplier<MultiKeyBind> keyBind, Action action) {
        this.keyBind = keyBind;
        this.action = action;
    }

    public static SimpleHotKey register(Supplier<MultiKeyBind> keyBind, Action action) {
        SimpleHotKey hotKey = new SimpleHotKey(keyBind, action);
        HOTKEYS.add(hotKey);
        return hotKey;
    }

    public static void pollAll(class_310 client) {
        long window = client.method_22683().method_4490();
        for (SimpleHotKey hotKey : List.copyOf(HOTKEYS)) {
            hotKey.poll(window);
        }
    }

    private void poll(long window) {
        int[] codes = keyBind.get().getKeyCodes();
        boolean allHeld = codes.length > 0;
        for (int code : codes) {
            allHeld &= class_3675.method_15987(window, code);
        }
        if (allHeld && !held) {
            action.onPress();
        }
        held = allHeld;
    }
}

package me.matl114.managers.input;

import java.util.Arrays;

/**
 * A key combination: the key codes that must all be held. Its text form is hotkey: followed by
 * the codes separated by commas; hotkey: alone is the empty bind that never fires.
 */
public final class MultiKeyBind {
    private static final String PREFIX = "hotkey:";
    private final int[] keyCodes;

    public MultiKeyBind(int... keyCodes) {
        this.keyCodes = keyCodes.clone();
    }

    public MultiKeyBind(String text) {
        String codes = text.startsWith(PREFIX) ? text.substring(PREFIX.length()) : text;
        this.keyCodes = codes.isBlank() ? new int[0]
            : Arrays.stream(codes.split(",")).map(String::trim).mapToInt(Integer::parseInt).toArray();
    }

    public int[] getKeyCodes() {
        return keyCodes.clone();
    }

    public boolean isEmpty() {
        return keyCodes.length == 0;
    }

    public String asString() {
        StringBuilder text = new StringBuilder(PREFIX);
        for (int i = 0; i < keyCodes.length; i++) {
            text.append(i == 0 ? "" : ",").append(keyCodes[i]);
        }
        return text.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MultiKeyBind bind && Arrays.equals(keyCodes, bind.keyCodes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keyCodes);
    }

    @Override
    public String toString() {
        return asString();
    }
}

// Stand-in for Minecraft's class_1703 (a screen handler): its sync id, its slots and the stack on
// the cursor; the server's slot updates are written straight into the slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final int field_7763;
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final class_3917<?> type;
    private class_1799 cursor = class_1799.field_8037;
    public int revision;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    /** The index of the slot over an inventory's index, if this handler has one. */
    public java.util.OptionalInt method_37418(class_1263 inventory, int index) {
        for (class_1735 slot : field_7761) {
            if (slot.field_7871 == inventory && slot.method_34266() == index) return java.util.OptionalInt.of(slot.field_7874);
        }
        return java.util.OptionalInt.empty();
    }

    public class_1799 method_34255() {
        return cursor;
    }

    public void method_34254(class_1799 stack) {
        cursor = stack;
    }

    public void method_7619(int slot, int revision, class_1799 stack) {
        method_7611(slot).method_48931(stack);
        this.revision = revision;
    }

    public void method_7610(int revision, List<class_1799> stacks, class_1799 cursorStack) {
        for (int i = 0; i < stacks.size(); i++) {
            method_7611(i).method_48931(stacks.get(i));
        }
        cursor = cursorStack;
        this.revision = revision;
    }

    /** Adds the player's 27 main and 9 hotbar slots after the handler's own. */
    protected void addPlayerSlots(class_1661 playerInventory) {
        for (int i = 9; i < 36; i++) method_7621(new class_1735(playerInventory, i, 0, 0));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(playerInventory, i, 0, 0));
    }
}

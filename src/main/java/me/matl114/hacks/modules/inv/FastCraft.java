package me.matl114.hacks.modules.inv;

import me.matl114.hacks.api.BaseModule;

import net.minecraft.class_1703;
import net.minecraft.class_1713;

/** Takes a crafting result with one click: shift-clicked into the inventory, or dropped. */
public class FastCraft extends BaseModule {
    public FastCraft() {
        super("FastCraft");
    }

    /**
     * Clicks the handler's result slot, even when the client already shows the craft done, as the
     * server still holds the result; false when there is no player to click with.
     */
    public boolean craftAtSlotIndex(class_1703 handler, int slotIndex, boolean drop) {
        if (checkNull()) return false;
        mc.field_1761.method_2906(handler.field_7763, slotIndex, drop ? 1 : 0, drop ? class_1713.field_7795 : class_1713.field_7794, mc.field_1724);
        return true;
    }
}

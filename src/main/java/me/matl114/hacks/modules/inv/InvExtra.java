package me.matl114.hacks.modules.inv;

import java.util.OptionalInt;

import me.matl114.events.Listener;
import me.matl114.hacks.InvTasks;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.utils.enums.GhostHandMode;
import me.matl114.managers.Configs;
import me.matl114.managers.config.EnumRef;
import me.matl114.managers.config.IntRef;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;

/**
 * Brings items to the hand for a moment and back (each swap hands back a Runnable that undoes it,
 * or null when it cannot be made), and spaces inventory actions: after one, the next waits
 * inventory-packet-delay ticks.
 */
public class InvExtra extends BaseModule {
    public static InvExtra INSTANCE;
    public final ModulePath invExtraRoot = makePath(Configs.INV_CONFIG, "inv-extra");
    public final EnumRef<GhostHandMode> ghostHandMode = builder(invExtraRoot.add("ghost-hand-mode"), GhostHandMode.class)
            .defaultValue(GhostHandMode.SWAP_SLOT)
            .build();
    public final IntRef inventoryPacketDelay = intBuilder(invExtraRoot.add("inventory-packet-delay"))
            .defaultValue(2)
            .validator(Configs.intRange(0, 20))
            .build();
    private int packetDelay;

    public InvExtra() {
        super("InvExtra");
        INSTANCE = this;
    }

    @Override
    public void registerAll() {
        super.registerAll();
        registerListener(Listener.getPreTick(), () -> {
            if (packetDelay > 0) packetDelay--;
            if (packetDelay == 0 && InvTasks.getClickExecutor().tick(1) > 0) markInventory();
        });
        registerListener(Listener.getServerLeavePoint(), () -> InvTasks.getClickExecutor().clear());
    }

    /** Ticks left before the next inventory action may be sent. */
    public int getInventoryPacketDelay() {
        return packetDelay;
    }

    /** Notes an inventory action sent now. */
    public void markInventory() {
        packetDelay = inventoryPacketDelay.get();
    }

    /** Whether the player inventory's slot can come to the main hand or offhand in this mode. */
    public boolean canSwapItemToHand(int slot, boolean offhand, GhostHandMode mode) {
        if (offhand && slot == 40 || !offhand && slot >= 0 && slot < 9) return true;
        return mode == GhostHandMode.SWAP_SLOT && slot >= 0 && slot < 36 && screenSlotOf(slot).isPresent();
    }

    public Runnable swapItemToHand(int slot, boolean offhand) {
        return swapItemToHand(slot, offhand, ghostHandMode.get());
    }

    /** A hotbar slot is selected for the main hand; any other slot is swapped into the hand by a click. */
    public Runnable swapItemToHand(int slot, boolean offhand, GhostHandMode mode) {
        if (!canSwapItemToHand(slot, offhand, mode)) return null;
        class_1661 inventory = mc.field_1724.method_31548();
        if (offhand ? slot == 40 : slot == inventory.field_7545) return () -> {};
        if (!offhand && slot < 9) {
            int previous = inventory.field_7545;
            inventory.field_7545 = slot;
            return () -> inventory.field_7545 = previous;
        }
        return swapClick(screenSlotOf(slot).getAsInt(), offhand ? 40 : inventory.field_7545);
    }

    /** Swaps a slot of the open handler into the main hand. */
    public Runnable swapInventorySlotToHand(int screenSlot) {
        var slot = InvTasks.getCurrentServerScreenHandler(mc.field_1724).method_7611(screenSlot);
        class_1661 inventory = mc.field_1724.method_31548();
        if (slot.field_7871 == inventory && slot.method_34266() == inventory.field_7545) return () -> {};
        return swapClick(screenSlot, inventory.field_7545);
    }

    private OptionalInt screenSlotOf(int slot) {
        return InvTasks.getCurrentServerScreenHandler(mc.field_1724).method_37418(mc.field_1724.method_31548(), slot);
    }

    /** Swaps the screen slot with the hotbar slot or offhand (40) given; the same click swaps them back. */
    private Runnable swapClick(int screenSlot, int button) {
        class_1703 handler = InvTasks.getCurrentServerScreenHandler(mc.field_1724);
        Runnable click = () -> mc.field_1761.method_2906(handler.field_7763, screenSlot, button, class_1713.field_7791, mc.field_1724);
        click.run();
        return click;
    }
}

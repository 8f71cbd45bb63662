package me.matl114.hacks;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.inv.AutoOpenScreen;
import me.matl114.hacks.modules.inv.CraftHelper;
import me.matl114.hacks.modules.inv.FastCraft;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.hacks.modules.inv.InventoryManager;
import me.matl114.utils.algorithms.LimitedSpeedExecutor;

import net.minecraft.class_1703;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** The inventory modules. */
public class InvTasks extends ModuleGroup {
    /** Set while the client runs a slot click, for the code the click calls; see ScreenHandlerMixin. */
    public static final ThreadLocal<Boolean> SUPPRESS_DROPITEM_SPAWN = ThreadLocal.withInitial(() -> false);
    private static InvTasks instance;
    private final InventoryManager inventoryManager;
    private final FastCraft fastCraft;
    private final LimitedSpeedExecutor clickExecutor = new LimitedSpeedExecutor();

    public InvTasks() {
        super("inv");
        instance = this;
        inventoryManager = add(new InventoryManager());
        add(new InvExtra());
        add(new AutoOpenScreen());
        fastCraft = add(new FastCraft());
        add(new CraftHelper());
    }

    public static class_1703 getCurrentServerScreenHandler(class_746 player) {
        return instance.inventoryManager.getCurrentServerScreenHandler(player);
    }

    public static InventoryManager getInventoryManager() {
        return instance.inventoryManager;
    }

    /** The handler the server has open for the player: the tracked container, else the player's own. */
    public static class_1703 getCurrentHandler() {
        return instance.inventoryManager.getCurrentServerScreenHandler(class_310.method_1551().field_1724);
    }

    public static FastCraft getFastCraft() {
        return instance.fastCraft;
    }

    public static class_1703 getCurrentHandler(class_746 player) {
        return getCurrentServerScreenHandler(player);
    }

    public static void closeServerScreen() {
        instance.inventoryManager.closeServerScreen();
    }

    /** The inventory clicks queued by the modules, sent one at a time as InvExtra spaces inventory actions. */
    public static LimitedSpeedExecutor getClickExecutor() {
        return instance.clickExecutor;
    }
}

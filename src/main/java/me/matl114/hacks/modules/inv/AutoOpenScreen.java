/*
 * Binds four hotkeys to four place managers, each of which places or opens a crafting table, an
 * anvil, an ender chest, or the class_2480 block item in the selected or hand slot. On each
 * pre-input event, every manager is ticked with a busy flag that is true while any manager waits
 * for a screen to open. Respawning or leaving a server clears all managers' pending requests. The
 * last constructed module is reachable through the static INSTANCE.
 */
package me.matl114.hacks.modules.inv;

import java.util.List;

import me.matl114.events.Listener;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.utils.HotKeyUtils;
import me.matl114.hacks.utils.interact.ContainerPlaceManager;
import me.matl114.hacks.utils.interact.EnderChestContainerPlaceManager;
import me.matl114.hacks.utils.interact.ShulkerBoxContainerPlaceManager;
import me.matl114.hacks.utils.interact.WorkStationPlaceManager;
import me.matl114.managers.Configs;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.managers.input.MultiKeyBind;
import me.matl114.utils.ScreenUtils;

import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_2480;

public class AutoOpenScreen extends BaseModule {
    /**
     * Reassigned by every constructor call, so it points at the most recently constructed module.
     */
    public static AutoOpenScreen INSTANCE;
    private final WorkStationPlaceManager craftingTableManager = WorkStationPlaceManager.craftingTable();
    private final WorkStationPlaceManager anvilManager = WorkStationPlaceManager.anvil();
    private final EnderChestContainerPlaceManager enderChestManager = new EnderChestContainerPlaceManager();
    private final ShulkerBoxContainerPlaceManager shulkerBoxManager = new ShulkerBoxContainerPlaceManager();

    public AutoOpenScreen() {
        super("AutoScreen");
        INSTANCE = this;
    }

    /**
     * Field initializers run in textual order, so this path must stay above the hotkey fields that
     * call add on it, or they would see null.
     */
    public final ModulePath autoOpenRoot = makePath(Configs.INV_CONFIG, "auto-inv.auto-open-screen");

    // hotkey
    public final KeyBindRef hotkeyCraftingTable = hotkey(autoOpenRoot.add("auto-crafting-table"), new MultiKeyBind())
            .registerHotkey(HotKeyUtils.asHandler(this::requestCraftingTable))
            .build();
    public final KeyBindRef hotkeyAnvil = hotkey(autoOpenRoot.add("auto-anvil"), new MultiKeyBind())
            .registerHotkey(HotKeyUtils.asHandler(this::requestAnvil))
            .build();
    public final KeyBindRef hotkeyEnderChest = hotkey(autoOpenRoot.add("auto-ender-chest"), new MultiKeyBind())
            .registerHotkey(HotKeyUtils.asHandler(this::requestEnderChest))
            .build();
    public final KeyBindRef hotkeyPlaceShulker = hotkey(autoOpenRoot.add("auto-place-shulker"), new MultiKeyBind())
            .registerHotkey(HotKeyUtils.asHandler(this::requestSelectedShulker))
            .build();

    public WorkStationPlaceManager getCraftingTableManager() {
        return craftingTableManager;
    }

    public WorkStationPlaceManager getAnvilManager() {
        return anvilManager;
    }

    public EnderChestContainerPlaceManager getEnderChestManager() {
        return enderChestManager;
    }

    public ShulkerBoxContainerPlaceManager getShulkerBoxManager() {
        return shulkerBoxManager;
    }

    /**
     * Returns false only when checkNull holds; true means the request reached the manager, not
     * that a screen opened.
     */
    public boolean requestCraftingTable() {
        if (checkNull()) return false;
        craftingTableManager.placeOrOpen(false, null, null, null);
        return true;
    }

    public boolean requestAnvil() {
        if (checkNull()) return false;
        anvilManager.placeOrOpen(false, null, null, null);
        return true;
    }

    public boolean requestEnderChest() {
        if (checkNull()) return false;
        enderChestManager.placeOrOpen(false, null, null, null);
        return true;
    }

    /**
     * Acts only when a slot exists and its stack's item is a class_1747 whose block is a
     * class_2480; any other slot contents yield false without a request.
     */
    public boolean requestSelectedShulker() {
        if (checkNull()) return false;
        class_1735 slot = ScreenUtils.getSelectingOrHandSlot();
        if (slot != null){
            if (slot.method_7677().method_7909() instanceof class_1747 blockItem){
                if (blockItem.method_7711() instanceof class_2480){
                    // The slot itself is handed over so the manager knows which stack to place.
                    this.shulkerBoxManager.requestPlace(slot, false, null, null,null);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void registerAll() {
        super.registerAll();
        // This listener is what drives every manager's tick; without it requests would never
        // progress.
        registerListener(Listener.getPreHandleInputEvents(), this::onPreInputEvent);
        // drop pending requests on respawn and on leaving the server
        registerListener(Listener.getPlayerRespawnPoint(), this::clearAll);
        registerListener(Listener.getServerLeavePoint(), this::clearAll);
    }

    /**
     * Builds a new list on each call, in a fixed order that is also the tick order.
     */
    private List<ContainerPlaceManager> getContainerPlaceManagers() {
        return List.of(craftingTableManager, anvilManager, enderChestManager, shulkerBoxManager);
    }

    public void onPreInputEvent() {
        if (checkNull()) return;
        for (var manager : getContainerPlaceManagers()) {

            // Recomputed before each manager rather than once per event, so if a manager ticked
            // earlier starts waiting, later ones see it: when the crafting table manager begins
            // waiting, the anvil, ender chest and shulker managers all tick with busy true.
            boolean busy = false;
            for (var other: getContainerPlaceManagers()) {
                busy |= other.isWaitingOpen();
            }
            // The flag includes this manager's own waiting state.
            manager.tick(busy);
        }
    }

    /**
     * Lists each manager directly rather than looping over getContainerPlaceManagers, so a new
     * manager must be added in both places.
     */
    public void clearAll() {
        craftingTableManager.clear();
        anvilManager.clear();
        enderChestManager.clear();
        shulkerBoxManager.clear();
    }
}

package me.matl114.hacks;

import java.util.function.Consumer;

import me.matl114.gui.basic.ElementHandler;
import me.matl114.gui.elements.SlotElement;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.gui.presets.choices.ConfirmingBigScreen;
import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.inv.AutoOpenScreen;
import me.matl114.hacks.modules.inv.CraftHelper;
import me.matl114.hacks.modules.inv.FastCraft;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.hacks.modules.inv.InventoryManager;
import me.matl114.utils.algorithms.LimitedSpeedExecutor;
import me.matl114.utils.config.BaseAttrKeyValue;
import me.matl114.utils.config.WrapperFactory;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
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

    /**
     * Opens a screen that edits a copy of the stack (its count, within the stack size) over the
     * current one; done hands the copy to onDone, cancel drops it.
     */
    public static void openEditScreen(class_1799 stack, Consumer<class_1799> onDone) {
        class_1799 edited = stack.method_7972();
        BaseAttrKeyValue<Integer> count = new BaseAttrKeyValue<>("count", edited.method_7947(), null, WrapperFactory.of(Integer::parseInt, String::valueOf));
        count.addValidator(value -> value != null && value >= 1 && value <= edited.method_7914());
        count.addListener(edited::method_7939);
        new ConfirmingBigScreen(class_2561.method_43471("screen.edit-item-stack")) {
            @Override
            protected boolean canConfirm(ElementHandler elementHandler) {
                return !edited.method_7960();
            }

            @Override
            protected void onConfirmButton() {
                onDone.accept(edited.method_7972());
                method_25419();
            }

            @Override
            protected void refreshWidgets() {
                super.refreshWidgets();
                addDrawableChild(ElementFactory.DEFAULT.createElement(new SlotElement(() -> edited), null, null, x + 8, y + CONTENT_START_Y, 18, 18));
                addDrawableChild(ElementFactory.DEFAULT.createInput(count, x + 32, y + CONTENT_START_Y, 60, 18));
            }
        }.access().openFromCurrent();
    }

    public static void closeServerScreen() {
        instance.inventoryManager.closeServerScreen();
    }

    /** The inventory clicks queued by the modules, sent one at a time as InvExtra spaces inventory actions. */
    public static LimitedSpeedExecutor getClickExecutor() {
        return instance.clickExecutor;
    }
}

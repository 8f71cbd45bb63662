/*
 * Automates special crafting recipes from the client: on each tick, when enabled and off cooldown,
 * it inspects the open handler and queues slot clicks on the shared click executor to load a
 * crafting grid, smithing table or cartography table, take the result, or click ingredients and
 * finished products between player-side and container slots. Grid crafting runs planBatch, which
 * picks slots, a batch size and the expected output and checks that the result fits, then
 * queueBatch, which queues clear, fill and craft tasks sharing one BatchRun flag so that a failed
 * step cancels the rest. autoTaskRunning keeps only one automatic round in flight and is released
 * by a task queued at the end of the round; queueRoundEnd also restarts the submit cooldown.
 * batchesDone and gridDirty belong to one handler object and are reset whenever the current
 * handler changes, so maxGroups counts batches per handler.
 */
package me.matl114.hacks.modules.inv;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import me.matl114.accessors.access.HandledScreenAccess;
import me.matl114.events.Event;
import me.matl114.events.Listener;
import me.matl114.gui.basic.DynamicSubScreenWidget;
import me.matl114.gui.elements.SlotElement;
import me.matl114.hacks.InvTasks;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.utils.HotKeyUtils;
import me.matl114.hacks.utils.recipes.SpecialCraftingType;
import me.matl114.hacks.utils.tasks.TimerExecutor;
import me.matl114.managers.Configs;
import me.matl114.managers.TaskManagers;
import me.matl114.managers.config.EnumRef;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.IntRef;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.managers.input.MultiKeyBind;
import me.matl114.utils.InventoryUtils;
import me.matl114.utils.ItemStackUtils;
import me.matl114.utils.RegistryUtils;
import me.matl114.utils.algorithms.LimitedSpeedExecutor;
import me.matl114.utils.config.ValueAccessor;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1714;
import net.minecraft.class_1723;
import net.minecraft.class_1729;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_3910;
import net.minecraft.class_3956;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_479;
import net.minecraft.class_4862;
import net.minecraft.class_490;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

/**
 * Settings are config refs built under the craftHelper path; the plain fields further down hold
 * runtime state that is read and written both by the tick listener and by tasks queued on the
 * click executor.
 */
public class CraftHelper extends BaseModule {
    /**
     * Suffix of the task key registered in registerAll, giving "button-task.quick-craft" for the
     * no-argument quickCraft.
     */
    public static final String QUICK_CRAFT = "quick-craft";

    /**
     * Returns a subList view of the handler's slot list: the inputs start right after the result
     * slot index method_7655() and span method_7653() times method_7656() slots. For a result
     * index of 0 and a 3 by 3 grid, that is handler slots 1 through 9 in list order, and the
     * recipe planners index into this list by grid position.
     */
    private static List<class_1735> getInputSlots(class_1729<?, ?> handler) {
        int start = handler.method_7655() + 1;
        return handler.field_7761.subList(start, start + handler.method_7653() * handler.method_7656());
    }

    /**
     * The result slot sits at the same index method_7655() that getInputSlots counts its inputs
     * from.
     */
    private static class_1735 getOutputSlot(class_1729<?, ?> handler) {
        return handler.method_7611(handler.method_7655());
    }

    /**
     * Field initializers run after super() and before these calls, so the three refs handed to
     * bindFlag are already built here.
     */
    public CraftHelper() {
        super("CraftHelper");
        bindFlag(enable);
        bindFlag(dropCraft);
        bindFlag(onlyMaxEnchanted);
    }

    public final ModulePath craftHelper = makePath(Configs.INV_CONFIG, "craft-helper");
    private final ModulePath enablePath = craftHelper.add("enable");
    /**
     * Set by onTick's compareAndSet before a round is planned, and cleared either at once when
     * nothing was queued or by the release task appended to the round, so onTick does not start a
     * new round while that task is still pending.
     */
    private final AtomicBoolean autoTaskRunning = new AtomicBoolean(false);
    /**
     * Gates onTick by submitCooldown; queueRoundEnd calls mark() so that the cooldown is measured
     * from the end of a grid-crafting round, while queueRelease leaves the timer untouched.
     */
    private final TimerExecutor submitTimer = new TimerExecutor();
    /**
     * The handler object that the two counters below belong to; resetBatchSession compares it by
     * identity and zeroes them when a different handler appears.
     */
    private class_1703 batchSessionHandler;
    /**
     * Counts batches whose craft task got a successful FastCraft call on batchSessionHandler;
     * runAutoTask compares it with maxGroups to stop further rounds.
     */
    private int batchesDone;
    /**
     * Set when a fill task changed a grid slot, and cleared when the grid is seen empty, so
     * runAutoTask only clears leftovers from a grid this module filled itself.
     */
    private boolean gridDirty;

    public final FlagRef enable = flagBuilder(enablePath).build();
    public final FlagRef dropCraft = flagBuilder(craftHelper.add("drop-craft")).build();
    public final FlagRef showToggleButton = flagBuilder(craftHelper.add("show-toggle-button"))
            .defaultValue(true)
            .build();
    /**
     * When false, runAutoTask and quickCraft ignore class_1723 handlers; class_1714 handlers are
     * not affected.
     */
    public final FlagRef allowInventoryGrid = flagBuilder(craftHelper.add("allow-inventory-grid"))
            .defaultValue(true)
            .build();
    /**
     * Makes isNetheriteUpgradeBase also require hasMaxEnchantment, which affects both the smithing
     * inputs and the base count used by auto-take.
     */
    public final FlagRef onlyMaxEnchanted = flagBuilder(craftHelper.add("only-max-enchanted")).build();
    /**
     * The hotkey and the widget toggle both run wrapFlagAsToggle on the same path and enable flag,
     * so they flip one shared state.
     */
    public final KeyBindRef enableHotkey = hotkey(craftHelper.add("hotkey"), new MultiKeyBind())
            .registerHotkey(
                    HotKeyUtils.asNonInputHandler(HotKeyUtils.wrapFlagAsToggle(enablePath.toPath(), enable)))
            .build();
    /**
     * The recipe that every automatic path works on; its displayOutput also feeds the icon next to
     * the toggle.
     */
    public final EnumRef<SpecialCraftingType> craftType = builder(craftHelper.add("craft-type"), SpecialCraftingType.class)
            .defaultValue(SpecialCraftingType.FIREWORK_ROCKET)
            .build();
    /**
     * Validated to 1..4096; it caps the batches per handler session in runAutoTask, is the
     * argument of the no-argument quickCraft, and is the group count that auto-take gathers
     * ingredients for.
     */
    public final IntRef maxGroups = intBuilder(craftHelper.add("max-groups"))
            .defaultValue(64)
            .validator(Configs.intRange(1, 4096))
            .build();
    /**
     * Validated to 1..64; the upper bound on how many batches runAutoTask plans in one round,
     * further limited by maxGroups.
     */
    public final IntRef batchesPerTick = intBuilder(craftHelper.add("batches-per-tick"))
            .defaultValue(1)
            .validator(Configs.intRange(1, 64))
            .build();
    /**
     * Validated to 0..200 and passed to submitTimer.canRun on every tick before a round may start.
     */
    public final IntRef submitCooldown = intBuilder(craftHelper.add("submit-cooldown"))
            .defaultValue(5)
            .validator(Configs.intRange(0, 200))
            .build();
    /**
     * Validated to 1..3; it sets the gunpowder role count in firework plans, the per-group
     * gunpowder multiplier in ingredient plans, and part of minimumGridSlots.
     */
    public final IntRef gunpowderPerRocket = intBuilder(craftHelper.add("gunpowder-per-rocket"))
            .defaultValue(3)
            .validator(Configs.intRange(1, 3))
            .build();

    @Override
    public void registerAll() {
        super.registerAll();
        // Every post-tick event runs onTick; screen init events are narrowed to the class_465
        // channel before onCraftHelperScreenInitialize sees them.
        registerListener(Listener.getPostGameTick(), this::onTick);
        registerListener(Listener.getPostInitializeScreen().getChannel(class_465.class), this::onCraftHelperScreenInitialize);
        // The button toggles share the enable and dropCraft refs, so a button, the hotkey and the
        // widget all change the same values.
        TaskManagers.getToggleManager().register("button-toggle.craft-helper", enable);
        TaskManagers.getToggleManager().register("button-toggle.craft-helper-drop-craft", dropCraft);

        // Manual entry points: each key calls a public method that runs its own checks, without
        // claiming autoTaskRunning and without consulting the cooldown.
        TaskManagers.getTaskManager().register("button-task." + QUICK_CRAFT, this::quickCraft);
        TaskManagers.getTaskManager().register("button-task.craft-helper-auto-save", this::autoSave);
        TaskManagers.getTaskManager().register("button-task.craft-helper-auto-take", this::autoTake);
    }

    /**
     * Adds the toggle and recipe icon only to class_479 and class_490 screens; the class_490 case
     * is also skipped when the mc.field_1761 method_2920().method_8386() check is true.
     */
    private void onCraftHelperScreenInitialize(Event<class_437> event) {
        // Widgets are only added while the screen initializes, so turning showToggleButton off
        // changes only screens opened afterwards.
        if (checkNull() || !showToggleButton.get()) {
            return;
        }
        if (event.context instanceof class_479 craftingScreen) {
            addCraftingScreenButton(craftingScreen);
        } else if (event.context instanceof class_490 inventoryScreen
                && !mc.field_1761.method_2920().method_8386()) {
            addInventoryScreenButton(inventoryScreen);
        }
    }

    /**
     * Builds a sub screen that uses the handled screen's x and a y of 0, then places the toggle at
     * x 95 and the icon at x 150, 36 below the screen top.
     */
    private void addCraftingScreenButton(class_479 screen) {
        HandledScreenAccess access = HandledScreenAccess.of(screen);
        DynamicSubScreenWidget subScreen = new DynamicSubScreenWidget(
                ValueAccessor.ofIgnore(access::getScreenX), ValueAccessor.ofIgnore(0));
        addCraftHelperWidgets(subScreen, access, 95, screen.field_22790 / 2 - 72, 150, 36, false);
        access.addDrawableChildTo(subScreen);
    }

    /**
     * Same layout as the crafting screen, but with offsets 178, 180 and 55, and an icon built with
     * setInSlot(false).
     */
    private void addInventoryScreenButton(class_490 screen) {
        HandledScreenAccess access = HandledScreenAccess.of(screen);
        DynamicSubScreenWidget subScreen = new DynamicSubScreenWidget(
                ValueAccessor.ofIgnore(access::getScreenX), ValueAccessor.ofIgnore(0));
        addCraftHelperWidgets(subScreen, access, 178, screen.field_22790 / 2 - 72, 180, 55, true);
        access.addDrawableChildTo(subScreen);
    }

    /**
     * Shared by both screens: adds a 24 by 12 toggle bound to enable and an 18 by 18 icon of the
     * selected recipe's output, rendered only while enable is on. The icon's y is
     * access.getScreenY() plus iconYOffset, read once when the widgets are built.
     */
    private void addCraftHelperWidgets(
            DynamicSubScreenWidget subScreen,
            HandledScreenAccess access,
            int toggleX,
            int toggleY,
            int iconX,
            int iconYOffset,
            boolean inventoryScreen) {
        Runnable toggle = HotKeyUtils.wrapFlagAsToggle(enablePath.toPath(), enable);
        ELEMENT_FACTORY
                .createToggleButton(
                        "widget.craft-helper.toggle",
                        ValueAccessor.of(enable::get, bl -> {
                            // The setter toggles only when the requested state differs from the
                            // current one, so a redundant write from the button does not flip the
                            // flag back.
                            if (bl != enable.get()) {
                                toggle.run();
                            }
                        }),
                        toggleX,
                        toggleY,
                        24,
                        12)
                .addToSub(subScreen);

        // The supplier builds a new stack from craftType on each call, so changing craftType
        // changes the stack that the icon receives.
        SlotElement targetIcon = new SlotElement(() -> new class_1799(craftType.get().displayOutput()))
                .setSlotFrame(false);
        if (inventoryScreen) {
            targetIcon.setInSlot(false);
        }
        ELEMENT_FACTORY
                .createElement(
                        targetIcon, null, null, iconX, access.getScreenY() + iconYOffset, 18, 18)
                .setRenderHandler(targetIcon.withRenderCondition(v -> enable.get()))
                .addToSub(subScreen);
    }

    /**
     * The second-slot item for each cartography type: MAP_EXTENDING, MAP_CLONING and MAP_LOCKING
     * each have their own, and every other type falls back to field_8162.
     */
    private class_1792 cartographyMaterial(SpecialCraftingType type) {
        return switch (type) {
            case MAP_EXTENDING -> class_1802.field_8407;
            case MAP_CLONING -> class_1802.field_8895;
            case MAP_LOCKING -> class_1802.field_8141;
            default -> class_1802.field_8162;
        };
    }

    /**
     * Returns unless the module is enabled, checkNull passes and submitTimer allows a run; it then
     * claims autoTaskRunning so that a second round does not start from here while the flag is
     * held.
     */
    public void onTick(Event<class_746> event) {
        if (!enable.get() || checkNull() || !submitTimer.canRun(submitCooldown.get())) {
            return;
        }
        if (!autoTaskRunning.compareAndSet(false, true)) {
            return;
        }
        // A true result means the release task is already queued; on false nothing will clear the
        // flag later, and not every false path in runAutoTask resets it, so it is reset here.
        boolean queued = runAutoTask(event.context());
        if (!queued) {
            autoTaskRunning.set(false);
        }
    }

    /**
     * The ten items that isNetheriteUpgradeBase accepts as the smithing base, matched against the
     * stack's method_7909 item.
     */
    private static final Set<class_1792> NETHERITE_UPGRADE_BASES = Set.of(
            class_1802.field_8802,
            class_1802.field_8377,
            class_1802.field_8556,
            class_1802.field_8250,
            class_1802.field_8527,
            class_1802.field_8805,
            class_1802.field_8058,
            class_1802.field_8348,
            class_1802.field_8285,
            class_1802.field_8807);

    /**
     * Plans one smithing step. If result slot 3 holds something, only a FastCraft take is queued
     * and 1 is returned; otherwise it queues clears for inputs 0 to 2 that hold the wrong item,
     * then moves a matching player stack for each input that is empty or wrong. Returns the number
     * of queued tasks, or 0 when the handler is not a class_4862 or is no longer current.
     */
    private int queueSmithingUpgrade(class_1703 handler) {
        if (!(handler instanceof class_4862) || !isSameHandler(handler)) {
            return 0;
        }
        var executor = InvTasks.getClickExecutor();
        // This method treats handler list position 3 as the result and positions 0, 1 and 2 as the
        // template, base and third input.
        int outputIndex = 3;
        if (!handler.method_7611(outputIndex).method_7677().method_7960()) {
            executor.execute(() -> quickMoveOutput(handler, outputIndex));
            return 1;
        }
        int queued = 0;
        // Clears are queued before moves, so when the tasks run in queue order, a slot emptied
        // here is ready for the stack moved in next.
        queued += queueClearSlotIfInvalid(handler, 0, this::isNetheriteUpgradeTemplate, executor);
        queued += queueClearSlotIfInvalid(handler, 1, this::isNetheriteUpgradeBase, executor);
        queued += queueClearSlotIfInvalid(
                handler, 2, stack -> stack.method_31574(class_1802.field_22020), executor);
        // queueMoveSourceIfEmpty tests the slot as it is now, so a slot queued for clearing above
        // still counts as needing a move.
        queued += queueMoveSourceIfEmpty(handler, 0, this::isNetheriteUpgradeTemplate, executor);
        queued += queueMoveSourceIfEmpty(handler, 1, this::isNetheriteUpgradeBase, executor);
        queued += queueMoveSourceIfEmpty(
                handler, 2, stack -> stack.method_31574(class_1802.field_22020), executor);
        return queued;
    }

    /**
     * Cartography counterpart of queueSmithingUpgrade: it takes the result if there is one,
     * otherwise clears a map or material slot holding the wrong item and queues moves for slots
     * that are empty or wrong. Slot positions come from looking up cartographyHandler's slots 0, 1
     * and 2 in handler's list, and a missing input slot makes the method return 0.
     */
    private int queueCartography(
            class_1703 handler, class_3910 cartographyHandler, SpecialCraftingType type) {
        if (!isSameHandler(handler)) {
            return 0;
        }
        var executor = InvTasks.getClickExecutor();
        // indexOf gives -1 when the slot is not in the list; in that case the result step is
        // skipped and the inputs are tried instead.
        int outputIndex = handler.field_7761.indexOf(cartographyHandler.method_7611(2));
        if (outputIndex >= 0 && !handler.method_7611(outputIndex).method_7677().method_7960()) {
            executor.execute(() -> quickMoveOutput(handler, outputIndex));
            return 1;
        }
        int mapIndex = handler.field_7761.indexOf(cartographyHandler.method_7611(0));
        int materialIndex = handler.field_7761.indexOf(cartographyHandler.method_7611(1));
        if (mapIndex < 0 || materialIndex < 0) {
            return 0;
        }
        class_1735 mapSlot = handler.method_7611(mapIndex);
        class_1735 materialSlot = handler.method_7611(materialIndex);
        Predicate<class_1799> materialPredicate = cartographyMaterialPredicate(type);
        int queued = 0;
        Predicate<class_1799> mapPredicate = cartographyMapPredicate(type);
        // An empty slot or a stack that matches queues no clear here, just as
        // queueClearSlotIfInvalid would decide on its own.
        if (!mapSlot.method_7677().method_7960() && !mapPredicate.test(mapSlot.method_7677())) {
            queued += queueClearSlotIfInvalid(handler, mapIndex, mapPredicate, executor);
        }
        if (!materialSlot.method_7677().method_7960() && !materialPredicate.test(materialSlot.method_7677())) {
            queued += queueClearSlotIfInvalid(handler, materialIndex, materialPredicate, executor);
        }
        queued += queueMoveSourceIfEmpty(handler, mapIndex, mapPredicate, executor);
        queued += queueMoveSourceIfEmpty(handler, materialIndex, materialPredicate, executor);
        return queued;
    }

    /**
     * Resolves the material once, so the predicate does not rerun the switch for every stack it
     * tests.
     */
    private Predicate<class_1799> cartographyMaterialPredicate(SpecialCraftingType type) {
        class_1792 material = cartographyMaterial(type);
        return stack -> stack.method_31574(material);
    }

    /**
     * Both branches accept field_8204 stacks; MAP_LOCKING additionally rejects stacks for which
     * method_57826 reports the field_49648 component.
     */
    private Predicate<class_1799> cartographyMapPredicate(SpecialCraftingType type) {
        return type == SpecialCraftingType.MAP_LOCKING
                ? stack -> stack.method_31574(class_1802.field_8204)
                        && !stack.method_57826(class_9334.field_49648)
                : stack -> stack.method_31574(class_1802.field_8204);
    }

    /**
     * Queues one click that moves a rejected stack out of slotIndex. It returns 0 and queues
     * nothing for an index outside the slot list, an empty slot or a stack the predicate accepts;
     * otherwise it returns 1.
     */
    private int queueClearSlotIfInvalid(
            class_1703 handler,
            int slotIndex,
            Predicate<class_1799> predicate,
            LimitedSpeedExecutor executor) {
        if (slotIndex < 0 || slotIndex >= handler.field_7761.size()) {
            return 0;
        }
        class_1735 slot = handler.method_7611(slotIndex);
        if (slot.method_7677().method_7960() || predicate.test(slot.method_7677())) {
            return 0;
        }
        executor.execute(() -> {
            // Checked again when the task runs, because the screen or cursor may have changed
            // since queuing: a different current handler or a non-empty cursor skips the click.
            if (!isSameHandler(handler) || !handler.method_34255().method_7960()) {
                return false;
            }
            if (handler.method_7611(slotIndex).method_7677().method_7960()) {
                return false;
            }
            mc.field_1761.method_2906(handler.field_7763, slotIndex, 0, class_1713.field_7794, mc.field_1724);
            return true;
        });
        return 1;
    }

    /**
     * Queues one task that clicks the largest matching player-side stack with field_7794 when the
     * destination is empty or holds a stack the predicate rejects. The destination itself is never
     * clicked, so the stack goes wherever the handler sends that click. Returns 1 when a task was
     * queued, else 0.
     */
    private int queueMoveSourceIfEmpty(
            class_1703 handler,
            int destinationIndex,
            Predicate<class_1799> predicate,
            LimitedSpeedExecutor executor) {
        // Read the condition as: skip when the index is out of range, or when the slot is
        // non-empty and its stack already matches.
        if (destinationIndex < 0
                || destinationIndex >= handler.field_7761.size()
                || !(handler.method_7611(destinationIndex).method_7677().method_7960()
                        || !predicate.test(handler.method_7611(destinationIndex).method_7677()))) {
            return 0;
        }
        executor.execute(() -> {
            if (!isSameHandler(handler) || !handler.method_34255().method_7960()) {
                return false;
            }
            // Uses the static two-argument findPlayerSource, which considers every class_1661 slot
            // with no main-inventory index limit.
            class_1735 source = findPlayerSource(handler, predicate);
            if (source == null) {
                return false;
            }
            // The source's position in handler's slot list is looked up when the task runs, not
            // when it was queued.
            mc.field_1761.method_2906(
                    handler.field_7763,
                    handler.field_7761.indexOf(source),
                    0,
                    class_1713.field_7794,
                    mc.field_1724);
            return true;
        });
        return 1;
    }

    /**
     * Delegates the take to FastCraft with the current dropCraft setting; returns false when no
     * FastCraft instance is available.
     */
    private boolean quickMoveOutput(class_1703 handler, int outputIndex) {
        FastCraft fastCraft = InvTasks.getFastCraft();
        return fastCraft != null && fastCraft.craftAtSlotIndex(handler, outputIndex, dropCraft.get());
    }

    private boolean isNetheriteUpgradeTemplate(class_1799 stack) {
        return stack.method_31574(class_1802.field_41946);
    }

    /**
     * Requires a listed base item and, while onlyMaxEnchanted is on, a passing hasMaxEnchantment
     * as well; with the flag off, any listed item qualifies whatever it is enchanted with.
     */
    private boolean isNetheriteUpgradeBase(class_1799 stack) {
        if (!NETHERITE_UPGRADE_BASES.contains(stack.method_7909())) {
            return false;
        }
        return !onlyMaxEnchanted.get() || hasMaxEnchantment(stack);
    }

    /**
     * True when method_8225 gives at least 4 for the protection entry or at least 3 for the
     * unbreaking entry, with both entries resolved from ItemStackUtils.registry(). An entry that
     * cannot be resolved makes only its own half false.
     */
    private boolean hasMaxEnchantment(class_1799 stack) {
        class_5455 registry = ItemStackUtils.registry();
        class_6880<class_1887> protection = RegistryUtils.getRegistryEntry(registry, class_1893.field_9111);
        class_6880<class_1887> unbreaking = RegistryUtils.getRegistryEntry(registry, class_1893.field_9119);
        return (protection != null && class_1890.method_8225(protection, stack) >= 4)
                || (unbreaking != null && class_1890.method_8225(unbreaking, stack) >= 3);
    }


    /**
     * Picks one branch by handler type and craft type and returns whether it queued anything whose
     * last task will clear autoTaskRunning. Smithing and cartography run only for their matching
     * types; the grid and container branches need a type that supportsAutoMaterialHandling
     * accepts.
     */
    private boolean runAutoTask(class_746 player) {
        class_1703 handler = InvTasks.getCurrentHandler(player);
        // Runs before the null check, so opening another handler, or having none, restarts the
        // batch count and gridDirty.
        resetBatchSession(handler);
        // Every queued task gives up on a non-empty cursor, so nothing is planned until the cursor
        // is empty.
        if (handler == null || !handler.method_34255().method_7960() || mc.field_1761 == null) {
            return false;
        }
        SpecialCraftingType type = craftType.get();
        if (handler instanceof class_4862 && type == SpecialCraftingType.NETHERITE_UPGRADE) {
            int queued = queueSmithingUpgrade(handler);
            // queueRelease(true) appends the release task, while queueRelease(false) clears the
            // flag at once.
            queueRelease(queued > 0);
            return queued > 0;
        }
        if (handler instanceof class_3910 cartographyHandler && type.isCartography()) {
            int queued = queueCartography(handler, cartographyHandler, type);
            queueRelease(queued > 0);
            return queued > 0;
        }
        if (!supportsAutoMaterialHandling(type)) {
            return false;
        }
        if (handler instanceof class_1723 && !allowInventoryGrid.get()) {
            return false;
        }
        // Grid crafting applies to class_1723 and class_1714 handlers that are also class_1729,
        // whose result and input slots getOutputSlot and getInputSlots can locate.
        if ((handler instanceof class_1723 || handler instanceof class_1714)
                && handler instanceof class_1729<?, ?> craftingHandler) {
            // An empty grid holds nothing this module left behind, so the dirty flag is dropped.
            if (isCraftingGridEmpty(craftingHandler)) {
                gridDirty = false;
            }
            int queued = 0;
            boolean firstPlanFailed = false;
            // Snapshot of completed batches. The loop limit adds the batches queued in this round
            // to it, so one round cannot queue past maxGroups: with maxGroups 64, batchesDone 62
            // and batchesPerTick 4, at most two batches are queued.
            int batchesDoneAtRoundStart = batchesDone;
            int queuedBatches = 0;
            for (int i = 0; i < batchesPerTick.get()
                    && batchesDone < maxGroups.get()
                    && batchesDoneAtRoundStart + queuedBatches < maxGroups.get();
                    i++) {
                BatchPlan plan = planBatch(handler, craftingHandler, type);
                if (plan == null) {
                    // Only a failure on the first pass allows the grid cleanup below; a failure on
                    // a later pass still leaves the earlier batches queued.
                    firstPlanFailed = i == 0;
                    break;
                }
                // releaseAfter is false because one queueRoundEnd is appended after all batches of
                // the round.
                int batchTasks = queueBatch(handler, craftingHandler, plan, false);
                queued += batchTasks;
                if (batchTasks > 0) queuedBatches++;
            }
            // queueRoundEnd both clears autoTaskRunning and marks the submit timer when its task
            // runs.
            if (queued > 0) {
                queueRoundEnd();
                return true;
            }
            // Nothing could be planned from a grid this module filled: clear it for the next round
            if (firstPlanFailed && !isCraftingGridEmpty(craftingHandler) && gridDirty) {
                // Queues a field_7794 click for each non-empty input slot; if none is queued, the
                // round ends with nothing to wait for.
                int cleared = queueClearCraftingInputs(handler, craftingHandler, InvTasks.getClickExecutor());
                if (cleared > 0) {
                    queueRoundEnd();
                    return true;
                }
            }
            return false;
        }
        // In a container, auto-save and auto-take are queued together in one round: clicks on
        // products held in player-side slots come first, then clicks on the container stacks
        // needed to reach the ingredient targets.
        if (InventoryUtils.isContainer(handler)) {
            int queued = 0;
            queued += queueAutoSave(handler, craftType.get());
            queued += queueAutoTake(handler, craftType.get(), maxGroups.get());
            queueRelease(queued > 0);
            return queued > 0;
        }
        return false;
    }

    /**
     * Manual button entry, using maxGroups as the limit.
     */
    public void quickCraft() {
        quickCraft(maxGroups.get());
    }

    /**
     * Button task: queues product clicks for the current container handler without checking enable
     * and without claiming autoTaskRunning.
     */
    public void autoSave() {
        if (checkNull() || !supportsAutoMaterialHandling(craftType.get())) {
            return;
        }
        class_1703 handler = InvTasks.getCurrentHandler();
        if (handler != null && InventoryUtils.isContainer(handler)) {
            queueAutoSave(handler, craftType.get());
        }
    }

    /**
     * Button task: queues ingredient takes for maxGroups groups, with the same checks as autoSave.
     */
    public void autoTake() {
        if (checkNull() || !supportsAutoMaterialHandling(craftType.get())) {
            return;
        }
        class_1703 handler = InvTasks.getCurrentHandler();
        if (handler != null && InventoryUtils.isContainer(handler)) {
            queueAutoTake(handler, craftType.get(), maxGroups.get());
        }
    }

    /**
     * Queues a single batch on the current crafting grid and returns the number of tasks queued.
     * It returns 0 when groupLimit is not positive, the module is off, the handler is not an
     * allowed crafting grid, the cursor is not empty or no batch can be planned. groupLimit is
     * only checked for being positive; the batch size comes from planBatch.
     */
    public int quickCraft(int groupLimit) {
        if (groupLimit <= 0 || checkNull() || !enable.get()) {
            return 0;
        }
        class_1703 screenHandler = InvTasks.getCurrentHandler();
        // Accepts class_1714 handlers, and class_1723 handlers only while allowInventoryGrid is
        // on.
        if ((screenHandler instanceof class_1723 && !allowInventoryGrid.get())
                || !(screenHandler instanceof class_1723 || screenHandler instanceof class_1714)) {
            return 0;
        }
        if (!(screenHandler instanceof class_1729<?, ?> craftingHandler)
                || !screenHandler.method_34255().method_7960()) {
            return 0;
        }
        // Resets the session only when the handler changed, so batches crafted here also count
        // toward the maxGroups limit of later automatic rounds on the same handler.
        resetBatchSession(screenHandler);
        BatchPlan plan = planBatch(screenHandler, craftingHandler, craftType.get());
        if (plan == null) {
            return 0;
        }
        return queueBatch(screenHandler, craftingHandler, plan, false);
    }

    /**
     * Queues one batch for types that require manual placement, resetting the session first when
     * the handler changed; returns 0 for other types or when planning fails.
     */
    private int queuePrepareRecipe(
            class_1703 handler, class_1729<?, ?> craftingHandler, SpecialCraftingType type) {
        if (!type.requiresManualPlacement()) {
            return 0;
        }
        resetBatchSession(handler);
        BatchPlan plan = planBatch(handler, craftingHandler, type);
        return plan == null ? 0 : queueBatch(handler, craftingHandler, plan, false);
    }

    /**
     * Queues one batch in three phases that share a new BatchRun: a clear task for each input slot
     * that is not a planned slot already empty or matching, a fill task per recipe slot, and a
     * final craft task. A task that finds a problem sets run.active to false, after which every
     * later task of the same run returns false from isBatchTaskReady. Returns the count of queued
     * tasks: the clears, plus the fills, plus one.
     */
    private int queueBatch(
            class_1703 handler,
            class_1729<?, ?> craftingHandler,
            BatchPlan plan,
            boolean releaseAfter) {
        if (plan == null) {
            return 0;
        }
        var executor = InvTasks.getClickExecutor();
        BatchRun run = new BatchRun();
        int queued = 0;
        List<class_1735> inputSlots = getInputSlots(craftingHandler);
        // Maps each handler slot index to its plan; for BANNER_DUPLICATE two entries share the
        // group "banner" but have distinct indices.
        Map<Integer, RecipeSlotPlan> rolePlans = new LinkedHashMap<>();
        for (RecipeSlotPlan slotPlan : plan.slotPlans()) {
            rolePlans.put(slotPlan.slotIndex(), slotPlan);
        }
        // Unplanned slots get a clear task even when empty; that task finds nothing to move and
        // returns false without cancelling the run.
        for (class_1735 inputSlot : inputSlots) {
            int slotIndex = handler.field_7761.indexOf(inputSlot);
            RecipeSlotPlan rolePlan = rolePlans.get(slotIndex);
            // Planned slots that are empty or already hold the right item are left to the fill
            // task, which tops them up.
            if (rolePlan != null && (inputSlot.method_7677().method_7960()
                    || rolePlan.predicate().test(inputSlot.method_7677()))) {
                continue;
            }
            // An unplanned slot passes a null predicate, so its clear task removes whatever the
            // slot holds.
            queued += queueBatchClearSlot(
                    handler, craftingHandler, run, executor, slotIndex, rolePlan == null ? null : rolePlan.predicate());
        }
        for (RecipeSlotPlan slotPlan : plan.slotPlans()) {
            executor.execute(() -> {
                if (!isBatchTaskReady(handler, craftingHandler, run, slotPlan.slotIndex())) {
                    return false;
                }
                class_1735 target = handler.method_7611(slotPlan.slotIndex());
                // A copy of the slot taken before filling and compared in the finally block, so
                // gridDirty is set even when fillRecipeSlot stops part way.
                class_1799 originalStack = target.method_7677().method_7972();
                try {
                    return fillRecipeSlot(handler, craftingHandler, run, slotPlan, plan.batchSize(), target);
                } finally {
                    // Any difference between the snapshot and the slot after the fill marks the
                    // grid as touched by this module.
                    if (!class_1799.method_7973(originalStack, target.method_7677())) {
                        gridDirty = true;
                    }
                }
            });
            queued++;
        }
        // Every recipe slot index is passed, so the craft task gives up unless all of them are
        // still input slots of the current handler.
        int[] roleSlotIndices = plan.slotPlans().stream().mapToInt(RecipeSlotPlan::slotIndex).toArray();
        executor.execute(() -> {
            if (!isBatchTaskReady(handler, craftingHandler, run, roleSlotIndices)) {
                return false;
            }
            // The result slot's position is resolved when the task runs; if it is gone, the run is
            // cancelled.
            int outputIndex = handler.field_7761.indexOf(getOutputSlot(craftingHandler));
            if (outputIndex < 0 || outputIndex >= handler.field_7761.size()) {
                run.active = false;
                return false;
            }
            // Final check of the whole grid: unplanned inputs must be empty and each planned input
            // must match with exactly batchSize items, so a partial fill is never crafted. For a
            // batchSize of 33, a slot holding 32 cancels the run.
            for (class_1735 slotCheck : getInputSlots(craftingHandler)) {
                int slotCheckIndex = handler.field_7761.indexOf(slotCheck);
                RecipeSlotPlan slotCheckPlan = rolePlans.get(slotCheckIndex);
                class_1799 stack = slotCheck.method_7677();
                if (slotCheckPlan == null) {
                    if (!stack.method_7960()) {
                        run.active = false;
                        return false;
                    }
                    continue;
                }
                if (stack.method_7960() || !slotCheckPlan.predicate().test(stack)
                        || stack.method_7947() != plan.batchSize()) {
                    run.active = false;
                    return false;
                }
            }
            // When simulateServerCraft does not apply the craft to the client slots, the expected
            // output is written into the client result slot instead, so FastCraft finds it there.
            if (!simulateServerCraft(handler, craftingHandler, plan, dropCraft.get())) {
                getOutputSlot(craftingHandler).method_53512(plan.expectedOutput().method_7972());
            }
            FastCraft fastCraft = InvTasks.getFastCraft();
            if (fastCraft != null && fastCraft.craftAtSlotIndex(handler, outputIndex, dropCraft.get())) {
                // Counts only batches whose FastCraft call reported success; the maxGroups checks
                // in runAutoTask read this.
                batchesDone++;
                return true;
            }
            run.active = false;
            return false;
        });
        queued++;
        // runAutoTask and quickCraft both pass false; with true, the batch would end its own
        // round.
        if (releaseAfter) {
            queueRoundEnd();
        }
        return queued;
    }

    /**
     * Queues one clear click for slotIndex inside a batch run. acceptable is the slot's recipe
     * predicate, or null for a slot that must end up empty. Always returns 1 so the caller can
     * count it.
     */
    private int queueBatchClearSlot(
            class_1703 handler,
            class_1729<?, ?> craftingHandler,
            BatchRun run,
            LimitedSpeedExecutor executor,
            int slotIndex,
            Predicate<class_1799> acceptable) {
        executor.execute(() -> {
            if (!isBatchTaskReady(handler, craftingHandler, run, slotIndex)) {
                return false;
            }
            class_1799 stack = handler.method_7611(slotIndex).method_7677();
            // An empty slot or an acceptable stack needs no click, and returning false here leaves
            // the run active.
            if (stack.method_7960() || (acceptable != null && acceptable.test(stack))) {
                return false;
            }
            mc.field_1761.method_2906(handler.field_7763, slotIndex, 0, class_1713.field_7794, mc.field_1724);
            return true;
        });
        return 1;
    }

    /**
     * Shared precondition for batch tasks: the run is active, the handler is still current, the
     * cursor is empty, every input slot is still in the handler's list, and each given index is a
     * valid input slot. Any failure sets run.active to false, so one failing task cancels the rest
     * of its batch.
     */
    private boolean isBatchTaskReady(
            class_1703 handler, class_1729<?, ?> craftingHandler, BatchRun run, int... slotIndices) {
        if (!run.active || !isSameHandler(handler) || !handler.method_34255().method_7960()) {
            run.active = false;
            return false;
        }
        for (class_1735 inputSlot : getInputSlots(craftingHandler)) {
            if (!handler.field_7761.contains(inputSlot)) {
                run.active = false;
                return false;
            }
        }
        for (int slotIndex : slotIndices) {
            if (slotIndex < 0
                    || slotIndex >= handler.field_7761.size()
                    || !getInputSlots(craftingHandler).contains(handler.method_7611(slotIndex))) {
                run.active = false;
                return false;
            }
        }
        return true;
    }

    /**
     * Brings target to exactly targetCount matching items and returns whether any click was sent,
     * which can be true even for an aborted fill. It first tries one shift-click of a main
     * inventory stack whose size already equals targetCount, then falls back to picking up the
     * largest player stack and placing it on target until the count is reached. Each abort sets
     * run.active to false, and most abort paths first try to put a held cursor stack back.
     */
    private boolean fillRecipeSlot(
            class_1703 handler,
            class_1729<?, ?> craftingHandler,
            BatchRun run,
            RecipeSlotPlan slotPlan,
            int targetCount,
            class_1735 target) {
        class_1799 targetStack = target.method_7677();
        if (!targetStack.method_7960()) {
            // Already exact: there is nothing to do, and returning false does not cancel the run.
            if (slotPlan.predicate().test(targetStack) && targetStack.method_7947() == targetCount) {
                return false;
            }
            // A foreign item, or more than targetCount, cannot be fixed by adding items, so the
            // run is cancelled.
            if (!slotPlan.predicate().test(targetStack) || targetStack.method_7947() > targetCount) {
                run.active = false;
                return false;
            }
        }
        boolean clicked = false;
        List<class_1735> inputSlots = getInputSlots(craftingHandler);
        // The shift route applies only to an empty target, and canShiftClickIntoInput confirms
        // that target is the first empty input slot.
        if (targetStack.method_7960()
                && canShiftClickIntoInput(handler, inputSlots, target, slotPlan.predicate())) {
            // Only a stack of exactly targetCount is shift-clicked, so the whole stack lands in
            // target; with targetCount 16 and main inventory stacks of 64 and 16, the 16 is
            // picked.
            class_1735 source = findExactMainInventorySource(handler, slotPlan.predicate(), targetCount);
            if (source != null) {
                int sourceIndex = handler.field_7761.indexOf(source);
                mc.field_1761.method_2906(handler.field_7763, sourceIndex, 0, class_1713.field_7794, mc.field_1724);
                clicked = true;
                if (isExactRoleStack(target.method_7677(), slotPlan.predicate(), targetCount)) {
                    return true;
                }
                // If the shift-click left target empty, the manual loop below takes over; a wrong
                // or oversized stack cancels the run.
                if (!target.method_7677().method_7960()
                        && (!slotPlan.predicate().test(target.method_7677())
                                || target.method_7677().method_7947() > targetCount)) {
                    run.active = false;
                    return clicked;
                }
            }
        }
        // The slot the current cursor stack came from, or -1 when unknown; returnCursorToInventory
        // tries that slot first.
        int sourceIndex = -1;
        while (target.method_7677().method_7947() < targetCount) {
            class_1799 destination = target.method_7677();
            // Checked on every pass, since an earlier placement may have left an unexpected item
            // in target.
            if (!destination.method_7960() && !slotPlan.predicate().test(destination)) {
                if (!handler.method_34255().method_7960()) {
                    returnCursorToInventory(handler, craftingHandler, sourceIndex);
                }
                run.active = false;
                return clicked;
            }
            // With an empty cursor, a field_7790 click picks up the largest matching main
            // inventory stack that is not a grid slot.
            if (handler.method_34255().method_7960()) {
                class_1735 source = findPlayerSource(handler, craftingHandler, slotPlan.predicate());
                if (source == null) {
                    run.active = false;
                    return clicked;
                }
                sourceIndex = handler.field_7761.indexOf(source);
                if (sourceIndex < 0 || sourceIndex >= handler.field_7761.size()) {
                    run.active = false;
                    return clicked;
                }
                mc.field_1761.method_2906(
                        handler.field_7763, sourceIndex, 0, class_1713.field_7790, mc.field_1724);
                clicked = true;
            } else if (!slotPlan.predicate().test(handler.method_34255())) {
                if (!returnCursorToInventory(handler, craftingHandler, sourceIndex)) {
                    run.active = false;
                    return clicked;
                }
                sourceIndex = -1;
                continue;
            }
            // How many more items target needs; with targetCount 33 and target holding 10, need is
            // 23.
            int need = targetCount - target.method_7677().method_7947();
            class_1799 cursor = handler.method_34255();
            if (cursor.method_7960()) {
                run.active = false;
                return clicked;
            }
            // A cursor larger than need would overfill target when placed whole, so unless
            // targetCount equals the cursor's method_7914 limit and the slot's stack limit stops
            // the placement there, a right click places one item a pass. With targetCount 64,
            // target holding 10 and a cursor of 64, 54 are placed and 10 stay on the cursor.
            int button = cursor.method_7947() > need && targetCount != cursor.method_7914() ? 1 : 0;
            mc.field_1761.method_2906(
                    handler.field_7763, handler.field_7761.indexOf(target), button, class_1713.field_7790, mc.field_1724);
            clicked = true;
            class_1799 placed = target.method_7677();
            // Verifies the placement: an empty, foreign or oversized target cancels the run after
            // any cursor stack has been returned.
            if (placed.method_7960()
                    || !slotPlan.predicate().test(placed)
                    || placed.method_7947() > targetCount) {
                if (!handler.method_34255().method_7960()) {
                    returnCursorToInventory(handler, craftingHandler, sourceIndex);
                }
                run.active = false;
                return clicked;
            }
        }
        // Leftover cursor items, such as the 10 in the example above, go back to their source or
        // to an empty main slot; if that fails, the run is cancelled.
        if (!handler.method_34255().method_7960()
                && !returnCursorToInventory(handler, craftingHandler, sourceIndex)) {
            run.active = false;
            return clicked;
        }
        // The final state must be exact; anything else cancels the run, so the craft task will not
        // fire.
        if (!isExactRoleStack(target.method_7677(), slotPlan.predicate(), targetCount)) {
            if (!handler.method_34255().method_7960()) {
                returnCursorToInventory(handler, craftingHandler, -1);
            }
            run.active = false;
            return clicked;
        }
        return clicked;
    }

    /**
     * Decides whether a shift-click of a recipe stack will land in target, and always answers
     * false for class_1723 handlers. Any other input slot holding a matching stack below its
     * method_7914 limit would take the items first, so that case also answers false.
     */
    private boolean canShiftClickIntoInput(
            class_1703 handler,
            List<class_1735> inputSlots,
            class_1735 target,
            Predicate<class_1799> predicate) {
        if (handler instanceof class_1723) {
            return false;
        }
        int targetInputIndex = inputSlots.indexOf(target);
        if (targetInputIndex < 0) {
            return false;
        }
        for (class_1735 inputSlot : inputSlots) {
            if (inputSlot == target) {
                continue;
            }
            class_1799 stack = inputSlot.method_7677();
            if (!stack.method_7960()
                    && predicate.test(stack)
                    && stack.method_7947() < stack.method_7914()) {
                return false;
            }
        }
        // A shift-click lands in the first empty input slot, so it must be the target
        for (int i = 0; i < inputSlots.size(); i++) {
            if (inputSlots.get(i).method_7677().method_7960()) {
                return i == targetInputIndex;
            }
        }
        // Reached only when no input slot is empty.
        return false;
    }

    /**
     * Returns the first main inventory stack in slot-list order that matches and holds exactly
     * count items, or null if there is none.
     */
    private class_1735 findExactMainInventorySource(
            class_1703 handler, Predicate<class_1799> predicate, int count) {
        for (class_1735 slot : handler.field_7761) {
            if (isMainInventorySlot(slot)
                    && !slot.method_7677().method_7960()
                    && predicate.test(slot.method_7677())
                    && slot.method_7677().method_7947() == count) {
                return slot;
            }
        }
        return null;
    }

    /**
     * True for a non-empty matching stack of exactly count items; a larger stack does not qualify.
     */
    private boolean isExactRoleStack(
            class_1799 stack, Predicate<class_1799> predicate, int count) {
        return !stack.method_7960() && predicate.test(stack) && stack.method_7947() == count;
    }

    /**
     * Queues a clear task for each non-empty input slot, all sharing a new BatchRun so that
     * isBatchTaskReady applies; returns the number queued, which is 0 for an empty grid.
     */
    private int queueClearCraftingInputs(
            class_1703 handler,
            class_1729<?, ?> craftingHandler,
            LimitedSpeedExecutor executor) {
        int queued = 0;
        BatchRun run = new BatchRun();
        for (class_1735 inputSlot : getInputSlots(craftingHandler)) {
            if (inputSlot.method_7677().method_7960()) {
                continue;
            }
            int slotIndex = handler.field_7761.indexOf(inputSlot);
            if (slotIndex < 0) {
                continue;
            }
            queued++;
            executor.execute(() -> {
                if (!isBatchTaskReady(handler, craftingHandler, run, slotIndex)) {
                    return false;
                }
                if (handler.method_7611(slotIndex).method_7677().method_7960()) {
                    return false;
                }
                mc.field_1761.method_2906(handler.field_7763, slotIndex, 0, class_1713.field_7794, mc.field_1724);
                return true;
            });
        }
        return queued;
    }

    /**
     * Maps the recipe type to concrete input slots, each tagged with a group name and a predicate.
     * Most types use fixed grid positions; FIREWORK_ROCKET places its roles around what the grid
     * already holds; types without a case, such as MAP_LOCKING and NETHERITE_UPGRADE, yield an
     * empty list.
     */
    private List<RecipeSlotPlan> createRecipePlans(
            class_1729<?, ?> craftingHandler, SpecialCraftingType type) {
        List<class_1735> slots = getInputSlots(craftingHandler);
        int width = craftingHandler.method_7653();
        int height = craftingHandler.method_7656();
        List<RecipeSlotPlan> plans = new ArrayList<>();
        switch (type) {
            // Needs at least a 3 by 3 grid; position 4 of the first nine inputs is the map and the
            // other eight are paper, which matches the groups times 8 paper target in
            // createIngredientPlans.
            case MAP_EXTENDING -> {
                if (width < 3 || height < 3) {
                    return List.of();
                }
                for (int i = 0; i < 9; i++) {
                    int slot = handlerSlotIndex(slots.get(i));
                    if (i == 4) {
                        plans.add(new RecipeSlotPlan(
                                "map", slot, stack -> stack.method_31574(class_1802.field_8204)));
                    } else {
                        plans.add(new RecipeSlotPlan(
                                "paper", slot, stack -> stack.method_31574(class_1802.field_8407)));
                    }
                }
            }
            // Two-item recipes use the first two input positions, whatever the grid size.
            case MAP_CLONING -> {
                plans.add(new RecipeSlotPlan(
                        "filled-map", handlerSlotIndex(slots.get(0)), stack -> stack.method_31574(class_1802.field_8204)));
                plans.add(new RecipeSlotPlan(
                        "map", handlerSlotIndex(slots.get(1)), stack -> stack.method_31574(class_1802.field_8895)));
            }
            case FIREWORK_ROCKET -> {
                return createFireworkRecipePlans(slots);
            }
            case BOOK_CLONING -> {
                plans.add(new RecipeSlotPlan(
                        "written-book", handlerSlotIndex(slots.get(0)), stack -> stack.method_31574(class_1802.field_8360)));
                plans.add(new RecipeSlotPlan(
                        "writable-book", handlerSlotIndex(slots.get(1)), stack -> stack.method_31574(class_1802.field_8674)));
            }
            case FIREWORK_STAR_FADE -> {
                plans.add(new RecipeSlotPlan(
                        "star", handlerSlotIndex(slots.get(0)), stack -> stack.method_31574(class_1802.field_8450)));
                plans.add(new RecipeSlotPlan("dye", handlerSlotIndex(slots.get(1)), SpecialCraftingType::isDye));
            }
            // Both slots share the "banner" group, so planBatch takes one source and one stack
            // limit for them and needs twice batchSize banners.
            case BANNER_DUPLICATE -> {
                plans.add(new RecipeSlotPlan(
                        "banner", handlerSlotIndex(slots.get(0)), SpecialCraftingType::isBanner));
                plans.add(new RecipeSlotPlan(
                        "banner", handlerSlotIndex(slots.get(1)), SpecialCraftingType::isBanner));
            }
            default -> {
            }
        }
        // Drops slots that handlerSlotIndex could not find in the current handler.
        return plans.stream().filter(plan -> plan.slotIndex() >= 0).toList();
    }

    /**
     * Assigns one paper slot and gunpowderPerRocket gunpowder slots in three passes, each going
     * through the roles in order: slots already holding the role's item, then empty slots, then
     * slots holding other items. Returns an empty list unless every role gets its full count.
     * Example: a 3 by 3 grid with paper at position 5, gunpowder 64 at 0 and 32 at 2, and a count
     * of 3: paper takes 5, gunpowder takes 0 and 2, then the empty position 1.
     */
    private List<RecipeSlotPlan> createFireworkRecipePlans(List<class_1735> inputSlots) {
        List<RecipeRole> roles = List.of(
                new RecipeRole("paper", 1, stack -> stack.method_31574(class_1802.field_8407)),
                new RecipeRole(
                        "gunpowder",
                        gunpowderPerRocket.get(),
                        stack -> stack.method_31574(class_1802.field_8054)));
        List<List<Integer>> assignedSlots = new ArrayList<>();
        Set<Integer> usedSlots = new HashSet<>();
        for (var role : roles) {
            assignedSlots.add(new ArrayList<>());
        }
        // Prefer slots already holding the role's item, fullest first
        for (int roleIndex = 0; roleIndex < roles.size(); roleIndex++) {
            RecipeRole role = roles.get(roleIndex);
            List<Integer> matchingSlots = new ArrayList<>();
            for (int inputIndex = 0; inputIndex < inputSlots.size(); inputIndex++) {
                if (usedSlots.contains(inputIndex)) {
                    continue;
                }
                if (role.predicate().test(inputSlots.get(inputIndex).method_7677())) {
                    matchingSlots.add(inputIndex);
                }
            }
            // Sorted by count in descending order, so the fullest matching stacks are kept and
            // fewer items need adding.
            matchingSlots.sort((left, right) -> Integer.compare(
                    inputSlots.get(right).method_7677().method_7947(),
                    inputSlots.get(left).method_7677().method_7947()));
            for (int inputIndex : matchingSlots) {
                if (assignedSlots.get(roleIndex).size() >= role.count()) {
                    break;
                }
                assignedSlots.get(roleIndex).add(inputIndex);
                usedSlots.add(inputIndex);
            }
        }
        // Then empty slots
        for (int roleIndex = 0; roleIndex < roles.size(); roleIndex++) {
            RecipeRole role = roles.get(roleIndex);
            for (int inputIndex = 0;
                    inputIndex < inputSlots.size() && assignedSlots.get(roleIndex).size() < role.count();
                    inputIndex++) {
                if (!usedSlots.contains(inputIndex)
                        && inputSlots.get(inputIndex).method_7677().method_7960()) {
                    assignedSlots.get(roleIndex).add(inputIndex);
                    usedSlots.add(inputIndex);
                }
            }
        }
        // Finally slots holding other items, which get cleared before filling
        for (int roleIndex = 0; roleIndex < roles.size(); roleIndex++) {
            RecipeRole role = roles.get(roleIndex);
            for (int inputIndex = 0;
                    inputIndex < inputSlots.size() && assignedSlots.get(roleIndex).size() < role.count();
                    inputIndex++) {
                class_1799 stack = inputSlots.get(inputIndex).method_7677();
                if (!usedSlots.contains(inputIndex)
                        && !stack.method_7960()
                        && !role.predicate().test(stack)) {
                    assignedSlots.get(roleIndex).add(inputIndex);
                    usedSlots.add(inputIndex);
                }
            }
        }
        List<RecipeSlotPlan> plans = new ArrayList<>();
        for (int roleIndex = 0; roleIndex < roles.size(); roleIndex++) {
            RecipeRole role = roles.get(roleIndex);
            // A role left short of slots, for example in a grid with fewer usable positions than 1
            // plus gunpowderPerRocket, makes the whole plan empty.
            if (assignedSlots.get(roleIndex).size() != role.count()) {
                return List.of();
            }
            for (int inputIndex : assignedSlots.get(roleIndex)) {
                int slotIndex = handlerSlotIndex(inputSlots.get(inputIndex));
                if (slotIndex < 0) {
                    return List.of();
                }
                plans.add(new RecipeSlotPlan(role.group(), slotIndex, role.predicate()));
            }
        }
        return plans;
    }

    /**
     * Resolves a slot against the handler that InvTasks reports as current, not the one being
     * planned; returns -1 when there is none or the slot is not in its list.
     */
    private int handlerSlotIndex(class_1735 slot) {
        class_1703 handler = InvTasks.getCurrentHandler();
        return handler == null ? -1 : handler.field_7761.indexOf(slot);
    }

    /**
     * The smallest grid each type can fill; planBatch rejects smaller grids. FIREWORK_ROCKET needs
     * 1 plus gunpowderPerRocket slots, capped at 4, so 2, 3 or 4.
     */
    private int minimumGridSlots(SpecialCraftingType type) {
        return switch (type) {
            case MAP_EXTENDING -> 9;
            case FIREWORK_ROCKET -> Math.min(4, 1 + gunpowderPerRocket.get());
            default -> 2;
        };
    }

    /**
     * Queues one field_7794 click for each slot whose field_7871 is a class_1661 and whose stack
     * type.isProduct accepts; each task checks the handler, an empty cursor and the product test
     * again before clicking. Returns the number of tasks queued.
     */
    private int queueAutoSave(class_1703 handler, SpecialCraftingType type) {
        var executor = InvTasks.getClickExecutor();
        int queued = 0;
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1735 slot = handler.field_7761.get(i);
            if (!(slot.field_7871 instanceof class_1661)
                    || slot.method_7677().method_7960()
                    || !type.isProduct(slot.method_7677(), mc.field_1687.method_30349())) {
                continue;
            }
            int index = i;
            queued++;
            executor.execute(() -> {
                if (!isSameHandler(handler) || !handler.method_34255().method_7960()) {
                    return false;
                }
                class_1799 stack = handler.method_7611(index).method_7677();
                if (stack.method_7960() || !type.isProduct(stack, mc.field_1687.method_30349())) {
                    return false;
                }
                mc.field_1761.method_2906(
                        handler.field_7763, index, 0, class_1713.field_7794, mc.field_1724);
                return true;
            });
        }
        return queued;
    }

    /**
     * Raises player-side counts to each ingredient's target by queuing clicks on container stacks,
     * largest first, with groups below 1 raised to 1. Example: MAP_EXTENDING with 64 groups
     * targets 512 paper; with 100 already held, need is 412, and 64-item stacks take seven clicks,
     * reaching 448.
     */
    private int queueAutoTake(class_1703 handler, SpecialCraftingType type, int groups) {
        List<IngredientPlan> plans = createIngredientPlans(type, Math.max(1, groups));
        if (plans.isEmpty()) {
            return 0;
        }
        var executor = InvTasks.getClickExecutor();
        int queued = 0;
        for (IngredientPlan plan : plans) {
            int need = plan.targetCount() - countPlayer(handler, plan.predicate());
            if (need <= 0) {
                continue;
            }
            List<Integer> candidateSlots = new ArrayList<>();
            for (int i = 0; i < handler.field_7761.size(); i++) {
                class_1735 slot = handler.field_7761.get(i);
                if (slot.field_7871 instanceof class_1661 || !plan.predicate().test(slot.method_7677())) {
                    continue;
                }
                candidateSlots.add(i);
            }
            candidateSlots.sort((left, right) -> Integer.compare(
                    handler.method_7611(right).method_7677().method_7947(),
                    handler.method_7611(left).method_7677().method_7947()));
            for (int index : candidateSlots) {
                if (need <= 0) {
                    break;
                }
                class_1735 slot = handler.method_7611(index);
                // need drops by the stack's count at queue time, so the last click may bring in
                // more than needed.
                need -= slot.method_7677().method_7947();
                queued++;
                executor.execute(() -> {
                    if (!isSameHandler(handler) || !handler.method_34255().method_7960()) {
                        return false;
                    }
                    if (!plan.predicate().test(handler.method_7611(index).method_7677())) {
                        return false;
                    }
                    mc.field_1761.method_2906(
                            handler.field_7763, index, 0, class_1713.field_7794, mc.field_1724);
                    return true;
                });
            }
        }
        return queued;
    }

    /**
     * Per-group targets for auto-take. The switch has no default branch, so it must name every
     * SpecialCraftingType constant. Example: FIREWORK_ROCKET with 64 groups and 3 gunpowder asks
     * for 64 paper and 192 gunpowder.
     */
    private List<IngredientPlan> createIngredientPlans(SpecialCraftingType type, int groups) {
        return switch (type) {
            case MAP_EXTENDING -> List.of(
                    new IngredientPlan(1, stack -> stack.method_31574(class_1802.field_8204)),
                    new IngredientPlan(groups * 8, stack -> stack.method_31574(class_1802.field_8407)));
            case MAP_CLONING -> List.of(
                    new IngredientPlan(1, stack -> stack.method_31574(class_1802.field_8204)),
                    new IngredientPlan(groups, stack -> stack.method_31574(class_1802.field_8895)));
            case MAP_LOCKING -> List.of(
                    new IngredientPlan(1, cartographyMapPredicate(SpecialCraftingType.MAP_LOCKING)),
                    new IngredientPlan(groups, stack -> stack.method_31574(class_1802.field_8141)));
            case FIREWORK_ROCKET -> List.of(
                    new IngredientPlan(groups, stack -> stack.method_31574(class_1802.field_8407)),
                    new IngredientPlan(
                            groups * gunpowderPerRocket.get(),
                            stack -> stack.method_31574(class_1802.field_8054)));
            case BOOK_CLONING -> List.of(
                    new IngredientPlan(1, stack -> stack.method_31574(class_1802.field_8360)),
                    new IngredientPlan(groups, stack -> stack.method_31574(class_1802.field_8674)));
            case FIREWORK_STAR_FADE -> List.of(
                    new IngredientPlan(groups, stack -> stack.method_31574(class_1802.field_8450)),
                    new IngredientPlan(groups, SpecialCraftingType::isDye));
            // Each duplicate uses two banners, so the target is 2 per group.
            case BANNER_DUPLICATE -> List.of(new IngredientPlan(groups * 2, SpecialCraftingType::isBanner));
            case NETHERITE_UPGRADE -> List.of(
                    new IngredientPlan(1, this::isNetheriteUpgradeTemplate),
                    new IngredientPlan(groups, this::isNetheriteUpgradeBase),
                    new IngredientPlan(groups, stack -> stack.method_31574(class_1802.field_22020)));
        };
    }

    /**
     * The types handled by auto-take and the grid branch: those that need manual placement, plus
     * the cartography ones.
     */
    private boolean supportsAutoMaterialHandling(SpecialCraftingType type) {
        return type.requiresManualPlacement() || type.isCartography();
    }

    /**
     * Sums counts in every slot whose field_7871 is a class_1661, with no main-inventory index
     * limit, unlike countAvailable.
     */
    private int countPlayer(class_1703 handler, Predicate<class_1799> predicate) {
        int count = 0;
        for (class_1735 slot : handler.field_7761) {
            if (slot.field_7871 instanceof class_1661 && predicate.test(slot.method_7677())) {
                count += slot.method_7677().method_7947();
            }
        }
        return count;
    }

    /**
     * Releases autoTaskRunning immediately when nothing was queued, otherwise through a task
     * appended to the click executor that returns true.
     */
    private void queueRelease(boolean queuedWork) {
        if (!queuedWork) {
            autoTaskRunning.set(false);
            return;
        }
        InvTasks.getClickExecutor().execute(() -> {
            autoTaskRunning.set(false);
            return true;
        });
    }

    /**
     * Appended after a grid round: clears autoTaskRunning and marks submitTimer, so the cooldown
     * starts at this point; the task returns false.
     */
    private void queueRoundEnd() {
        InvTasks.getClickExecutor().execute(() -> {
            autoTaskRunning.set(false);
            submitTimer.mark();
            return false;
        });
    }

    /**
     * True only while the player and mc.field_1761 exist and InvTasks reports this exact handler
     * object as current; tasks use it to skip work after the screen has changed.
     */
    private boolean isSameHandler(class_1703 handler) {
        return mc.field_1724 != null && mc.field_1761 != null && InvTasks.getCurrentHandler() == handler;
    }

    /**
     * Plans one batch: builds slot plans, groups them by role name, chooses the batch size and
     * expected output, and returns null when anything is missing. batchSize is the smallest stack
     * limit of any group and, for types that do not require a full batch, is also capped by
     * available items per slot. Example: FIREWORK_ROCKET with 3 gunpowder slots, 100 gunpowder, 40
     * paper and a limit of 64 gives min(64, 100/3, 40/1) = 33.
     */
    private BatchPlan planBatch(
            class_1703 handler, class_1729<?, ?> craftingHandler, SpecialCraftingType type) {
        // mc.field_1687 supplies the registries for type.craft below, so a missing world stops
        // planning.
        if (mc.field_1687 == null
                || craftingHandler.method_7653() * craftingHandler.method_7656() < minimumGridSlots(type)) {
            return null;
        }
        List<RecipeSlotPlan> plans = createRecipePlans(craftingHandler, type);
        if (plans.isEmpty()) {
            return null;
        }
        // LinkedHashMap keeps the role order of the plan list.
        Map<String, List<RecipeSlotPlan>> groupedPlans = new LinkedHashMap<>();
        for (RecipeSlotPlan plan : plans) {
            groupedPlans.computeIfAbsent(plan.group(), ignored -> new ArrayList<>()).add(plan);
        }
        Map<String, class_1735> sources = new LinkedHashMap<>();
        Map<String, Integer> availableCounts = new LinkedHashMap<>();
        int batchSize = Integer.MAX_VALUE;
        for (var entry : groupedPlans.entrySet()) {
            var predicate = entry.getValue().get(0).predicate();
            // Sources and limits come from main inventory and grid slots together, so items
            // already in the grid count.
            class_1735 source = findLargestMatchingSource(handler, craftingHandler, predicate);
            int stackLimit = findSmallestStackLimit(handler, craftingHandler, predicate);
            if (source == null || stackLimit < 1) {
                return null;
            }
            int available = countAvailable(handler, craftingHandler, predicate);
            sources.put(entry.getKey(), source);
            availableCounts.put(entry.getKey(), available);
            batchSize = Math.min(batchSize, stackLimit);
            // Types that require a full batch skip the availability cap here and must have the
            // full amount instead, as checked below.
            if (!type.requiresFullBatch()) {
                batchSize = Math.min(batchSize, available / entry.getValue().size());
            }
        }
        if (batchSize < 1) {
            return null;
        }
        // Each group must have its slot count times batchSize available, or the plan is dropped.
        if (type.requiresFullBatch()) {
            for (var entry : groupedPlans.entrySet()) {
                if (availableCounts.get(entry.getKey()) < entry.getValue().size() * batchSize) {
                    return null;
                }
            }
        }
        // Starts from a grid of field_8037 stacks and puts a stack made by method_46651(1) from
        // each group's source at that role's position, to compute the output of one craft.
        List<class_1799> inputStacks = new ArrayList<>();
        for (int i = 0; i < getInputSlots(craftingHandler).size(); i++) {
            inputStacks.add(class_1799.field_8037);
        }
        for (RecipeSlotPlan plan : plans) {
            int inputIndex =
                    getInputSlots(craftingHandler).indexOf(handler.method_7611(plan.slotIndex()));
            if (inputIndex < 0) {
                return null;
            }
            inputStacks.set(inputIndex, sources.get(plan.group()).method_7677().method_46651(1));
        }
        class_9694 input = class_9694.method_59986(
                craftingHandler.method_7653(), craftingHandler.method_7656(), inputStacks);
        // The output of a single craft; BatchPlan keeps it as expectedOutput, and the capacity
        // check inserts it batchSize times.
        class_1799 expectedOutput = type.craft(input, mc.field_1687.method_30349());
        if (expectedOutput.method_7960()) {
            return null;
        }
        BatchPlan batchPlan = new BatchPlan(batchSize, List.copyOf(plans), expectedOutput);
        // With dropCraft off, the results must fit in the main inventory, otherwise the plan is
        // refused.
        return !dropCraft.get() && !hasOutputCapacity(handler, craftingHandler, batchPlan, groupedPlans)
                ? null
                : batchPlan;
    }

    /**
     * The smallest method_7914 among matching stacks in main inventory or grid slots; 0 when none
     * match, which makes planBatch give up.
     */
    private int findSmallestStackLimit(
            class_1703 handler, class_1729<?, ?> craftingHandler, Predicate<class_1799> predicate) {
        int limit = Integer.MAX_VALUE;
        for (class_1735 slot : handler.field_7761) {
            if ((!isMainInventorySlot(slot) && !getInputSlots(craftingHandler).contains(slot))
                    || slot.method_7677().method_7960()
                    || !predicate.test(slot.method_7677())) {
                continue;
            }
            limit = Math.min(limit, slot.method_7677().method_7914());
        }
        return limit == Integer.MAX_VALUE ? 0 : limit;
    }

    /**
     * Total matching items in main inventory slots plus the grid's input slots.
     */
    private int countAvailable(
            class_1703 handler, class_1729<?, ?> craftingHandler, Predicate<class_1799> predicate) {
        int count = 0;
        for (class_1735 slot : handler.field_7761) {
            if (isMainInventorySlot(slot) && predicate.test(slot.method_7677())) {
                count += slot.method_7677().method_7947();
            }
        }
        for (class_1735 slot : getInputSlots(craftingHandler)) {
            if (predicate.test(slot.method_7677())) {
                count += slot.method_7677().method_7947();
            }
        }
        return count;
    }

    /**
     * The largest matching stack in a main inventory or grid slot; ties keep the earlier slot.
     */
    private class_1735 findLargestMatchingSource(
            class_1703 handler, class_1729<?, ?> craftingHandler, Predicate<class_1799> predicate) {
        class_1735 best = null;
        for (class_1735 slot : handler.field_7761) {
            if ((!isMainInventorySlot(slot) && !getInputSlots(craftingHandler).contains(slot))
                    || slot.method_7677().method_7960()
                    || !predicate.test(slot.method_7677())) {
                continue;
            }
            if (best == null || slot.method_7677().method_7947() > best.method_7677().method_7947()) {
                best = slot;
            }
        }
        return best;
    }

    /**
     * Simulates the batch on copies of all stacks to see whether the main inventory can take
     * everything: first foreign grid items, then the ingredients drawn from it, then batchSize
     * outputs. The order matters, because drawing ingredients frees room before the outputs are
     * inserted. Returns false when there is no main inventory slot or when any step does not fit.
     */
    private boolean hasOutputCapacity(
            class_1703 handler,
            class_1729<?, ?> craftingHandler,
            BatchPlan plan,
            Map<String, List<RecipeSlotPlan>> groupedPlans) {
        // start and end bound the main inventory as a half-open index range, with end one past the
        // last main slot.
        int start = Integer.MAX_VALUE;
        int end = -1;
        for (int i = 0; i < handler.field_7761.size(); i++) {
            if (isMainInventorySlot(handler.method_7611(i))) {
                start = Math.min(start, i);
                end = Math.max(end, i + 1);
            }
        }
        if (end < 0) {
            return false;
        }
        List<class_1799> simulated = new ArrayList<>();
        for (class_1735 slot : handler.field_7761) {
            simulated.add(slot.method_7677().method_7972());
        }
        Map<Integer, RecipeSlotPlan> rolePlans = new LinkedHashMap<>();
        for (RecipeSlotPlan slotPlan : plan.slotPlans()) {
            rolePlans.put(slotPlan.slotIndex(), slotPlan);
        }
        // Foreign items in the grid have to fit back into the inventory
        for (class_1735 inputSlot : getInputSlots(craftingHandler)) {
            int slotIndex = handler.field_7761.indexOf(inputSlot);
            class_1799 stack = inputSlot.method_7677();
            RecipeSlotPlan rolePlan = rolePlans.get(slotIndex);
            if (stack.method_7960() || (rolePlan != null && rolePlan.predicate().test(stack))) {
                continue;
            }
            class_1799 returned = stack.method_7972();
            simulateInsertItem(handler, simulated, returned, start, end);
            if (!returned.method_7960()) {
                return false;
            }
        }
        for (List<RecipeSlotPlan> group : groupedPlans.values()) {
            int alreadyInGrid = 0;
            for (RecipeSlotPlan rolePlan : group) {
                class_1799 stack =
                        handler.method_7611(rolePlan.slotIndex()).method_7677();
                if (!stack.method_7960() && rolePlan.predicate().test(stack)) {
                    // Items already in role slots reduce what has to come from the inventory, at
                    // most batchSize per slot, so requiredFromInventory never goes negative.
                    alreadyInGrid += Math.min(plan.batchSize(), stack.method_7947());
                }
            }
            // Example: two banner slots, a batchSize of 16 and one slot holding 10 gives 2 times
            // 16 minus 10, which is 22 from the inventory.
            int requiredFromInventory = group.size() * plan.batchSize() - alreadyInGrid;
            if (!simulateConsume(
                    handler,
                    simulated,
                    start,
                    end,
                    group.get(0).predicate(),
                    requiredFromInventory)) {
                return false;
            }
        }
        // Inserts one expectedOutput copy per craft; a remainder left on the copy means the result
        // would not fit.
        for (int craft = 0; craft < plan.batchSize(); craft++) {
            class_1799 output = plan.expectedOutput().method_7972();
            simulateInsertItem(handler, simulated, output, start, end);
            if (!output.method_7960()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes count matching items from the simulated main inventory copies in index order and
     * returns whether all were found; a count of 0 returns true at once.
     */
    private boolean simulateConsume(
            class_1703 handler,
            List<class_1799> simulated,
            int start,
            int end,
            Predicate<class_1799> predicate,
            int count) {
        int remaining = count;
        for (int i = start; i < end && remaining > 0; i++) {
            if (!isMainInventorySlot(handler.method_7611(i))) {
                continue;
            }
            class_1799 stack = simulated.get(i);
            if (stack.method_7960() || !predicate.test(stack)) {
                continue;
            }
            int consumed = Math.min(stack.method_7947(), remaining);
            // method_7934 shrinks the copy in place, and an emptied copy is replaced with
            // field_8037.
            stack.method_7934(consumed);
            remaining -= consumed;
            if (stack.method_7960()) {
                simulated.set(i, class_1799.field_8037);
            }
        }
        return remaining == 0;
    }

    /**
     * The largest matching stack in a main inventory slot that is not a grid input; ties keep the
     * earlier slot, and null is returned when none match.
     */
    private class_1735 findPlayerSource(
            class_1703 handler,
            class_1729<?, ?> craftingHandler,
            Predicate<class_1799> predicate) {
        class_1735 best = null;
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1735 slot = handler.method_7611(i);
            if (!isMainInventorySlot(slot)
                    || getInputSlots(craftingHandler).contains(slot)
                    || slot.method_7677().method_7960()
                    || !predicate.test(slot.method_7677())) {
                continue;
            }
            if (best == null || slot.method_7677().method_7947() > best.method_7677().method_7947()) {
                best = slot;
            }
        }
        return best;
    }

    /**
     * Tries to empty the cursor: first onto sourceIndex when that slot is empty or its stack
     * passes method_31577 against the cursor, then onto the first empty main inventory slot
     * outside the grid that method_7680 accepts. Each route sends at most one click, and the
     * result is whether the cursor ended up empty.
     */
    private boolean returnCursorToInventory(
            class_1703 handler, class_1729<?, ?> craftingHandler, int sourceIndex) {
        if (handler.method_34255().method_7960()) {
            return true;
        }
        if (sourceIndex >= 0 && sourceIndex < handler.field_7761.size()) {
            class_1799 sourceStack = handler.method_7611(sourceIndex).method_7677();
            if (sourceStack.method_7960()
                    || class_1799.method_31577(sourceStack, handler.method_34255())) {
                mc.field_1761.method_2906(
                        handler.field_7763, sourceIndex, 0, class_1713.field_7790, mc.field_1724);
            }
        }
        if (handler.method_34255().method_7960()) {
            return true;
        }
        // Stops after the first click on an empty slot.
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1735 slot = handler.method_7611(i);
            if (!isMainInventorySlot(slot)
                    || getInputSlots(craftingHandler).contains(slot)
                    || !slot.method_7677().method_7960()
                    || !slot.method_7680(handler.method_34255())) {
                continue;
            }
            mc.field_1761.method_2906(handler.field_7763, i, 0, class_1713.field_7790, mc.field_1724);
            break;
        }
        return handler.method_34255().method_7960();
    }

    /**
     * Identity comparison: only a different handler object, including a change to or from null,
     * resets batchesDone and gridDirty.
     */
    private void resetBatchSession(class_1703 handler) {
        if (batchSessionHandler != handler) {
            batchSessionHandler = handler;
            batchesDone = 0;
            gridDirty = false;
        }
    }

    /**
     * Slots of a class_1661 whose method_34266() is below 36; the rest of the module calls these
     * main inventory slots.
     */
    private static boolean isMainInventorySlot(class_1735 slot) {
        return slot.field_7871 instanceof class_1661 && slot.method_34266() < InventoryUtils.getPlayerInvSize();
    }

    /**
     * True when every input slot is empty; allMatch is also true for an empty slot list.
     */
    private boolean isCraftingGridEmpty(class_1729<?, ?> craftingHandler) {
        return getInputSlots(craftingHandler).stream()
                .allMatch(slot -> slot.method_7677().method_7960());
    }

    /**
     * Static variant used by the smithing and cartography moves: any class_1661 slot counts, with
     * no index limit and no grid exclusion, and a null handler gives null.
     */
    private static class_1735 findPlayerSource(class_1703 handler, Predicate<class_1799> predicate) {
        if (handler == null) {
            return null;
        }
        class_1735 best = null;
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1735 slot = handler.field_7761.get(i);
            if (!(slot.field_7871 instanceof class_1661)
                    || slot.method_7677().method_7960()
                    || !predicate.test(slot.method_7677())) {
                continue;
            }
            if (best == null || slot.method_7677().method_7947() > best.method_7677().method_7947()) {
                best = slot;
            }
        }
        return best;
    }

    // Applies the expected result of the craft to the client slots when the recipe leaves no remainders
    private boolean simulateServerCraft(
            class_1703 handler, class_1729<?, ?> craftingHandler, BatchPlan plan, boolean drop) {
        // Recipe input built from the current grid, each stack reduced by method_46651(min(1,
        // count)): 1 for a filled slot and 0 for an empty one.
        class_9694 input = class_9694.method_59986(
                craftingHandler.method_7653(),
                craftingHandler.method_7656(),
                getInputSlots(craftingHandler).stream()
                        .map(slotItem -> slotItem
                                .method_7677()
                                .method_46651(Math.min(1, slotItem.method_7677().method_7947())))
                        .toList());
        // Gives up when there is no world, when no field_17545 recipe matches, or when the
        // recipe's method_8111 result holds any non-empty stack; the caller then writes the
        // expected output instead.
        if (mc.field_1687 == null || mc.field_1687.method_8433()
                .method_8132(class_3956.field_17545, input, mc.field_1687)
                .map(recipe -> recipe.comp_1933().method_8111(input).stream()
                        .anyMatch(stack -> !stack.method_7960()))
                .orElse(true)) {
            return false;
        }
        // The same half-open main inventory range as in hasOutputCapacity.
        int start = Integer.MAX_VALUE;
        int end = -1;
        for (int i = 0; i < handler.field_7761.size(); i++) {
            if (isMainInventorySlot(handler.method_7611(i))) {
                start = Math.min(start, i);
                end = Math.max(end, i + 1);
            }
        }
        if (end < 0) {
            return false;
        }
        List<class_1799> simulated = new ArrayList<>();
        for (class_1735 slot : handler.field_7761) {
            simulated.add(slot.method_7677().method_7972());
        }
        // With drop set, the outputs are not inserted into the copies; otherwise all batchSize
        // copies must fit, or no client slot is changed.
        if (!drop) {
            for (int craft = 0; craft < plan.batchSize(); craft++) {
                class_1799 output = plan.expectedOutput().method_7972();
                simulateInsertItem(handler, simulated, output, start, end);
                if (!output.method_7960()) {
                    return false;
                }
            }
        }
        // Role slots become empty in the copies, then only the main inventory slots that differ
        // are written back with method_53512.
        for (var slotPlan : plan.slotPlans()) {
            simulated.set(slotPlan.slotIndex(), class_1799.field_8037);
        }
        for (int i = start; i < end; i++) {
            class_1735 slot = handler.method_7611(i);
            if (!class_1799.method_7973(slot.method_7677(), simulated.get(i))) {
                slot.method_53512(simulated.get(i));
            }
        }
        // Role slots may lie outside the main inventory range, so they are cleared directly,
        // followed by the result slot.
        for (var slotPlan : plan.slotPlans()) {
            handler.method_7611(slotPlan.slotIndex()).method_53512(class_1799.field_8037);
        }
        getOutputSlot(craftingHandler).method_53512(class_1799.field_8037);
        return true;
    }

    // Mirrors shift-click insertion: merge into matching stacks from the end, then the last empty slot
    private static void simulateInsertItem(
            class_1703 handler, List<class_1799> simulated, class_1799 stack, int start, int end) {
        // A stackable incoming stack first merges into matching copies from the end of the range,
        // each limited by the slot's method_7676. Example: a copy of 60 with a limit of 64 and 10
        // incoming leaves 64 and 6.
        if (stack.method_7946()) {
            for (int i = end - 1; i >= start && !stack.method_7960(); i--) {
                class_1799 existing = simulated.get(i);
                if (existing.method_7960() || !class_1799.method_31577(stack, existing)) {
                    continue;
                }
                int max = handler.method_7611(i).method_7676(existing);
                int total = existing.method_7947() + stack.method_7947();
                if (total <= max) {
                    stack.method_7939(0);
                    existing.method_7939(total);
                } else if (existing.method_7947() < max) {
                    stack.method_7934(max - existing.method_7947());
                    existing.method_7939(max);
                }
            }
        }
        if (stack.method_7960()) {
            return;
        }
        // The remainder goes into the last empty slot that method_7680 accepts, split off with
        // method_7971 up to that slot's limit; any excess stays on stack, which callers read as
        // not fitting.
        for (int i = end - 1; i >= start; i--) {
            class_1735 slot = handler.method_7611(i);
            if (simulated.get(i).method_7960() && slot.method_7680(stack)) {
                simulated.set(
                        i,
                        stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                return;
            }
        }
    }

    /**
     * batchSize is both the item count per recipe slot and the number of crafts; expectedOutput is
     * the result of one craft.
     */
    private record BatchPlan(
            int batchSize, List<RecipeSlotPlan> slotPlans, class_1799 expectedOutput) {}

    /**
     * Shared by all tasks of one batch; once it is false, every remaining task of that batch
     * returns without clicking.
     */
    private final class BatchRun {
        boolean active = true;
    }

    /**
     * group names the role, and slotIndex is a position in the handler's slot list.
     */
    private record RecipeSlotPlan(String group, int slotIndex, Predicate<class_1799> predicate) {}

    /**
     * count is how many grid slots the role needs.
     */
    private record RecipeRole(String group, int count, Predicate<class_1799> predicate) {}

    /**
     * targetCount is the player-side total that auto-take aims for.
     */
    private record IngredientPlan(int targetCount, Predicate<class_1799> predicate) {}
}

/*
 * Runs a replenish sequence for elytra flight. Once the player is on the ground and not gliding,
 * it runs an xpMending step for worn elytra and fetches a safe elytra when neither the chest slot
 * nor slots 0-35 hold one. It then tops totems up toward a threshold and fills free space with
 * fireworks. start records the landing check and totem target, cancelling any running sequence
 * first, and onStart turns them into an ordered task list for the ReplenishManager base. The
 * helpers scan slots 0-35 (plus slot 40 for totems) of mc.field_1724 and return 0 or false when it
 * is null.
 */
package me.matl114.hacks.utils.survival;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import me.matl114.hacks.utils.survival.replenish.TaskList;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_9284;
import net.minecraft.class_9334;

public class ElytraReplenishManager extends ReplenishManager{
    private static final class_310 mc = class_310.method_1551();

    /** 可损坏的鞘翅剩余耐久 ≤ 此阈值时视为不安全，需要替换 */
    private static final int SAFE_DURABILITY = 20;
    /**
     * True for a damageable elytra with less than 80% of max durability left; e.g. max 432 and
     * damage 90 leave 342 < 345.6, so it matches, while damage 86 leaves 346 and does not.
     */
    private static final Predicate<class_1799> ELYTRA_NEEDS_MENDING =
            stack -> stack.method_31574(class_1802.field_8833)
                    && stack.method_7963()
                    && (stack.method_7936() - stack.method_7919()) < stack.method_7936() * 0.8d;

    /**
     * Remaining durability must be strictly greater than SAFE_DURABILITY: with max 432, damage 412
     * leaves exactly 20 and is unsafe, while damage 411 leaves 21 and is safe.
     */
    public static boolean isSafeElytra(class_1799 stack) {
        if (stack.method_7960() || !stack.method_31574(class_1802.field_8833)) return false;
        // 带有该组件或不可损坏时始终安全
        if (stack.method_57824(class_9334.field_49630) != null || !stack.method_7963()) return true;
        // 剩余耐久 > 阈值才算安全
        return (stack.method_7936() - stack.method_7919()) > SAFE_DURABILITY;
    }

    public static final int DEFAULT_TOTEM_THRESHOLD = 2;

    /**
     * Stays always-true until start replaces it; the first task reads it each time it runs.
     */
    private BooleanSupplier landed = () -> true;
    private int totemThreshold;
    /**
     * Snapshot taken in start of how many totems were missing then; it is not updated afterwards
     * and caps how many the totem step may fetch.
     */
    private int totemsToSupply;



    public CompletableFuture<Void> start(BooleanSupplier landed, int totemThreshold) {
        if (this.isRunning()) {
            // Only one sequence runs at a time; the old tasks read these same fields, so the old
            // future is cancelled before they are overwritten.
            this.cancel(new CancellationException("replaced by a new replenish task"));
        }
        this.landed = landed;
        this.totemThreshold = totemThreshold;
        // E.g. threshold 2 with 1 totem held gives 1; holding 3 gives 0 rather than -1.
        this.totemsToSupply = Math.max(0, totemThreshold - countTotemsInInventory());
        // Fields are assigned before super.start() so anything it triggers sees the new values.
        return super.start();
    }

    public CompletableFuture<Void> start(BooleanSupplier landed) {
        return this.start(landed, DEFAULT_TOTEM_THRESHOLD);
    }

    @Override
    public CompletableFuture<Void> start() {
        // With no landing check, the first step passes as soon as the player is grounded and not
        // gliding.
        return start(()->true, DEFAULT_TOTEM_THRESHOLD);
    }





    public boolean isReplenishing() {
        return this.isRunning();
    }

    @Override
    protected void onStart() {
        // The list order fixes the step order, so nothing is fetched before the landing check
        // passes. The totem target is backpack totems + min(totemsToSupply, threshold - held,
        // emptySlots - 1, floored at 0). E.g. threshold 2, none held, 3 empty slots: 0 + min(2, 2,
        // 2) = 2. With one empty slot the extra is 0, which keeps a slot free.
        this.setTaskSequence(List.of(
                manager -> this.landed.getAsBoolean()
                        && !mc.field_1724.method_6128()
                        && mc.field_1724.method_24828(),
                ReplenishManager.xpMending(ELYTRA_NEEDS_MENDING),
                //replenish elytra
                ReplenishManager.when(()->!isSafeElytra(mc.field_1724.method_6118(class_1304.field_6174)) && !hasSafeElytraInInventory(),
                        ()->TaskList.of(ReplenishManager.findItem(ElytraReplenishManager::isSafeElytra,()->1), manager -> {
                        // Re-checks after the fetch and marks the run failed if there is still no
                        // safe elytra, but returns true either way, so this step always completes.
                        if(!isSafeElytra(mc.field_1724.method_6118(class_1304.field_6174)) && !hasSafeElytraInInventory()){
                            manager.markFailed();
                        }
                        return true;
                })),
                ReplenishManager.when(()->totemsToSupply>0 && countTotemsInInventory()<totemThreshold, ()->ReplenishManager.findItem(stack->stack.method_31574(class_1802.field_8288), ()-> countTotemsInBackpack()+Math.min(this.totemsToSupply, Math.min(totemThreshold-countTotemsInInventory(), Math.max(0, countEmptyInventorySlots()-1))))),
                new FireworkSupplyTask()

        ));
    }

    /**
     * 检查背包主栏（0-35 号槽位）中是否持有安全的鞘翅。
     */
    private static boolean hasSafeElytraInInventory() {
        if (mc.field_1724 == null) return false;
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            if (isSafeElytra(mc.field_1724.method_31548().method_5438(i))) return true;
        }
        return false;
    }

    /**
     * 统计背包主栏中的不死图腾总数（不含副手和盔甲栏）。
     * Count totems in main inventory (excluding offhand and armor slots).
     */
    private static int countTotemsInBackpack() {
        if (mc.field_1724 == null) return 0;
        int count = 0;
        class_1661 inv = mc.field_1724.method_31548();
        // 0-35: main inventory
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_31574(class_1802.field_8288)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    /**
     * 统计主栏 + 副手中的不死图腾总数。
     * Count totems in main inventory + offhand (excluding armor slots).
     */
    private static int countTotemsInInventory() {
        if (mc.field_1724 == null) return 0;
        class_1661 inv = mc.field_1724.method_31548();
        // Slot 40 is counted as the offhand, so a totem there counts toward the threshold but not
        // toward countTotemsInBackpack, which the fetch target uses as its base.
        class_1799 offhand = inv.method_5438(40);
        return countTotemsInBackpack() + (offhand.method_31574(class_1802.field_8288) ? offhand.method_7947() : 0);
    }

    /**
     * Callers subtract one from this count to leave a slot free.
     */
    private static int countEmptyInventorySlots() {
        if (mc.field_1724 == null) return 0;
        int count = 0;
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7960()) count++;
        }
        return count;
    }

    /**
     * Sums stack sizes of fireworks whose comp_2391 equals duration across slots 0-35.
     */
    private static int countFireworks(int duration) {
        if (mc.field_1724 == null) return 0;
        int count = 0;
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (isFireworkDuration(stack, duration)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private static int countFireworkCapacity(int duration) {
        if (mc.field_1724 == null) return 0;
        int stacks = 0;
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            if (isFireworkDuration(mc.field_1724.method_31548().method_5438(i), duration)) {
                stacks++;
            }
        }
        // Assumes 64 per stack: e.g. 2 matching stacks and 4 empty slots give 64 * (2 + 3) = 320,
        // with one empty slot left unused.
        return 64 * (stacks + Math.max(0, countEmptyInventorySlots() - 1));
    }

    /**
     * Ignores duration; it is used only to decide failure once the duration fallback ends.
     */
    private static int countFireworks() {
        if (mc.field_1724 == null) return 0;
        int count = 0;
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8639)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private static boolean isFireworkDuration(class_1799 stack, int duration) {
        if (!stack.method_31574(class_1802.field_8639)) return false;
        class_9284 fireworks = stack.method_57824(class_9334.field_49616);
        // A firework without this component never matches any duration.
        return fireworks != null && fireworks.comp_2391() == duration;
    }



    /**
     * Tries durations 3, then 2, then 1, asking findItem for enough of each to reach capacity, and
     * steps down only when a fetch added none.
     */
    private static final class FireworkSupplyTask extends TaskList {
        private int duration = 3;
        private int beforeCount;
        private boolean stepStarted;

        @Override
        public boolean onTick(ReplenishManager manager) {
            // Each duration is set up once; stepStarted stops the fetch from being re-created on
            // every tick while it runs.
            if (!stepStarted) {
                int currentCount = countFireworks(duration);
                int requestedCount = countFireworkCapacity(duration);
                // Already at capacity, so the task ends without fetching anything.
                if (requestedCount <= currentCount) {
                    return true;
                }

                beforeCount = currentCount;
                stepStarted = true;
                // Copied into a local because the lambda must not see later decrements of
                // duration.
                int currentDuration = duration;
                this.setTasks(ReplenishManager.findItem(
                        stack -> isFireworkDuration(stack, currentDuration),
                        () -> requestedCount
                ));
            }

            // False means the fetch subtask has not finished, so this tick ends here.
            if (!super.onTick(manager)) {
                return false;
            }

            // Ends on any gain, or after trying duration 1; e.g. if 3 fetches nothing and 2 brings
            // some, the task stops at 2.
            if (countFireworks(duration) > beforeCount || duration == 1) {
                // Fails only when no fireworks of any duration remain in slots 0-35.
                if (ElytraReplenishManager.countFireworks() == 0) {
                    manager.markFailed();
                }
                return true;
            }

            // On the next tick, stepStarted being false sets up the lower duration.
            duration--;
            stepStarted = false;
            return false;
        }
    }


}

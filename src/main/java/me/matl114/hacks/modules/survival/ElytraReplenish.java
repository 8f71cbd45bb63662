/*
 * Runs a supply-replenishing routine around Baritone elytra flight. While flight runs, the current
 * elytra destination is remembered on each tick and at pre-pathing. An emergency landing hands
 * control to the manager, which is ticked during input handling and blocks path reading while it
 * works. When the manager's future completes, the remembered destination is restored only if
 * fireworks and an elytra are on hand; otherwise a message is logged and a disconnect may be
 * scheduled. requestReplenish starts the same routine without a landing.
 */
package me.matl114.hacks.modules.survival;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import javax.annotation.Nullable;

import me.matl114.events.Event;
import me.matl114.events.Listener;
import me.matl114.hacks.MainTasks;
import me.matl114.hacks.MovTasks;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.modules.move.ElytraExtra;
import me.matl114.hacks.utils.survival.ElytraReplenishManager;
import me.matl114.hooks.BaritoneHooks;
import me.matl114.hooks.impl.baritone.BaritoneFuture;
import me.matl114.hooks.impl.baritone.BaritoneLanding;
import me.matl114.managers.Configs;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.IntRef;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1304;
import net.minecraft.class_1802;
import net.minecraft.class_2338;

public class ElytraReplenish extends BaseModule {

    /**
     * Assigned in the constructor, so it holds the most recently constructed module.
     */
    public static ElytraReplenish INSTANCE;
    private final ElytraReplenishManager manager = new ElytraReplenishManager();
    /**
     * Destination to restore after replenishing; updated while flying and replaced when an
     * emergency landing starts the manager.
     */
    private class_2338 lastDestination;


    public ElytraReplenish() {
        super("ElytraReplenish");
        INSTANCE = this;
        bindFlag(enable);
    }



    public final ModulePath root = makePath(Configs.SURVIVAL_CONFIG, "survival-mine-utils.elytra-replenish");
    public final FlagRef enable = flagBuilder(root.addEnable()).build();
    public final FlagRef logNoReplenish = flagBuilder(root.add("log-no-replenish")).build();
    /**
     * Accepted range is 0 to 9 with default 2; the value is passed straight to manager.start.
     */
    public final IntRef totemThreshold = intBuilder(root.add("totem-threshold")).defaultValue(2).validator(Configs.intRange(0,9)).build();

    @Override
    public void registerAll(){
        super.registerAll();
        registerListener(Listener.getPreTick(), this::onPreTick);
        registerListener(Listener.getPreHandleInputEvents(), this::onPreInput);
        registerListener(BaritoneHooks.getLandingEvent(), this::onBaritoneLanding, -10);
        registerListener(BaritoneHooks.getElytraPrePathingEvent(), this::onPrePathing, -10);
    }

    @Override
    public void onDisableModule(){
        super.onDisableModule();
        // A CancellationException is used because onReplenishDone returns silently on that type,
        // wrapped in a CompletionException or not, so disabling neither logs nor restores a
        // destination.
        manager.cancel(new CancellationException("Elytra replenish disabled"));
    }

    public void onPreTick(Event<Void> event){
        if (!enable.get()) return;
        var hooks = BaritoneHooks.getInstance();
        // Skipped while replenishing so that movement during the routine cannot overwrite the
        // destination to resume.
        if (!manager.isReplenishing() && hooks.isBaritoneElytraProcessing()) {
            var destination = hooks.getBaritoneCurrentElytraDestination();
            if (destination != null) {
                lastDestination = destination.method_10062();
            }
        }
    }



    public void onPreInput(Event<Void> event){
        if (checkNull() || !enable.get()) {
            return;
        }
        // Ticking is gated on canContinue, so a manager that cannot continue is left idle.
        if(manager.canContinue()){
            manager.tick();
        }
    }

    public void onPrePathing(Event<class_2338> event){
        if (!enable.get()) return;
        // A null context keeps the previously remembered destination.
        if (event.context != null){
            lastDestination = event.context.method_10062();
        }
        // block all path reading/following when replenishing
        if(manager.isReplenishing() && manager.canContinue()){
            event.cancel();
        }
    }
    public void onBaritoneLanding(Event<BaritoneFuture> event){
        if (!enable.get()) return;
        // Only emergency landings are handled; other landing kinds pass through untouched.
        if (event.getArgs(0) == BaritoneLanding.EMERGENCY) {
            // While a replenish is already running, no second one is started for the same landing.
            if(manager.isReplenishing() && manager.canContinue()){
                event.context().getOnCompleteFutures().add((Runnable) () -> {});
                return;
            }
            // Falls back to Baritone's live destination when nothing was remembered, and can still
            // be null.
            var destination = lastDestination != null ? lastDestination : BaritoneHooks.getInstance().getBaritoneCurrentElytraDestination();
            // Elytra flight and the two BaritoneFix options are switched off before the manager
            // starts.
            MovTasks.getElytraFlight().enable.set(false);
            BaritoneFix.INSTANCE.changeLandingToFreeze.set(false);
            BaritoneFix.INSTANCE.emergencyFixToLog.set(false);
            event.context().getOnCompleteFutures().add((Runnable) () -> {});
            lastDestination = destination == null ? null : destination.method_10062();
            // The supplier returns true once Baritone stops elytra processing; the captured
            // destination is handed to the completion handler.
            manager.start(() -> !BaritoneHooks.getInstance().isBaritoneElytraProcessing(), totemThreshold.get())
                    .whenComplete((v, error) -> onReplenishDone(destination, error));
            logI18N("message.module.elytra-replenish.landing");
        }
    }

    private void onReplenishDone(@Nullable class_2338 destination, @Nullable Throwable error) {
        // Futures can report failures wrapped in CompletionException, so the cause is unwrapped
        // before the type checks.
        if (error instanceof CompletionException completionException) {
            error = completionException.getCause();
        }
        if (error instanceof CancellationException) {
            return;
        }
        // With, for example, 63 fireworks this fails and flight is not resumed, whatever the error
        // was.
        if (!canResumeFlight()) {
            logI18N("message.module.elytra-replenish.no-replenish");
            // Disconnect is scheduled only when logNoReplenish is set and a player exists.
            if (logNoReplenish.get() && mc.field_1724 != null) {
                MainTasks.scheduleDisconnect();
            }
            return;
        }
        if (destination != null) {
            BaritoneHooks.getInstance().setBaritoneCurrentElytraDestination(destination);
        }
        // A non-cancellation error still restores the destination above but logs the failed
        // message.
        logI18N(error == null
                    ? "message.module.elytra-replenish.complete"
                    : "message.module.elytra-replenish.failed"
        );
    }

    // needs at least 64 fireworks and a usable elytra worn or in the main inventory
    private boolean canResumeFlight() {
        if (mc.field_1724 == null || InventoryUtils.computePlayerInventory(class_1802.field_8639) < 64) {
            return false;
        }
        if (ElytraExtra.isValidElytra(mc.field_1724.method_6118(class_1304.field_6174))) {
            return true;
        }
        // Slots 0 to 35 are scanned only after the worn equipment slot fails the check.
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            if (ElytraExtra.isValidElytra(mc.field_1724.method_31548().method_5438(i))) {
                return true;
            }
        }
        return false;
    }

    public CompletableFuture<Void> requestReplenish() {
        if (checkNull()) {
            return CompletableFuture.failedFuture(new IllegalStateException("Minecraft player is not ready"));
        }
        if (!enable.get()) {
            return CompletableFuture.failedFuture(new IllegalStateException("ElytraReplenish is disabled"));
        }
        // An active run is shared by returning its future rather than starting a second.
        if (manager.isReplenishing()) {
            return manager.getFuture();
        }
        // The supplier is constantly true, unlike the landing path, which waits on Baritone.
        return manager.start(() -> true, totemThreshold.get());
    }

}

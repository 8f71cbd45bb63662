/*
 * Shares one movement modifier pipeline, PLAYER_PIPELINE_0, among the modules that register
 * through registerMovementPipeline. The pipeline is attached to each client player's
 * LegalMovementManager when the player-init event fires. Registration keeps one
 * DelegateMovementModifier per owner key, and only the first registration for a key adds a factory
 * to the pipeline. Later registrations for that key only repoint the delegate at the new module.
 */
package me.matl114.hacks.modules.task;

import java.util.LinkedHashMap;
import java.util.Map;

import me.matl114.accessors.events.ClientPlayerEntityAccess;
import me.matl114.events.Event;
import me.matl114.events.Listener;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.utils.entity.LegalMovementManager;

import net.minecraft.class_746;

public class MovementManager extends BaseModule {

    public static MovementManager INSTANCE ;
    public MovementManager() {
        super("MovementManager");
        INSTANCE = this;
    }
    @Override
    public void registerAll() {
        super.registerAll();
        // Hooked to player init so that each new player entity gets the shared pipeline.
        registerListener(Listener.getPlayerInitConfiguration(), this::configurePipelinesForPlayer);
    }
    public static final LegalMovementManager.ModifierPipeline PLAYER_PIPELINE_0 = new LegalMovementManager.ModifierPipeline(0) {
        @Override
        public int priority() {
            return 0;
        }
    };
    /**
     * Static and keyed by owner name; LinkedHashMap keeps the order in which owners first
     * registered.
     */
    private static final Map<String,LegalMovementManager.DelegateMovementModifier> instanceMap = new LinkedHashMap<>();
    public static <T extends BaseModule> void registerMovementPipeline(T module) {
        // The owner key defaults to the module's runtime class name, so two instances of one class
        // share a delegate and the later one takes over.
        registerMovementPipeline(module.getClass().getName(), module);
    }
    public static <T extends BaseModule> void registerMovementPipeline(String owner, T module){
        // A module that does not implement MovementModifier is ignored without error.
        if(LegalMovementManager.MovementModifier.class.isAssignableFrom(module.getClass())){
            LegalMovementManager.MovementModifier movementModifier = (LegalMovementManager.MovementModifier)module;
            LegalMovementManager.DelegateMovementModifier delegate = instanceMap.computeIfAbsent(owner,v ->{
                LegalMovementManager.DelegateMovementModifier newDelegate = new LegalMovementManager.DelegateMovementModifier(()-> movementModifier);
                // Runs only inside computeIfAbsent, so the pipeline holds one factory per owner
                // however often that owner registers.
                PLAYER_PIPELINE_0.addMovementModifierFactory(()-> newDelegate);

                return newDelegate;
            });
            // Runs on every call; on the first it sets the same modifier again, on later calls it
            // swaps in the newly passed module.
            delegate.setDelegate(() -> movementModifier);
        }
    }
    public void configurePipelinesForPlayer(Event<class_746> playerEvent) {
        class_746 player = playerEvent.context();
        LegalMovementManager legalMovement = ClientPlayerEntityAccess.of(player).getLegalMovementManager();
        // The pipeline is reset for the new player before being added to that player's movement
        // manager.
        PLAYER_PIPELINE_0.resetForNewPlayer(player);
        legalMovement.addMovementModifier(PLAYER_PIPELINE_0);
    }


}

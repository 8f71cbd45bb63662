/*
 * Tests the movement pipeline. Modules registered with MovementManager reach each player's
 * LegalMovementManager once the player-init event is posted for that player, and the manager
 * applies them to an input. Scale multiplies the forward value, Push overwrites it with 1 at
 * priority 5, and move feeds in 0.8 and reads back the result. Registration after a player is set
 * up still reaches that player, a second module of the same class replaces the first, and higher
 * priority runs first.
 */
package me.matl114.hacks.modules.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.matl114.accessors.events.ClientPlayerEntityAccess;
import me.matl114.events.Listener;
import me.matl114.example.ExampleClients;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.utils.entity.LegalMovementManager;

import net.minecraft.class_744;
import net.minecraft.class_746;

/** The stand-in applies no mixins: the player here carries what ClientPlayerEntityMixin adds, and the test calls its hooks. */
class MovementManagerTest {
    @TempDir
    Path gameDir;

    /**
     * Player that hands out its own LegalMovementManager through ClientPlayerEntityAccess, which
     * move reads back.
     */
    static class WovenPlayer extends class_746 implements ClientPlayerEntityAccess {
        final LegalMovementManager movement = new LegalMovementManager(this);

        @Override
        public LegalMovementManager getLegalMovementManager() {
            return movement;
        }
    }

    static class Scale extends BaseModule implements LegalMovementManager.MovementModifier {
        final float factor;

        Scale(float factor) {
            super("Scale");
            this.factor = factor;
        }

        @Override
        public void modifyMovement(class_746 player, class_744 input) {
            // Multiplies rather than sets, so the outcome depends on which modifiers ran before
            // it.
            input.field_3905 *= factor;
        }
    }

    static class Push extends BaseModule implements LegalMovementManager.MovementModifier {
        Push() {
            super("Push");
        }

        @Override
        public void modifyMovement(class_746 player, class_744 input) {
            input.field_3905 = 1;
        }

        @Override
        public int priority() {
            // Higher than the priority Scale inherits, so Push runs first and Scale 0.25 then
            // gives 1 × 0.25 = 0.25.
            return 5;
        }
    }

    @BeforeEach
    void start() throws Exception {
        ExampleClients.start(gameDir);
    }

    float move(WovenPlayer player) {
        var input = new class_744();
        // Every call starts from 0.8, so Scale 0.5 gives 0.4 and Scale 0.25 gives 0.2.
        input.field_3905 = 0.8F;
        player.getLegalMovementManager().modifyMovement(input);
        return input.field_3905;
    }

    @Test
    void registeredModulesChangeEachNewPlayersMovement() {
        MovementManager.registerMovementPipeline(new Scale(0.5F));
        // A module that is no MovementModifier; it leaves the result at 0.8 × 0.5.
        MovementManager.registerMovementPipeline(new BaseModule("Still") {});
        var player = new WovenPlayer();
        Listener.getPlayerInitConfiguration().post(player);
        assertEquals(0.4F, move(player));

        // Registered after the player was set up, yet it reaches that player; it replaces the
        // first Scale instead of chaining to 0.8 × 0.5 × 0.25 = 0.1.
        MovementManager.registerMovementPipeline(new Scale(0.25F));
        assertEquals(0.2F, move(player), "a later module of the same class takes its place");
        MovementManager.registerMovementPipeline(new Push());
        assertEquals(0.25F, move(player), "the higher priority first");

        // A player set up after all registrations gets the same replaced and ordered pipeline.
        var next = new WovenPlayer();
        Listener.getPlayerInitConfiguration().post(next);
        assertEquals(0.25F, move(next));
    }
}

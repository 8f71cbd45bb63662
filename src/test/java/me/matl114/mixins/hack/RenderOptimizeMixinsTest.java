/*
 * Calls handlers of ParticleMixin and EntityRendererMixin directly by reflection and checks how
 * RenderOptimize settings steer them. Each test starts a client in a fresh temp game dir and takes
 * the shared RenderOptimize from RenderTasks before changing its options. The static call helper
 * is also imported by SkyRenderingMixinTest.
 */
package me.matl114.mixins.hack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import me.matl114.example.ExampleClients;
import me.matl114.hacks.RenderTasks;
import me.matl114.hacks.modules.render.RenderOptimize;
import me.matl114.hacks.utils.config.EntrySet;
import me.matl114.managers.Configs;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/** The stand-in applies no mixins, so each handler is called as the injected code would call it. */
class RenderOptimizeMixinsTest {
    @TempDir
    Path gameDir;
    RenderOptimize optimize;

    @BeforeEach
    void start() throws Exception {
        ExampleClients.start(gameDir);
        optimize = RenderTasks.getRenderOptimize();
    }

    /**
     * Searches the superclass because each mixin here is created as an anonymous subclass, so its
     * handlers are declared one level up. The first declared method with a matching name is
     * invoked, so overloads are not told apart. An unknown name throws NoSuchMethodException.
     */
    static Object call(Object mixin, String name, Object... args) throws Exception {
        for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(mixin, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void particleCollisionIsOffOnlyDuringAMoveWhileEnabled() throws Exception {
        var particle = new ParticleMixin() {};
        // The handler's world and collision flag are private fields, so both are set by reflection
        // before onMove runs.
        Field world = ParticleMixin.class.getDeclaredField("field_3851");
        world.setAccessible(true);
        world.set(particle, new class_638());
        Field collides = ParticleMixin.class.getDeclaredField("field_3862");
        collides.setAccessible(true);
        collides.set(particle, true);
        var info = new CallbackInfo("move", false);

        call(particle, "onMove", info);
        // With enableParticleTickOpt still at its default, onMove leaves the collision flag as it
        // was set.
        assertTrue((boolean) collides.get(particle), "off by default");
        optimize.enableParticleTickOpt.set(true);
        call(particle, "onMove", info);
        // Once the option is enabled, the same move clears the flag for the duration of the move.
        assertFalse((boolean) collides.get(particle));
        call(particle, "restoreCollisionState", info);
        // restoreCollisionState brings back true, the value the flag held before onMove cleared
        // it.
        assertTrue((boolean) collides.get(particle));
    }

    @Test
    void chosenEntityTypesLoseTheirDisplayName() throws Exception {
        var renderer = new EntityRendererMixin() {};
        class_1297 player = new class_746();
        class_1297 other = new class_1297(class_1299.register("test_entity"));
        // Only the player type is in the set, so the entity built on the freshly registered type
        // must keep its name.
        optimize.hideDisplayName.set(new EntrySet<>(class_7923.field_41177, List.of(class_1299.field_6097)));

        var hidden = new CallbackInfoReturnable<class_2561>("getDisplayName", true);
        call(renderer, "getDisplayName", player, hidden);
        assertTrue(hidden.isCancelled());
        // A hidden name cancels the callback and leaves the return value null, so no name is
        // shown.
        assertNull(hidden.getReturnValue());
        var shown = new CallbackInfoReturnable<class_2561>("getDisplayName", true);
        call(renderer, "getDisplayName", other, shown);
        assertFalse(shown.isCancelled());
        // The entry set saves as a JSON array of registry ids under the render-optimize key, which
        // shows the registry turned the type into its id.
        assertEquals("[\"minecraft:player\"]", Configs.getRef("render.render-optimize.hide-display-name").save().toString());
    }
}

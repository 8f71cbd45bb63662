/*
 * Calls ScreenHandlerMixin's suppressDropItemSpawn wrapper by reflection, passing a lambda
 * Operation in place of the woven click. It checks that InvTasks.SUPPRESS_DROPITEM_SPAWN is true
 * while the wrapped click runs and false once the wrapper returns. It checks the same after a
 * click that throws, whose exception comes back inside InvocationTargetException with its message
 * kept.
 */
package me.matl114.mixins.hack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import me.matl114.hacks.InvTasks;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** The stand-in applies no mixins, so the wrapper is called as the woven click would call it. */
class ScreenHandlerMixinTest {
    @Test
    void clientClicksRunWithDropSpawnsSuppressedAndRestoreTheFlag() throws Exception {
        Method wrapper = ScreenHandlerMixin.class.getDeclaredMethod("suppressDropItemSpawn",
            class_1703.class, int.class, int.class, class_1713.class, class_1657.class, Operation.class);
        wrapper.setAccessible(true);
        var mixin = new ScreenHandlerMixin() {};
        var player = new class_746();
        player.world = new class_638();
        List<Boolean> seen = new ArrayList<>();
        Operation<Void> click = args -> {
            // Records the flag at the moment the click runs, which proves the wrapper turned
            // suppression on before calling the operation.
            seen.add(InvTasks.SUPPRESS_DROPITEM_SPAWN.get());
            return null;
        };
        wrapper.invoke(mixin, player.field_7498, 0, 0, class_1713.field_7795, player, click);
        // Exactly one entry shows the wrapper called the operation once.
        assertEquals(List.of(true), seen);
        assertFalse(InvTasks.SUPPRESS_DROPITEM_SPAWN.get());

        Operation<Void> failing = args -> {
            throw new IllegalStateException("click failed");
        };
        var thrown = assertThrows(InvocationTargetException.class,
            () -> wrapper.invoke(mixin, player.field_7498, 0, 0, class_1713.field_7795, player, failing));
        assertEquals("click failed", thrown.getCause().getMessage());
        // The flag is cleared even when the operation throws, so a later click does not run with
        // drop spawns still suppressed.
        assertFalse(InvTasks.SUPPRESS_DROPITEM_SPAWN.get(), "a failed click does not leave suppression on");
    }
}

/*
 * Runs the private onParticle handler by reflection on an anonymous ParticleCountLimitMixin. A
 * particle packet with a count above 1000 comes back as an equal packet whose count is 1000 and
 * whose other arguments are unchanged. A packet whose count is already 1000 comes back as the very
 * same instance.
 */
package me.matl114.mixins.fix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2394;
import net.minecraft.class_2675;

/** The stand-in applies no mixins, so the handler is called as the injected code would call it. */
class ParticleCountLimitMixinTest {
    @Test
    void packetsOverAThousandParticlesAreCapped() throws Exception {
        Method handler = ParticleCountLimitMixin.class.getDeclaredMethod("onParticle", class_2675.class);
        handler.setAccessible(true);
        var mixin = new ParticleCountLimitMixin() {};
        class_2394 effect = new class_2394() {};
        var flood = new class_2675(effect, true, false, 1, 2, 3, 0.5f, 0.25f, 0.125f, 2f, 50000);
        var capped = (class_2675) handler.invoke(mixin, flood);
        // assertEquals compares a freshly built packet, so this relies on class_2675 equality by
        // value; the count 50000 comes back as 1000.
        assertEquals(new class_2675(effect, true, false, 1, 2, 3, 0.5f, 0.25f, 0.125f, 2f, 1000), capped);
        var normal = new class_2675(effect, false, true, 0, 0, 0, 0, 0, 0, 0, 1000);
        // A count of exactly 1000 is not over the limit, so no copy is made and assertSame holds.
        assertSame(normal, handler.invoke(mixin, normal));
    }
}

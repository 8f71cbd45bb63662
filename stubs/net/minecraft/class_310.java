// Stand-in for Minecraft's class_310 (the client): its window, keyboard and open screen, and a
// tick that runs Fabric's client tick callbacks. No game runs here.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;
    private final class_1041 window = new class_1041();
    public final class_309 field_1774 = new class_309();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_761 field_1769 = new class_761();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens a screen, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
    }

    /** The target length of a tick in milliseconds, asked each frame by the tick counter. */
    public float method_61963(float millis) {
        return millis;
    }

    /** One client tick. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
    }
}

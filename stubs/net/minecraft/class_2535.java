// Stand-in for Minecraft's class_2535 (the client connection), a mixin target. The stand-in weaves
// no mixins: the host that starts it sets sendHook to what the mod's send hook does, and a packet
// goes out only when it answers true. Disconnecting leaves the stand-in client's server.
package net.minecraft;

import java.util.function.Predicate;

public class class_2535 {
    public static Predicate<class_2596<?>> sendHook = packet -> true;

    public void method_10747(class_2561 reason) {
        class_310.method_1551().disconnect();
    }
}

// Stand-in for Minecraft's class_1140 (the sound system): its loader, the sources of playing
// sounds and the sounds scheduled to start.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1140 {
    public final class_4237 field_18947;
    public final Map<class_1113, class_4235.class_4236> field_18950 = new HashMap<>();
    public final Map<class_1113, Integer> field_5566 = new HashMap<>();

    class_1140(Map<class_2960, class_3298> resources) {
        this.field_18947 = new class_4237(resources);
    }
}

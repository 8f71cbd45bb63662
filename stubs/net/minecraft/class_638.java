// Stand-in for Minecraft's class_638 (the client world): block states by position, air elsewhere,
// between its bottom y and bottom y + height; the block entities of the blocks that have them;
// the sequence of the client's actions.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 extends class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_7202 pendingUpdates = new class_7202();

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), class_2246.field_10124.method_9564());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 at = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        states.put(at, state);
        if (state.method_26204() instanceof class_2343 provider) blockEntities.put(at, provider.method_10123(at, state));
        else blockEntities.remove(at);
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    public class_7202 method_41925() {
        return pendingUpdates;
    }

    /** Every chunk of the stand-in world is loaded. */
    public boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }

    @Override
    public boolean method_8608() {
        return true;
    }

    public int method_32891() {
        return -64;
    }

    public int method_32890() {
        return 384;
    }
}

// Stand-in for Minecraft's class_638 (the client world): block states by position, air elsewhere,
// between its bottom y and bottom y + height; the block entities of the blocks that have them;
// the sequence of the client's actions; the entities in it; its registries and recipes.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_638 extends class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_7202 pendingUpdates = new class_7202();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_5455 registries = new class_5455();
    private final class_1863 recipes = new class_1863();

    {
        registries.register(class_1893.field_9111, new class_1887());
        registries.register(class_1893.field_9119, new class_1887());
    }

    /** The world's registries: the two enchantments the mod names. */
    public class_5455 method_30349() {
        return registries;
    }

    public class_1863 method_8433() {
        return recipes;
    }

    public void addEntity(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
    }

    /** The entities of the type whose position lies in the box and that the predicate accepts. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18023(class_1299<T> type, class_238 box, java.util.function.Predicate<? super T> predicate) {
        return entities.stream().filter(entity -> entity.method_5864() == type && box.method_1006(entity.method_19538()))
                .map(entity -> (T) entity).filter(predicate).toList();
    }

    public class_5577<class_1297> method_31592() {
        return uuid -> entities.stream().filter(entity -> entity.method_5667().equals(uuid)).findFirst().orElse(null);
    }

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

    /** A state with a collision shape stands only where no player's box (0.6 wide, 1.8 high) meets the block. */
    @Override
    public boolean method_8628(class_2680 state, class_2338 pos, class_3726 context) {
        if (state.method_26220(this, pos).method_1110()) return true;
        List<class_1297> players = new ArrayList<>(entities);
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && player.world == this) players.add(player);
        return players.stream().filter(class_1657.class::isInstance).noneMatch(entity -> entity.x - 0.3 < pos.method_10263() + 1 && entity.x + 0.3 > pos.method_10263()
                && entity.y < pos.method_10264() + 1 && entity.y + 1.8 > pos.method_10264() && entity.z - 0.3 < pos.method_10260() + 1 && entity.z + 0.3 > pos.method_10260());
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

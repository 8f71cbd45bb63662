package me.matl114.hacks.modules.interact;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BiPredicate;

import me.matl114.events.Listener;
import me.matl114.events.impl.UseItemOnBlock;
import me.matl114.hacks.api.BaseModule;
import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_1268;
import net.minecraft.class_2338;
import net.minecraft.class_2846;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_4463;

/**
 * Follows the client's sequenced actions (item uses, uses on blocks, block breaking): each carries the world's sequence number when sent, and
 * waits for a response until the server answers that sequence or a later one.
 */
public class SequencedActionManager extends BaseModule {
    public static SequencedActionManager INSTANCE;

    /** The last item use on a block the client sent, with its sequence number. */
    public IndexEntry<UseItemOnBlock> lastBlockPlace;
    /** The last item use the client sent, with its sequence number. */
    public IndexEntry<class_1268> lastItemUse;
    /** Item uses on blocks that await a response, by sequence number. */
    private final Map<Integer, UseItemOnBlock> waitingBlockUses = new TreeMap<>();
    private final Set<Integer> waitingItemUses = new TreeSet<>();
    /** Block breaking actions that await a response, by sequence number. */
    private final Map<Integer, class_2338> waitingBlockBreaks = new TreeMap<>();

    public SequencedActionManager() {
        super("SequencedActionManager");
        INSTANCE = this;
    }

    @Override
    public void registerAll() {
        super.registerAll();
        registerListener(Listener.getPacketPoint().getChannel(class_2885.class), event -> {
            class_2885 packet = event.context();
            lastBlockPlace = new IndexEntry<>(packet.method_42079(), new UseItemOnBlock(packet.method_12546(), packet.method_12543()));
            waitingBlockUses.put(lastBlockPlace.index(), lastBlockPlace.val());
        });
        registerListener(Listener.getPacketPoint().getChannel(class_2886.class), event -> {
            lastItemUse = new IndexEntry<>(event.context().method_42080(), event.context().method_12551());
            waitingItemUses.add(lastItemUse.index());
        });
        registerListener(Listener.getPacketPoint().getChannel(class_2846.class),
                event -> waitingBlockBreaks.put(event.context().method_42079(), event.context().method_12362()));
        registerListener(Listener.getPacketPoint().getChannel(class_4463.class), event -> {
            waitingBlockBreaks.keySet().removeIf(sequence -> sequence <= event.context().method_41863());
            waitingBlockUses.keySet().removeIf(sequence -> sequence <= event.context().method_41863());
            waitingItemUses.removeIf(sequence -> sequence <= event.context().method_41863());
        });
        registerListener(Listener.getServerLeavePoint(), () -> {
            waitingBlockUses.clear();
            waitingItemUses.clear();
            waitingBlockBreaks.clear();
            lastBlockPlace = null;
        });
    }

    /** Whether an item use on a block that the predicate accepts, by sequence and use, awaits its response. */
    public boolean isWaitingBlockUseOnResponse(BiPredicate<Integer, UseItemOnBlock> predicate) {
        return waitingBlockUses.entrySet().stream().anyMatch(entry -> predicate.test(entry.getKey(), entry.getValue()));
    }

    public boolean isWaitingBlockBreakResponse(class_2338 pos) {
        return waitingBlockBreaks.containsValue(pos);
    }

    public boolean isWaitingItemUseResponse(int sequence) {
        return waitingItemUses.contains(sequence);
    }

    /** Whether an item use that may place a block at pos, on it or beside it, awaits its response. */
    public boolean isWaitingBlockPlaceResponse(class_2338 pos) {
        return isWaitingBlockUseOnResponse((sequence, use) -> Objects.equals(use.hitResult().method_17777(), pos)
                || Objects.equals(use.hitResult().method_17777().method_10093(use.hitResult().method_17780()), pos));
    }
}

/*
 * Remembers entities for which an item use was just sent and reports whether the response to that
 * use is still awaited. postInteract sends the use and stores the sequence index it produced.
 * Every query first purges entries whose entity is invalid or whose sequence
 * SequencedActionManager no longer waits for. Keys are held weakly, so entities no longer
 * referenced elsewhere drop out without explicit removal.
 */
package me.matl114.hacks.utils.interact;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.modules.interact.SequencedActionManager;
import me.matl114.hacks.utils.EntityUtils;
import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_1268;
import net.minecraft.class_1297;

public final class EntityInteractionTracker {
    private final Map<class_1297, InteractionEntry> interactions = new WeakHashMap<>();

    public void postInteract(class_1297 entity) {
        if (!EntityUtils.isEntityValid(entity)) {
            return;
        }

        SequencedActionManager sequencedActionManager = SequencedActionManager.INSTANCE;
        // Reading lastItemUse before and after the use shows whether this call produced a new item
        // use; only then is the entity tracked.
        IndexEntry<?> beforeEntry = sequencedActionManager  == null ? null : sequencedActionManager.lastItemUse;
        // Any earlier entry for the same entity is dropped first, so a use that sends nothing
        // leaves the entity untracked.
        interactions.remove(entity);
        InteractionTasks.interactItem(class_1268.field_5810, true, false);
        if (sequencedActionManager != null) {
            IndexEntry<?> afterEntry = sequencedActionManager.lastItemUse;
            if (afterEntry != null && afterEntry != beforeEntry) {
                interactions.put(entity, new InteractionEntry(afterEntry.index()));
            }
        }
    }

    public boolean isWaitingResponse(class_1297 entity) {
        discardCompletedInteractions();
        return entity != null && interactions.containsKey(entity);
    }

    public boolean isWaitingResponse(Predicate<class_1297> entityPredicate) {
        discardCompletedInteractions();
        return interactions.keySet().stream()
                .anyMatch(entity -> entity != null && entityPredicate.test(entity));
    }

    public boolean isWaitingResponse() {
        discardCompletedInteractions();
        return !interactions.isEmpty();
    }

    /**
     * Also removes every entry when SequencedActionManager.INSTANCE is null, so queries then
     * report nothing pending.
     */
    private void discardCompletedInteractions() {
        SequencedActionManager sequencedActionManager = SequencedActionManager.INSTANCE;
        Iterator<Map.Entry<class_1297, InteractionEntry>> iterator = interactions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<class_1297, InteractionEntry> entry = iterator.next();
            class_1297 entity = entry.getKey();
            InteractionEntry interaction = entry.getValue();
            if (entity == null
                    || !EntityUtils.isEntityValid(entity)
                    || sequencedActionManager  == null
                    || !sequencedActionManager.isWaitingItemUseResponse(interaction.sequenceId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Sequence index of the item use sent for the entity.
     */
    private record InteractionEntry(int sequenceId) {
    }
}

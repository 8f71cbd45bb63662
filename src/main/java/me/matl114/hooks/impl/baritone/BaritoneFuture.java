package me.matl114.hooks.impl.baritone;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * A landing of Baritone's elytra process. What the listeners add to getOnCompleteFutures is done
 * once it landed: a Runnable is run, a CompletableFuture completed.
 */
public class BaritoneFuture {
    private final List<Object> onCompleteFutures = new ArrayList<>();

    public List<Object> getOnCompleteFutures() {
        return onCompleteFutures;
    }

    public void complete() {
        for (Object onComplete : List.copyOf(onCompleteFutures)) {
            if (onComplete instanceof Runnable runnable) runnable.run();
            else if (onComplete instanceof CompletableFuture<?> future) future.complete(null);
        }
    }
}

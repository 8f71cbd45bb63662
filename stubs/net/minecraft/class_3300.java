// Stand-in for Minecraft's class_3300 (the resource manager): the enabled packs, later ones over
// earlier ones.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_3300 {
    private final List<class_3262> packs;

    public class_3300(List<class_3262> packs) {
        this.packs = packs;
    }

    /** The resources under the folder whose ids the filter accepts, upper packs first. */
    public java.util.Map<class_2960, class_3298> method_14488(String folder, java.util.function.Predicate<class_2960> filter) {
        java.util.Map<class_2960, class_3298> found = new java.util.LinkedHashMap<>();
        for (int i = packs.size() - 1; i >= 0; i--) {
            packs.get(i).resources(folder).forEach((id, resource) -> {
                if (filter.test(id)) found.putIfAbsent(id, resource);
            });
        }
        return found;
    }

    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            class_3298 resource = packs.get(i).resource(id);
            if (resource != null) return Optional.of(resource);
        }
        return Optional.empty();
    }
}

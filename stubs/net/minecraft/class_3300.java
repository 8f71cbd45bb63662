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

    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            class_3298 resource = packs.get(i).resource(id);
            if (resource != null) return Optional.of(resource);
        }
        return Optional.empty();
    }
}

// Stand-in for Minecraft's class_3262 (a resource pack): the client resource under an id, if the
// pack has it.
package net.minecraft;

public interface class_3262 {
    class_3298 resource(class_2960 id);

    /** Every client resource under the folder, by id; none unless the pack lists its files. */
    default java.util.Map<class_2960, class_3298> resources(String folder) {
        return java.util.Map.of();
    }
}

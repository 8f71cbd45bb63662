package me.matl114.utils.worldgen.structures;

import java.util.Set;

import net.minecraft.class_2960;

/** A chunk a structure may start in, and the structures its structure set may place there. */
public record StructurePosition(long chunkX, long chunkZ, Config config) {
    /** The chunk's first block. */
    public long blockX() {
        return chunkX * 16;
    }

    public long blockZ() {
        return chunkZ * 16;
    }

    public record Config(Set<class_2960> structures) {
        public boolean containsStructure(class_2960 structure) {
            return structures.contains(structure);
        }
    }
}

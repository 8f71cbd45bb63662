package me.matl114.utils.worldgen.structures;

/** A chunk a structure may start in. */
public record StructurePosition(long chunkX, long chunkZ) {
    /** The chunk's first block. */
    public long blockX() {
        return chunkX * 16;
    }

    public long blockZ() {
        return chunkZ * 16;
    }
}

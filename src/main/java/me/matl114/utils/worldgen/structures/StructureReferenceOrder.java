package me.matl114.utils.worldgen.structures;

/** How structures are ordered by where they lie. */
public final class StructureReferenceOrder {
    private StructureReferenceOrder() {}

    /** The horizontal bounds a structure covers, inclusive. */
    record Bounds(int minX, int minZ, int maxX, int maxZ) {
    }
}

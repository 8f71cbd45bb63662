package me.matl114.utils.worldgen.structures;

/**
 * A placed End city template: its rotation (0 to 3 quarter turns), its origin and its inclusive
 * bounds, heights relative to the city's terrain height.
 */
public record EndCityPiece(String template, int rotation, int x, int y, int z,
                           int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public boolean contains(int blockX, int blockY, int blockZ) {
        return blockX >= minX && blockX <= maxX && blockY >= minY && blockY <= maxY && blockZ >= minZ && blockZ <= maxZ;
    }
}

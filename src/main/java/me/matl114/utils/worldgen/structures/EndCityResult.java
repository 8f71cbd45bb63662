package me.matl114.utils.worldgen.structures;

import java.util.List;

/**
 * An End city laid out at a candidate chunk: its rotation, whether it lies outside the central
 * island, whether it generated and has a ship, the terrain it stands on, its pieces and markers.
 */
public record EndCityResult(StructurePosition candidate, int rotation, boolean outsideCentralIsland, boolean generated,
                            boolean shipGenerated, TerrainStatus terrainStatus, int terrainHeight,
                            List<EndCityPiece> pieces, List<EndCityMarkerPosition> markers) {
    public enum TerrainStatus {
        VALID
    }
}

/*
 * Clusters inputs by position. Each position is first bucketed into a cubic grid cell under a
 * hashed cell key. Then, for each unclaimed leader, the code scans the 3x3x3 block of neighbouring
 * cells, keeps unclaimed candidates within the radius and marks them claimed. A cluster's center
 * is its members' centroid, or the leader's position when the centroid would leave a member
 * outside the radius. The public static centroid averages positions from any collection.
 */
package me.matl114.utils.algorithms;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_243;

/**
 * Groups three-dimensional objects whose cluster leader is within a caller-supplied radius.
 *
 * <p>Inputs are visited in their original order; each not yet assigned input with a position
 * becomes a leader and takes every unassigned input whose Euclidean distance to it is less than or
 * equal to the configured radius. Inputs without a position are skipped. A spatial hash limits the
 * candidates to neighbouring cells, and every selected member list is sorted by original input
 * order.</p>
 */
public final class DistanceClustering<T> {
    /**
     * Keeps the cell size positive, so a zero radius never divides by zero; with radius 0, only
     * coincident points join a cluster.
     */
    private static final double MIN_CELL_SIZE = 1.0E-6;

    private final Function<T, class_243> posGetter;
    private final double radius;
    /**
     * Cells are as wide as the radius, so two points within the radius differ by at most one cell
     * per axis; for example, with radius 2, x 3.9 is in cell 1 and x 5.9 is in cell 2.
     */
    private final double cellSize;

    public DistanceClustering(Function<T, class_243> posGetter, double radius) {
        this.posGetter = Preconditions.checkNotNull(posGetter);
        Preconditions.checkArgument(radius >= 0);
        this.radius = radius;
        this.cellSize = Math.max(radius, MIN_CELL_SIZE);
    }

    public List<Cluster<T>> cluster(Collection<T> entries) {
        List<Cluster<T>> clusters = new ArrayList<>();
        if (entries == null || entries.isEmpty()) {
            return clusters;
        }

        // The copy fixes an index order, and positions keeps null entries so its indices line up
        // with values.
        List<T> values = new ArrayList<>(entries);
        int count = values.size();
        List<class_243> positions = new ArrayList<>(count);
        long[] xCells = new long[count];
        long[] yCells = new long[count];
        long[] zCells = new long[count];
        Map<Long, List<Integer>> grid = new HashMap<>();
        for (int index = 0; index < count; ++index) {
            class_243 position = posGetter.apply(values.get(index));
            positions.add(position);
            if (position == null) {
                continue;
            }
            // Very large coordinates saturate to the long limits through the double-to-long cast.
            xCells[index] = floorCell(position.field_1352);
            yCells[index] = floorCell(position.field_1351);
            zCells[index] = floorCell(position.field_1350);
            // Buckets are keyed by a hash of the cell, so one bucket may hold several cells; the
            // exact cell comparison below filters them.
            long key = cellKey(xCells[index], yCells[index], zCells[index]);
            grid.computeIfAbsent(key, ignored -> new ArrayList<>()).add(index);
        }

        boolean[] visited = new boolean[count];
        // Every index below the leader is claimed or has no position, so the leader is the
        // smallest candidate and, at distance 0, the first member.
        for (int leader = 0; leader < count; ++leader) {
            class_243 center = positions.get(leader);
            if (visited[leader] || center == null) {
                continue;
            }

            List<Integer> indices = new ArrayList<>();
            for (int xOffset = -1; xOffset <= 1; ++xOffset) {
                // canOffset skips neighbour cells that would overflow past Long.MIN_VALUE or
                // Long.MAX_VALUE.
                if (!canOffset(xCells[leader], xOffset)) continue;
                long neighborX = xCells[leader] + xOffset;
                for (int yOffset = -1; yOffset <= 1; ++yOffset) {
                    if (!canOffset(yCells[leader], yOffset)) continue;
                    long neighborY = yCells[leader] + yOffset;
                    for (int zOffset = -1; zOffset <= 1; ++zOffset) {
                        if (!canOffset(zCells[leader], zOffset)) continue;
                        long neighborZ = zCells[leader] + zOffset;
                        List<Integer> bucket = grid.get(cellKey(neighborX, neighborY, neighborZ));
                        if (bucket == null) {
                            continue;
                        }
                        for (int memberIndex : bucket) {
                            // Claimed inputs never join a second cluster.
                            if (visited[memberIndex]) {
                                continue;
                            }
                            if (xCells[memberIndex] == neighborX
                                    && yCells[memberIndex] == neighborY
                                    && zCells[memberIndex] == neighborZ) {
                                indices.add(memberIndex);
                            }
                        }
                    }
                }
            }
            // Candidates arrive in cell-scan order; sorting restores input order.
            indices.sort(Integer::compareTo);
            List<T> members = new ArrayList<>();
            List<class_243> memberPositions = new ArrayList<>();
            for (int memberIndex : indices) {
                class_243 position = positions.get(memberIndex);
                // Candidates in neighbouring cells but beyond the radius stay unclaimed and can
                // join a later leader.
                if (distance(center, position) <= radius) {
                    visited[memberIndex] = true;
                    members.add(values.get(memberIndex));
                    memberPositions.add(position);
                }
            }

            // Use the centroid unless it leaves a member outside the radius; then fall back to the leader.
            class_243 clusterCenter = centroid(memberPositions);
            for (class_243 position : memberPositions) {
                if (distance(clusterCenter, position) > radius) {
                    clusterCenter = center;
                    break;
                }
            }
            clusters.add(new Cluster<>(clusterCenter, members));
        }
        return clusters;
    }

    /**
     * Averages only non-null positions and returns null when none exist; for example, (0,0,0),
     * (2,0,0) and null give (1,0,0).
     */
    public static <T> class_243 centroid(Collection<T> members, Function<T, class_243> posGetter) {
        Preconditions.checkNotNull(posGetter);
        if (members == null || members.isEmpty()) {
            return null;
        }
        double sumX = 0;
        double sumY = 0;
        double sumZ = 0;
        int count = 0;
        for (T member : members) {
            class_243 position = posGetter.apply(member);
            if (position == null) {
                continue;
            }
            sumX += position.field_1352;
            sumY += position.field_1351;
            sumZ += position.field_1350;
            ++count;
        }
        if (count == 0) {
            return null;
        }
        return new class_243(sumX / count, sumY / count, sumZ / count);
    }

    private long floorCell(double coordinate) {
        return (long) Math.floor(coordinate / cellSize);
    }

    private static boolean canOffset(long coordinate, int offset) {
        // For example, Long.MAX_VALUE with offset +1 returns false.
        return (offset >= 0 || coordinate != Long.MIN_VALUE) && (offset <= 0 || coordinate != Long.MAX_VALUE);
    }

    private static long cellKey(long x, long y, long z) {
        // Each axis is offset by its own constant, mixed, rotated by 0, 21 or 42 bits, XORed in
        // and mixed again; distinct cells can still collide.
        long hash = mix64(x + 0x9E3779B97F4A7C15L);
        hash ^= Long.rotateLeft(mix64(y + 7146057691288625177L), 21);
        hash ^= Long.rotateLeft(mix64(z + 0x94D049BB133111EBL), 42);
        return mix64(hash);
    }

    private static long mix64(long value) {
        // Two xor-shift-multiply rounds and a final xor-shift spread every input bit across the
        // result.
        value = (value ^ value >>> 30) * 0xBF58476D1CE4E5B9L;
        value = (value ^ value >>> 27) * 0x94D049BB133111EBL;
        return value ^ value >>> 31;
    }

    private static double distance(class_243 left, class_243 right) {
        double x = left.field_1352 - right.field_1352;
        double y = left.field_1351 - right.field_1351;
        double z = left.field_1350 - right.field_1350;
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Divides by the list size, so an empty list would give NaN coordinates.
     */
    private static class_243 centroid(List<class_243> positions) {
        double sumX = 0;
        double sumY = 0;
        double sumZ = 0;
        for (class_243 position : positions) {
            sumX += position.field_1352;
            sumY += position.field_1351;
            sumZ += position.field_1350;
        }
        return new class_243(sumX / positions.size(), sumY / positions.size(), sumZ / positions.size());
    }

    /**
     * members are in input order, and center is either their centroid or the leader's position.
     */
    public record Cluster<T>(class_243 center, List<T> members) {
    }
}

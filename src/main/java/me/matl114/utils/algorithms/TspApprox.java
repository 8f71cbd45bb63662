/*
 * Orders items into a short route through their 3D positions, either as a closed loop or as an
 * open path with fixed ends. Each solve copies the input and reads one position per item through
 * the stored function. It builds a symmetric distance matrix and then works on an int array of
 * indices into that copy. A greedy nearest-neighbour pass builds the first order. Then improve
 * keeps applying the best 2-Opt reversal and, for at most 300 items, the best Or-Opt segment move,
 * until neither shortens the route or a round cap is reached; the indices are finally mapped back
 * to items.
 */
package me.matl114.utils.algorithms;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_243;

/**
 * Lightweight TSP approximation for ordering a list by distance between entities/pos vectors.
 *
 * This utility is intended for small-to-medium item lists and performs:
 * - Nearest Neighbor construction
 * - 2-Opt improvement
 * - Or-Opt improvement for lists of at most 300 items (recovers short 1-3 point relocations missed by 2-Opt)
 */

public final class TspApprox<T> {

    /**
     * Moves must shorten the route by more than this amount, so rounding noise in the doubles
     * cannot keep improve swapping between orders of equal length.
     */
    private static final double IMPROVEMENT_EPSILON = 1e-9;

    /**
     * Maps an item to its position; readPositions calls it once per item, and a null result makes
     * the solve throw a NullPointerException.
     */
    private final Function<T, class_243> posGetter;

    public TspApprox(Function<T, class_243> posGetter) {
        this.posGetter = Preconditions.checkNotNull(posGetter);
    }

    /**
     * Returns a cyclic approximate route starting from startIndex.
     * The returned list is a new mutable list and does not modify input list.
     */
    public List<T> solveCycle(List<T> items, int startIndex) {
        Preconditions.checkNotNull(items);
        // The work is done on a copy, so the caller's list is never reordered and the returned
        // list is separate from it.
        List<T> values = new ArrayList<>(items);
        int size = values.size();
        // The empty case returns before the index check, so any startIndex is accepted when there
        // are no items.
        if (size == 0) {
            return new ArrayList<>();
        }
        Preconditions.checkElementIndex(startIndex, size);

        // The matrix costs n squared doubles; for 300 items that is 90,000 entries and 44,850
        // distance computations.
        double[][] distances = distanceMatrix(readPositions(values));
        // Passing -1 holds no item back, so the greedy pass may pick any unvisited item at each
        // step.
        int[] order = nearestNeighbour(distances, startIndex, -1);
        // With true, the move searches treat the last index as joined to index 0. Or-Opt is only
        // searched up to 300 items, since each search tries every segment of up to 3 entries at
        // every gap.
        improve(order, distances, true, size <= 300);
        return valuesInOrder(values, order);
    }

    /**
     * Returns an open approximate route from startIndex to endIndex.
     * The returned list is a new mutable list and does not modify input list.
     */
    public List<T> solvePath(List<T> items, int startIndex, int endIndex) {
        Preconditions.checkNotNull(items);
        List<T> values = new ArrayList<>(items);
        int size = values.size();
        if (size == 0) {
            return new ArrayList<>();
        }
        Preconditions.checkElementIndex(startIndex, size);
        Preconditions.checkElementIndex(endIndex, size);
        // Start and end may only be equal for a single item; otherwise nearestNeighbour would
        // write the start both first and last and drop another item.
        Preconditions.checkArgument(size == 1 || startIndex != endIndex);

        double[][] distances = distanceMatrix(readPositions(values));
        // The end index is held back by the greedy pass and placed last, and improve with cycle
        // false never moves index 0 or the last index, so both ends stay fixed.
        int[] order = nearestNeighbour(distances, startIndex, endIndex);
        improve(order, distances, false, size <= 300);
        return valuesInOrder(values, order);
    }

    public static <T> double cycleLength(List<T> order, Function<T, class_243> posGetter) {
        return length(order, posGetter, true);
    }

    public static <T> double pathLength(List<T> order, Function<T, class_243> posGetter) {
        return length(order, posGetter, false);
    }

    /**
     * Sums distances between consecutive items, and for a cycle adds the edge from the last item
     * back to the first. For example, two items 5 apart give 5 as a path and 10 as a cycle, while
     * 0 or 1 items give 0.
     */
    private static <T> double length(List<T> order, Function<T, class_243> posGetter, boolean cycle) {
        Preconditions.checkNotNull(order);
        Preconditions.checkNotNull(posGetter);
        if (order.size() < 2) {
            return 0;
        }

        class_243 previous = Preconditions.checkNotNull(posGetter.apply(order.get(0)));
        class_243 first = previous;
        double result = 0;
        for (int i = 1; i < order.size(); i++) {
            class_243 current = Preconditions.checkNotNull(posGetter.apply(order.get(i)));
            result += distance(previous, current);
            previous = current;
        }
        if (cycle) {
            result += distance(previous, first);
        }
        return result;
    }

    private List<class_243> readPositions(List<T> items) {
        List<class_243> positions = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            positions.add(Preconditions.checkNotNull(posGetter.apply(items.get(i))));
        }
        return positions;
    }

    /**
     * Only the upper triangle is computed and then mirrored, and the diagonal keeps Java's default
     * of 0, so distances[i][j] equals distances[j][i] for every pair.
     */
    private static double[][] distanceMatrix(List<class_243> positions) {
        int size = positions.size();
        double[][] distances = new double[size][size];
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                double distance = distance(positions.get(i), positions.get(j));
                distances[i][j] = distance;
                distances[j][i] = distance;
            }
        }
        return distances;
    }

    /**
     * Starting from startIndex, repeatedly appends the closest unvisited index. On a tie the
     * lowest index wins, because only a strictly smaller distance replaces the current pick.
     */
    private static int[] nearestNeighbour(double[][] distances, int startIndex, int excludedIndex) {
        int size = distances.length;
        int[] order = new int[size];
        boolean[] visited = new boolean[size];
        order[0] = startIndex;
        visited[startIndex] = true;

        int count = 1;
        int current = startIndex;
        while (count < size) {
            // When an index is excluded (excludedIndex >= 0), it is kept out of every earlier pick
            // and written into the final slot, which fixes the end of the path.
            if (count == size - 1 && excludedIndex >= 0) {
                order[count] = excludedIndex;
                break;
            }

            int nearest = -1;
            double nearestDistance = Double.POSITIVE_INFINITY;
            for (int candidate = 0; candidate < size; candidate++) {
                if (!visited[candidate] && candidate != excludedIndex && distances[current][candidate] < nearestDistance) {
                    nearest = candidate;
                    nearestDistance = distances[current][candidate];
                }
            }
            order[count++] = nearest;
            visited[nearest] = true;
            current = nearest;
        }
        return order;
    }

    /**
     * Each round applies at most one 2-Opt move and one Or-Opt move, each the best found over the
     * current order, and stops early when neither gains. The cap is max(50, 4n) with Or-Opt and
     * max(10, n) without, e.g. 400 rounds for 100 items and 500 rounds for 500 items.
     */
    private static void improve(int[] order, double[][] distances, boolean cycle, boolean useOrOpt) {
        int maxMoves = useOrOpt ? Math.max(50, order.length * 4) : Math.max(10, order.length);
        for (int move = 0; move < maxMoves; move++) {
            boolean improved = false;

            // 2-Opt
            TwoOptMove twoOptMove = bestTwoOptMove(order, distances, cycle);
            if (twoOptMove != null) {
                // The reversal is applied before the Or-Opt search, so that search sees the
                // updated order.
                reverse(order, twoOptMove.start(), twoOptMove.end());
                improved = true;
            }

            // Or-Opt
            if (useOrOpt) {
                OrOptMove orOptMove = bestOrOptMove(order, distances, cycle);
                if (orOptMove != null) {
                    applyOrOptMove(order, orOptMove);
                    improved = true;
                }
            }

            if (!improved) {
                return;
            }
        }
    }

    /**
     * Tries reversing every block order[start..end], with index 0 never moved and, for a path, the
     * last index left out. For example, points on a line at 0, 2, 1, 3 with start 1 and end 2 give
     * a delta of 1 + 1 - 2 - 2 = -2, and the reversal yields 0, 1, 2, 3 with length 3 instead of
     * 5.
     */
    private static TwoOptMove bestTwoOptMove(int[] order, double[][] distances, boolean cycle) {
        int size = order.length;
        int lastMovableIndex = cycle ? size - 1 : size - 2;
        TwoOptMove bestMove = null;
        double bestDelta = -IMPROVEMENT_EPSILON;

        for (int start = 1; start < lastMovableIndex; start++) {
            for (int end = start + 1; end <= lastMovableIndex; end++) {
                int previous = order[start - 1];
                int first = order[start];
                int last = order[end];
                // For a cycle, when end is the last index the modulo wraps next to order[0], which
                // covers the closing edge; for a path, end stops at size - 2, so no wrap happens.
                int next = order[(end + 1) % size];
                double delta = distances[previous][last] + distances[first][next]
                        - distances[previous][first] - distances[last][next];
                if (delta < bestDelta) {
                    bestDelta = delta;
                    bestMove = new TwoOptMove(start, end, delta);
                }
            }
        }
        return bestMove;
    }

    /**
     * Tries moving every run of 1 to 3 consecutive entries into each gap between the remaining
     * entries, both forward and reversed, and keeps the single largest gain. Index 0, and for a
     * path the last index, is never part of a run.
     */
    private static OrOptMove bestOrOptMove(int[] order, double[][] distances, boolean cycle) {
        int size = order.length;
        int lastMovableIndex = cycle ? size - 1 : size - 2;
        OrOptMove bestMove = null;
        double bestDelta = -IMPROVEMENT_EPSILON;

        for (int segmentLength = 1; segmentLength <= Math.min(3, size - 1); segmentLength++) {
            for (int start = 1; start + segmentLength - 1 <= lastMovableIndex; start++) {
                int end = start + segmentLength - 1;
                int remainingSize = size - segmentLength;

                int previous = order[start - 1];
                int first = order[start];
                int last = order[end];
                int next = order[(end + 1) % size];
                // Gives the change from cutting the run out and joining its neighbours directly;
                // the insertion deltas below add the cost of splicing it into a new gap.
                double removalDelta = distances[previous][next] - distances[previous][first] - distances[last][next];

                // For a path, the gap after the last remaining entry is skipped, since it would
                // put the run after the fixed end; for a cycle, that gap wraps to entry 0.
                int insertionLimit = cycle ? remainingSize : remainingSize - 1;
                for (int after = 0; after < insertionLimit; after++) {
                    int insertionPrevious = remainingAt(order, start, segmentLength, after);
                    int insertionNext = remainingAt(order, start, segmentLength, (after + 1) % remainingSize);
                    // Putting the run back forward where it came from changes nothing, so that
                    // case is skipped. The reversed form at the same place is still tried, because
                    // it flips the run in place.
                    boolean originalPosition = after == start - 1;

                    double forwardDelta = removalDelta + distances[insertionPrevious][first]
                            + distances[last][insertionNext] - distances[insertionPrevious][insertionNext];
                    if (!originalPosition && forwardDelta < bestDelta) {
                        bestDelta = forwardDelta;
                        bestMove = new OrOptMove(start, end, after, false, forwardDelta);
                    }

                    if (segmentLength > 1) {
                        double reverseDelta = removalDelta + distances[insertionPrevious][last]
                                + distances[first][insertionNext] - distances[insertionPrevious][insertionNext];
                        if (reverseDelta < bestDelta) {
                            bestDelta = reverseDelta;
                            bestMove = new OrOptMove(start, end, after, true, reverseDelta);
                        }
                    }
                }
            }
        }
        return bestMove;
    }

    /**
     * Reads an entry of the order as if the run were removed, without building that array: indices
     * before start map directly, and later ones skip segmentLength entries. For example, with
     * start 2 and segmentLength 2, index 2 reads order[4].
     */
    private static int remainingAt(int[] order, int start, int segmentLength, int index) {
        return index < start ? order[index] : order[index + segmentLength];
    }

    private static int[] removeSegment(int[] order, int start, int end) {
        int[] remaining = new int[order.length - (end - start + 1)];
        System.arraycopy(order, 0, remaining, 0, start);
        System.arraycopy(order, end + 1, remaining, start, order.length - end - 1);
        return remaining;
    }

    /**
     * Rebuilds the order as the remaining entries with the run inserted right after remaining
     * entry after, reversed when flagged. It then copies the result back, so the caller's array
     * holds the new order.
     */
    private static void applyOrOptMove(int[] order, OrOptMove move) {
        int[] remaining = removeSegment(order, move.start(), move.end());
        int[] result = new int[order.length];
        int outputIndex = 0;
        for (int i = 0; i < remaining.length; i++) {
            result[outputIndex++] = remaining[i];
            if (i == move.after()) {
                if (move.reverse()) {
                    for (int j = move.end(); j >= move.start(); j--) {
                        result[outputIndex++] = order[j];
                    }
                } else {
                    for (int j = move.start(); j <= move.end(); j++) {
                        result[outputIndex++] = order[j];
                    }
                }
            }
        }
        System.arraycopy(result, 0, order, 0, order.length);
    }

    /**
     * Reverses values[start..end] in place, with both ends inclusive.
     */
    private static void reverse(int[] values, int start, int end) {
        while (start < end) {
            int value = values[start];
            values[start] = values[end];
            values[end] = value;
            start++;
            end--;
        }
    }

    private static <T> List<T> valuesInOrder(List<T> values, int[] order) {
        List<T> result = new ArrayList<>(order.length);
        for (int index : order) {
            result.add(values.get(index));
        }
        return result;
    }

    /**
     * Euclidean distance over the three coordinate fields of each position.
     */
    private static double distance(class_243 first, class_243 second) {
        double dx = first.field_1352 - second.field_1352;
        double dy = first.field_1351 - second.field_1351;
        double dz = first.field_1350 - second.field_1350;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private record TwoOptMove(int start, int end, double delta) {
    }

    private record OrOptMove(int start, int end, int after, boolean reverse, double delta) {
    }

}

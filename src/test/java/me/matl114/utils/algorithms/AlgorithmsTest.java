/*
 * Exercises three algorithms: AStarCalculator on a small walled grid, TspApprox on the four
 * corners of a square, and DistanceClustering on close and distant points. The grid helper packs a
 * cell into a long key as x * 100 + y and unpacks it for the neighbour, heuristic, goal and
 * target-distance callbacks. The heuristic and target distance are both the Manhattan distance to
 * the goal.
 */
package me.matl114.utils.algorithms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import net.minecraft.class_243;

class AlgorithmsTest {
    /**
     * Points are used as their own positions, so distances are measured between the points
     * themselves.
     */
    static final Function<class_243, class_243> SELF = pos -> pos;

    /** A 5x5 grid with a wall at x = 2 that is open only at y = 4. */
    static AStarCalculator<int[]> grid(int goalX, int goalY) {
        return new AStarCalculator<int[]>(1024)
            .stateGetter(key -> new int[] {(int) (key / 100), (int) (key % 100)})
            .neighbors((key, cell, sink) -> {
                int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
                for (int[] step : steps) {
                    int x = cell[0] + step[0], y = cell[1] + step[1];
                    // The wall blocks cells (2,0) through (2,3), so every path between the halves
                    // must pass (2,4).
                    boolean wall = x == 2 && y < 4;
                    // Each step to a cell inside the 5x5 bounds and off the wall costs 1.
                    if (x >= 0 && x < 5 && y >= 0 && y < 5 && !wall) sink.accept(x * 100L + y, 1, 0);
                }
            })
            .heuristic((key, cell) -> Math.abs(cell[0] - goalX) + Math.abs(cell[1] - goalY))
            .goal((key, cell) -> cell[0] == goalX && cell[1] == goalY)
            .targetDistance((key, cell) -> Math.abs(cell[0] - goalX) + Math.abs(cell[1] - goalY));
    }

    @Test
    void aStarFindsTheShortestWayAroundAWall() {
        var search = grid(4, 0);
        assertEquals(AStarCalculator.Result.FOUND, search.search(0));
        // From (0,0) to the gap (2,4) takes 6 steps, and from the gap to (4,0) takes 6 more, so 12
        // steps visit 13 cells including the start.
        assertEquals(13, search.pathLength());
        assertEquals(0, search.pathKey(0));
        // Key 400 is the cell (4,0), the goal.
        assertEquals(400, search.pathKey(search.pathLength() - 1));
    }

    @Test
    void aStarWithoutAWayEndsClosestToTheTarget() {
        var search = grid(9, 0);
        var result = search.search(0);
        // The goal (9,0) lies outside the 5x5 grid, so no cell can satisfy the goal test.
        assertTrue(result == AStarCalculator.Result.UNREACHABLE || result == AStarCalculator.Result.PARTIAL);
        // Of the reachable cells, (4,0) is nearest to (9,0), at Manhattan distance 5, and its key
        // is 400.
        assertEquals(400, search.pathKey(search.pathLength() - 1), "falls back to the expanded cell nearest the target");
    }

    @Test
    void tspOrdersACycleAndAPathWithFixedEnds() {
        var a = new class_243(0, 0, 0);
        var b = new class_243(10, 0, 0);
        var c = new class_243(10, 0, 10);
        var d = new class_243(0, 0, 10);
        var tsp = new TspApprox<>(SELF);
        List<class_243> cycle = tsp.solveCycle(List.of(a, c, b, d), 0);
        // The best cycle is the square's perimeter: 4 sides of 10 give 40.
        assertEquals(40, TspApprox.cycleLength(cycle, SELF), 1e-9);
        assertEquals(a, cycle.get(0));
        List<class_243> path = tsp.solvePath(List.of(a, c, d, b), 0, 3);
        // With a fixed first (index 0) and b fixed last (index 3), going a, d, c, b costs 10 + 10
        // + 10 = 30. Going a, c, d, b would cost about 14.14 + 10 + 14.14.
        assertEquals(List.of(a, d, c, b), path);
        assertEquals(30, TspApprox.pathLength(path, SELF), 1e-9);
    }

    @Test
    void clusteringGroupsPointsWithinTheRadius() {
        var near = List.of(new class_243(0, 0, 0), new class_243(1, 0, 0), new class_243(0, 1, 0));
        var far = new class_243(50, 0, 0);
        // With radius 3, the three near points, at most about 1.41 apart, form one cluster, while
        // the point 50 away stands alone; the input order mixes them.
        var clusters = new DistanceClustering<>(SELF, 3).cluster(List.of(near.get(0), far, near.get(1), near.get(2)));
        assertEquals(2, clusters.size());
        var big = clusters.stream().filter(cluster -> cluster.members().size() == 3).findFirst().orElseThrow();
        // The centre is the mean of (0,0,0), (1,0,0) and (0,1,0), which is 1/3 in each coordinate
        // where one point differs.
        assertEquals(1 / 3.0, big.center().field_1352, 1e-9);
        assertEquals(1 / 3.0, big.center().field_1351, 1e-9);
    }
}

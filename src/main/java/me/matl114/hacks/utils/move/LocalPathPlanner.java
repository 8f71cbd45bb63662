/*
 * Plans a short walking route over a small block grid centred on the start feet block by running
 * the generic A* calculator over coordinates packed into long keys. plan sets the grid size, start
 * and goal, and the calculator then calls back through stateFor, generateNeighbors, estimate,
 * distance and the goal test. Block flags and standing heights are computed lazily and cached in
 * flat arrays addressed by index. Generation stamps let each plan see fresh world data without
 * clearing those arrays. The path accessors read the last search, and the shared caches and
 * scratch position make an instance usable by one caller at a time.
 */
package me.matl114.hacks.utils.move;

import java.util.Arrays;

import me.matl114.utils.algorithms.AStarCalculator;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3486;
import net.minecraft.class_638;

public final class LocalPathPlanner {
    /**
     * FOUND means the goal key was reached. PARTIAL and AT_CLOSEST separate a partial path that
     * moves from one that stays at the start cell. UNREACHABLE covers a goal inside the grid that
     * the search did not reach.
     */
    public enum Result { FOUND, UNREACHABLE, PARTIAL, AT_CLOSEST }
    /**
     * Neighbour moves pass through the search as ordinals and come back through MOVES; START is
     * only reported for path index 0.
     */
    public enum MoveType { START, WALK, JUMP, DROP, SWIM }

    // Cached so values() does not clone the array on every lookup.
    private static final MoveType[] MOVES = MoveType.values();
    /**
     * Largest horizontal half-width; plan clamps h to between 2 and this.
     */
    private static final int MAX_H = 5;
    /**
     * Vertical half-height: cells more than V blocks above or below the start feet are outside the
     * grid.
     */
    private static final int V = 4;
    /**
     * Arrays are sized for the largest grid, 11 × 11 × 9 = 1089 cells; a smaller h uses only a
     * leading part of each array.
     */
    private static final int MAX_CELLS = (MAX_H * 2 + 1) * (MAX_H * 2 + 1) * (V * 2 + 1);

    /**
     * Bit flags kept per cell in cellInfo. BLOCKED marks only cells outside the grid or in
     * unloaded chunks; an ordinary solid block is simply not PASSABLE.
     */
    private static final byte PASSABLE = 1;
    private static final byte WATER = 1 << 1;
    private static final byte BLOCKED = 1 << 2;
    /**
     * STANDABLE and CHECKED are added by standSurface to cache its verdict on top of the flags
     * written by info.
     */
    private static final byte STANDABLE = 1 << 3;
    private static final byte CHECKED = 1 << 4;

    /**
     * A cell's cellInfo and shapeTop entries are current only while stamp equals gen, and its Cell
     * only while stateStamp equals gen, so bumping gen invalidates every cache at once.
     */
    private final int[] stamp = new int[MAX_CELLS];
    private final int[] stateStamp = new int[MAX_CELLS];
    /**
     * One preallocated Cell per grid slot, overwritten by stateFor in later plans, so path data
     * from an earlier plan may change once a new plan runs.
     */
    private final Cell[] cells = new Cell[MAX_CELLS];
    /**
     * The goal test compares packed keys; goalAvailable stops it from matching the placeholder key
     * 0.
     */
    private final AStarCalculator<Cell> search = new AStarCalculator<Cell>(4096)
        .stateGetter(this::stateFor)
        .neighbors(this::generateNeighbors)
        .heuristic(this::estimate)
        .goal((key, state) -> this.goalAvailable && key == this.goalKey)
        .targetDistance(this::distance);
    private final byte[] cellInfo = new byte[MAX_CELLS];
    /**
     * Top of the block's collision shape within its block: 0 for an empty shape and 1 for an
     * unloaded chunk.
     */
    private final float[] shapeTop = new float[MAX_CELLS];
    /**
     * Standing height, valid only while cellInfo has both CHECKED and STANDABLE.
     */
    private final float[] surface = new float[MAX_CELLS];
    /**
     * Scratch position shared by info and surfaceY.
     */
    private final class_2338.class_2339 mutable = new class_2338.class_2339();
    private int gen;
    private int h, w;
    private int originX, originY, originZ;
    private int goalX, goalY, goalZ;
    private boolean goalAvailable;
    private long goalKey;
    private class_638 world;
    /**
     * startSurface is the caller's start height, used as the origin's surface when that block is
     * not standable.
     */
    private double stepHeight, startSurface;
    private class_243 target;

    private static final class Cell {
        int x, y, z;
        double surface;
        boolean water;
    }


    public LocalPathPlanner() {
        for (int i = 0; i < cells.length; i++) cells[i] = new Cell();
    }

    public int pathLength() { return search.pathLength(); }

    public int pathX(int i) { return search.pathState(i).x; }

    public int pathY(int i) { return search.pathState(i).y; }

    public int pathZ(int i) { return search.pathState(i).z; }

    public double pathSurface(int i) { return search.pathState(i).surface; }

    /**
     * Step 0 is the start and has no move; later steps map the stored ordinal back to a MoveType.
     */
    public MoveType pathMove(int i) { return i == 0 ? MoveType.START : MOVES[search.pathMove(i)]; }

    public int goalX() {
        return goalX;
    }

    public int goalY() {
        return goalY;
    }

    public int goalZ() {
        return goalZ;
    }

    public long lastPlanNanos() { return search.lastNanos(); }

    public int lastExpansions() { return search.lastExpansions(); }

    /**
     * Scans the target's column from one block above the rounded target height down to V + 1
     * blocks below its floor, keeping the standable level whose surface is nearest the target
     * height. Example: target y 64.7 gives top 66 and bottom 59, eight levels. The downward scan
     * with a strict comparison keeps the higher level on ties. It uses surfaceY, so the goal may
     * lie outside the grid.
     */
    public boolean resolveGoal(class_638 world, class_243 target) {
        int x = (int) Math.floor(target.field_1352);
        int z = (int) Math.floor(target.field_1350);
        int top = (int) Math.floor(target.field_1351 + .5) + 1;
        int bottom = (int) Math.floor(target.field_1351) - V - 1;
        double best = Double.POSITIVE_INFINITY;
        boolean found = false;
        for (int y = top; y >= bottom; y--) {
            double s = surfaceY(world, x, y, z);
            double d = Math.abs(s - target.field_1351);
            if (!Double.isNaN(s) && d < best) {
                best = d;
                goalX = x;
                goalY = y;
                goalZ = z;
                found = true;
            }
        }
        return found;
    }

    public Result plan(class_638 world, class_2338 startFeet, double startY, class_243 target, double searchRadius, double stepHeight) {
        this.world = world;
        this.target = target;
        this.stepHeight = stepHeight;
        startSurface = startY;
        // Half-width is the horizontal distance from the start block centre to the target, rounded
        // up, plus one, clamped to 2..5. Example: 2.3 blocks gives 3 + 1 = 4, so w is 9; 10 blocks
        // gives 11, clamped to 5.
        h = Math.max(2, Math.min(MAX_H, (int) Math.ceil(Math.hypot(target.field_1352 - startFeet.method_10263() - .5,
            target.field_1350 - startFeet.method_10260() - .5)) + 1));
        w = h * 2 + 1;
        originX = startFeet.method_10263();
        originY = startFeet.method_10264();
        originZ = startFeet.method_10260();
        // If the counter wraps to 0, both stamp arrays are zeroed and counting restarts at 1,
        // since stamp 0 would match never-written entries.
        if (++gen == 0) {
            Arrays.fill(stamp, 0);
            Arrays.fill(stateStamp, 0);
            gen = 1;
        }
        // A goal outside the grid counts as no goal: the goal test never succeeds and estimate
        // falls back to the floored target.
        goalAvailable = resolveGoal(world, target) && index(goalX, goalY, goalZ) >= 0;
        goalKey = goalAvailable ? class_2338.method_10064(goalX, goalY, goalZ) : 0L;
        // When the feet block is not standable, the start moves one block down, or else one block
        // up, whichever is standable; otherwise stateFor gives the origin startSurface.
        int sy = originY;
        if (Double.isNaN(standSurface(originX, sy, originZ))) {
            if (!Double.isNaN(standSurface(originX, sy - 1, originZ))) sy--;
            else if (!Double.isNaN(standSurface(originX, sy + 1, originZ))) sy++;
        }
        AStarCalculator.Result result = search.search(class_2338.method_10064(originX, sy, originZ));
        if (result == AStarCalculator.Result.FOUND) return Result.FOUND;
        // Without a goal in the grid, a path longer than the start cell is PARTIAL, and otherwise
        // AT_CLOSEST.
        if (!goalAvailable) {
            return search.pathLength() > 1 ? Result.PARTIAL : Result.AT_CLOSEST;
        }
        // A partial result that the search does not report as limited means the goal was not
        // reached. A limited partial search still returns its path, and any other calculator
        // result maps to UNREACHABLE.
        if (result == AStarCalculator.Result.PARTIAL && goalAvailable && !search.limited()) {
            return Result.UNREACHABLE;
        }
        return result == AStarCalculator.Result.PARTIAL ?
            (search.pathLength() > 1 ? Result.PARTIAL : Result.AT_CLOSEST) :
            Result.UNREACHABLE;
    }

    /**
     * Returns null outside the grid; otherwise it fills the slot's shared Cell once per
     * generation.
     */
    private Cell stateFor(long key) {
        int x = class_2338.method_10061(key);
        int y = class_2338.method_10071(key);
        int z = class_2338.method_10083(key);
        int i = index(x, y, z);
        if (i < 0) return null;
        if (stateStamp[i] != gen) {
            Cell cell = cells[i];
            cell.x = x;
            cell.y = y;
            cell.z = z;
            cell.surface = standSurface(x, y, z);
            // The exact origin block keeps the caller's start height even when it is not
            // standable, so a start in mid-air still has a surface for costs and drops.
            if (Double.isNaN(cell.surface) && x == originX && y == originY && z == originZ) {
                cell.surface = startSurface;
            }
            cell.water = (info(x, y, z) & WATER) != 0;
            stateStamp[i] = gen;
        }
        return cells[i];
    }

    private double estimate(long key, Cell cell) {
        // Octile-style estimate: the longer horizontal axis plus (√2 − 1) times the shorter one,
        // plus half the height difference. Example: dx 3, dz 1, dy 2 gives 3 + 0.414 + 1 = 4.414.
        int dx = Math.abs((goalAvailable ? goalX : (int) Math.floor(target.field_1352)) - cell.x);
        int dz = Math.abs((goalAvailable ? goalZ : (int) Math.floor(target.field_1350)) - cell.z);
        int dy = Math.abs((goalAvailable ? goalY : (int) Math.floor(target.field_1351)) - cell.y);
        return Math.max(dx, dz) + 0.41421356237 * Math.min(dx, dz) + .5 * dy;
    }

    private double distance(long key, Cell cell) {
        // Straight-line distance from the centre of the cell's standing surface to the exact
        // target point.
        double dx = cell.x + .5 - target.field_1352;
        double dy = cell.surface - target.field_1351;
        double dz = cell.z + .5 - target.field_1350;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private void emit(AStarCalculator.NeighborSink sink, int x, int y, int z, double cost, MoveType type) {
        // In-grid cells are offered only when standable; cells outside the grid are offered
        // without any check.
        if (index(x, y, z) >= 0 && !Double.isNaN(standSurface(x, y, z))) {
            sink.accept(class_2338.method_10064(x, y, z), cost, type.ordinal());
        } else if (index(x, y, z) < 0) {
            sink.accept(class_2338.method_10064(x, y, z), cost, type.ordinal());
        }
    }

    private void generateNeighbors(long key, Cell cell, AStarCalculator.NeighborSink sink) {
        int ax = cell.x, ay = cell.y, az = cell.z;
        double sa = cell.surface;
        boolean water = cell.water;
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            if (dx == 0 && dz == 0) continue;
            int bx = ax + dx, bz = az + dz;
            double horizontal = dx != 0 && dz != 0 ? 1.41421356237 : 1;
            if (index(bx, ay, bz) < 0) {
                // Cells outside the local grid are emitted without checking their geometry.
                sink.accept(class_2338.method_10064(bx, ay, bz), horizontal, MoveType.WALK.ordinal());
                continue;
            }
            // dy 0, 1 and 2 try the same level, one up and one down. The surface change must lie
            // between −0.6 and the smaller of stepHeight and 0.6. Diagonal sides must be clear.
            // Going up, either the new surface is at most 0.2 above the current block's base or
            // the block two above the current feet is passable. Example: full block to bottom
            // slab, rise 0.5. Landing in water costs 1.5 more.
            for (int dy = 0; dy < 3; dy++) {
                int ny = ay + (dy == 0 ? 0 : (dy == 1 ? 1 : -1));
                double sb = standSurface(bx, ny, bz);
                double sd = sb - sa;
                if (!Double.isNaN(sb) && sd >= -0.6 && sd <= stepHeight && sd <= 0.6 && (dy != 1 ||
                    sb + 1.8 <= ay + 2 || pass(ax, ay + 2, az)) && sidesClear(ax, ay, az, bx, ny, bz, dx, dz)) {
                    emit(sink, bx, ny, bz, horizontal + ((info(bx, ny, bz) & WATER) != 0 ? 1.5 : 0), MoveType.WALK);
                }
            }
            // Jumps are straight only and never start in water. They cover rises above 0.6 up to
            // 1.2 with room above the current head, at a flat cost of 3. Example: a full block
            // ahead gives a surface at ay + 1, a rise of 1.0.
            if (dx == 0 || dz == 0) {
                double sb = standSurface(bx, ay + 1, bz);
                if (!water && !Double.isNaN(sb) && sb - sa > 0.6 && sb - sa <= 1.2 && pass(ax, ay + 2, az)) {
                    emit(sink, bx, ay + 1, bz, 3, MoveType.JUMP);
                }
            }
            // A drop needs the neighbour column open at feet and head height, and one more block
            // up unless the current surface is within 0.2 of its block base, plus clear diagonal
            // sides.
            if (!pass(bx, ay, bz) || !pass(bx, ay + 1, bz) || !(sa - ay <= .2 || pass(bx, ay + 2, bz)) ||
                !sidesClear(ax, ay, az, bx, ay, bz, dx, dz)) {
                continue;
            }
            // The scan ends at the first standable cell whether or not its fall is accepted, or at
            // a non-passable block. Dry landings allow falls up to 3.5 and three levels, water up
            // to 6.5. Cost is step plus half the fall: 1 + 0.5 × 3 = 2.5 for a three-block
            // straight drop.
            for (int ny = ay - 1; ny >= ay - 6; ny--) {
                double sb = standSurface(bx, ny, bz);
                if (!Double.isNaN(sb)) {
                    boolean bw = (info(bx, ny, bz) & WATER) != 0;
                    double fall = sa - sb;
                    if (fall > .6 && fall <= (bw ? 6.5 : 3.5) && (bw || ny >= ay - 3)) {
                        emit(sink, bx, ny, bz, horizontal + .5 * fall, MoveType.DROP);
                    }
                    break;
                }
                if (!pass(bx, ny, bz)) break;
            }
        }
        // Only the origin gets a surface in stateFor while not standable, so this mainly serves a
        // start in mid-air, falling at most four blocks.
        if (Double.isNaN(standSurface(ax, ay, az)) && !water) {
            for (int ny = ay - 1; ny >= ay - 4; ny--) {
                double sb = standSurface(ax, ny, az);
                if (!Double.isNaN(sb)) {
                    emit(sink, ax, ny, az, .5 * (sa - sb), MoveType.DROP);
                    break;
                }
                if (!pass(ax, ny, az)) break;
            }
        }
        // In water, the cell may move one block straight up or down to a standable cell at cost 2.
        if (water) for (int dy = -1; dy <= 1; dy += 2) {
            if (!Double.isNaN(standSurface(ax, ay + dy, az))) emit(sink, ax, ay + dy, az, 2, MoveType.SWIM);
        }
    }

    private boolean sidesClear(int ax, int ay, int az, int bx, int by, int bz, int dx, int dz) {
        // Diagonal moves need both side columns clear over the whole height range of the step.
        if (dx == 0 || dz == 0) return true;
        // Example: a diagonal step up from ay to ay + 1 checks both side columns at ay, ay + 1 and
        // ay + 2.
        int y0 = Math.min(ay, by), y1 = Math.max(ay, by);
        for (int y = y0; y <= y1; y++) {
            if (!pass(ax + dx, y, az) || !pass(ax + dx, y + 1, az) || !pass(ax, y, az + dz) ||
                !pass(ax, y + 1, az + dz)) {
                return false;
            }
        }
        return true;
    }

    private int index(int x, int y, int z) {
        // Lays out offsets y first, then x, then z. Example with h 5 and w 11: the origin maps to
        // (4 × 11 + 5) × 11 + 5 = 544.
        int dx = x - originX, dy = y - originY, dz = z - originZ;
        return Math.abs(dx) > h || Math.abs(dy) > V || Math.abs(dz) > h ? -1 :
            ((((dy + V) * w + dx + h) * w) + dz + h);
    }

    private byte info(int x, int y, int z) {
        // Cells outside the grid report BLOCKED without writing any cache entry.
        int i = index(x, y, z);
        if (i < 0) return BLOCKED;
        if (stamp[i] == gen) return cellInfo[i];
        stamp[i] = gen;
        if (!world.method_8393(x >> 4, z >> 4)) {
            // Unloaded chunks are treated as blocked rather than as air.
            cellInfo[i] = BLOCKED;
            shapeTop[i] = 1;
            return BLOCKED;
        }
        mutable.method_10103(x, y, z);
        class_2680 state = world.method_8320(mutable);
        class_265 shape = state.method_26220(world, mutable);
        // Only an empty shape is PASSABLE, and WATER also needs a water fluid in that block.
        shapeTop[i] = shape.method_1110() ? 0 : (float) shape.method_1105(class_2350.class_2351.field_11052);
        byte value = 0;
        if (shape.method_1110()) value |= PASSABLE;
        if (shape.method_1110() && state.method_26227().method_15767(class_3486.field_15517)) value |= WATER;
        cellInfo[i] = value;
        return value;
    }

    private boolean pass(int x, int y, int z) {
        return (info(x, y, z) & PASSABLE) != 0;
    }

    private double standSurface(int x, int y, int z) {
        int i = index(x, y, z);
        if (i < 0) return Double.NaN;
        byte flags = info(x, y, z);
        if ((flags & CHECKED) != 0) return (flags & STANDABLE) != 0 ? surface[i] : Double.NaN;
        double s = Double.NaN;
        if ((flags & BLOCKED) == 0) {
            // Three ways to stand: on a low solid shape in the feet block (top at most 0.5), at y
            // plus that top; in water, at y; or in an empty feet block over a floor whose top is
            // above 0.5 and at most 1, at y − 1 plus that top.
            if (((flags & PASSABLE) == 0) && shapeTop[i] <= .5) s = y + shapeTop[i];
            else if ((flags & WATER) != 0) s = y;
            else if ((flags & PASSABLE) != 0) {
                // Passable feet cell: stand on the top of the block below it.
                int below = index(x, y - 1, z);
                // info runs before cellInfo[below] is read so that entry is current for this
                // generation; the BLOCKED test keeps an unloaded floor from counting.
                if (below >= 0 && (info(x, y - 1, z) & BLOCKED) == 0 && (cellInfo[below] & PASSABLE) == 0 &&
                    shapeTop[below] > .5F && shapeTop[below] <= 1) {
                    s = y - 1f + shapeTop[below];
                }
            }
        }
        // The block above the feet must be passable, and the next one too when the surface sits
        // more than 0.2 into the feet block.
        boolean valid = !Double.isNaN(s) && pass(x, y + 1, z) && (s - y <= .2 || pass(x, y + 2, z));
        // Negative verdicts are cached as well: CHECKED is set whether or not the cell is
        // standable.
        cellInfo[i] |= CHECKED;
        if (valid) {
            cellInfo[i] |= STANDABLE;
            surface[i] = (float) s;
            return s;
        }
        return Double.NaN;
    }

    public boolean isStandable(class_638 world, int x, int y, int z) {
        return !Double.isNaN(surfaceY(world, x, y, z));
    }

    /**
     * Uncached version of standSurface that reads the world directly and ignores the grid, so it
     * also works for the goal column; an unloaded chunk gives NaN.
     */
    public double surfaceY(class_638 world, int x, int y, int z) {
        if (!world.method_8393(x >> 4, z >> 4)) return Double.NaN;
        mutable.method_10103(x, y, z);
        class_2680 feet = world.method_8320(mutable);
        class_265 shape = feet.method_26220(world, mutable);
        double s;
        if (!shape.method_1110() && shape.method_1105(class_2350.class_2351.field_11052) <= .5) s = y + shape.method_1105(class_2350.class_2351.field_11052);
        else if (shape.method_1110() && feet.method_26227().method_15767(class_3486.field_15517)) s = y;
        else if (shape.method_1110()) {
            mutable.method_10103(x, y - 1, z);
            class_2680 below = world.method_8320(mutable);
            class_265 floor = below.method_26220(world, mutable);
            if (!floor.method_1110() && floor.method_1105(class_2350.class_2351.field_11052) > .5 && floor.method_1105(class_2350.class_2351.field_11052) <= 1)
                s = y - 1 + floor.method_1105(class_2350.class_2351.field_11052);
            else return Double.NaN;
        } else return Double.NaN;
        mutable.method_10103(x, y + 1, z);
        class_2680 head = world.method_8320(mutable);
        if (!head.method_26220(world, mutable).method_1110()) return Double.NaN;
        // A raised surface also needs the second block above the feet to be clear.
        if (s - y > .2) {
            mutable.method_10103(x, y + 2, z);
            class_2680 upper = world.method_8320(mutable);
            if (!upper.method_26220(world, mutable).method_1110()) return Double.NaN;
        }
        return s;
    }

}

/*
 * Runs a bounded A* search over states identified by long keys, using caller-supplied callbacks
 * for state lookup, neighbours, heuristic, goal test and fallback distance; all five must be set
 * before search is called. search pops the lowest-f node from a binary heap, closes it, updates
 * the fallback best node, stops on a goal, and otherwise asks the neighbour generator to pass each
 * successor to the shared relaxation sink. The sink finds or creates the node in an open-addressed
 * hash, lowers its cost and pushes or re-sifts it. The sink reads the current field that search
 * sets before each expansion, so neighbours must be delivered synchronously inside that call.
 * After a search, the path accessors expose the route with the start first, until the next search
 * reuses the arrays.
 */
package me.matl114.utils.algorithms;

import java.util.Arrays;
import java.util.function.LongFunction;

/**
 * Allocation-free A* search over a fixed-capacity node table.
 *
 * <p>The open heap is 1-based, so its array has {@code capacity + 1} slots. Generation stamps mark
 * occupied hash slots and closed nodes, so no arrays need to be cleared between searches.</p>
 */
public final class AStarCalculator<S> {
    /** Receives every acceptable next state. */
    @FunctionalInterface
    public interface NeighborSink {
        /**
         * @param moveTag caller-defined route action used to rebuild the final path
         */
        void accept(long stateKey, double movementCost, int moveTag);
    }

    /**
     * Must report each successor through the sink during this call, because the sink relaxes edges
     * from the node being expanded at that moment.
     */
    @FunctionalInterface
    public interface NeighborGenerator<S> {
        void neighbors(long stateKey, S state, NeighborSink sink);
    }

    /** Admissible estimate to the logical target. */
    @FunctionalInterface
    public interface Heuristic<S> {
        /**
         * Added to a node's g to form the f that orders the open heap; the start node gets it with
         * g = 0.
         */
        double estimate(long stateKey, S state);
    }

    @FunctionalInterface
    public interface GoalTest<S> {
        /**
         * When this returns true for a popped node, search builds the path to it and returns FOUND
         * without expanding it.
         */
        boolean isGoal(long stateKey, S state);
    }

    /** Distance used for fallback ranking only; it must never change the admissible heuristic. */
    @FunctionalInterface
    public interface TargetDistance<S> {
        /**
         * Among expanded nodes, the lowest value picks the node whose path is returned when no
         * goal is found, with ties going to the smaller g.
         */
        double distance(long stateKey, S state);
    }

    /**
     * FOUND means a goal was popped. PARTIAL means the search stopped on a limit or met a key with
     * no state. UNREACHABLE means the start state was null or the open set ran out without either
     * of those.
     */
    public enum Result { FOUND, PARTIAL, UNREACHABLE }

    /**
     * Acts as both the node limit and the hash-table size; because it is a power of two, probing
     * can wrap with capacity - 1 as a mask.
     */
    private final int capacity;
    /**
     * For example, capacity 1024 gives a shift of 54, which keeps the top 10 bits of the mixed key
     * as a slot in 0..1023.
     */
    private final int hashShift;

    /**
     * Node records are parallel arrays indexed by insertion order 0..size-1: g is the best known
     * cost from the start, f is g plus the heuristic, parent is the predecessor index (-1 for the
     * start) and move is the tag of the improving edge.
     */
    private final long[] keys;
    private final Object[] states;
    private final double[] g;
    private final double[] f;
    private final int[] parent;
    private final int[] move;
    /**
     * 1-based position of the node in the heap, or 0 while it is not on the open heap.
     */
    private final int[] heapPos;
    /**
     * Equals generation once the node has been popped; closed nodes are never relaxed again.
     */
    private final int[] closedStamp;
    private final int[] heap;
    /**
     * Maps a hash slot to a node index; only slots whose slotStamp equals generation count as
     * occupied.
     */
    private final int[] slots;
    private final int[] slotStamp;
    /**
     * Holds at most 256 node indices of the last path, start first.
     */
    private final int[] path = new int[256];
    private final NeighborSink sink = new RelaxationSink();

    private LongFunction<S> stateGetter;
    private NeighborGenerator<S> neighbors;
    private Heuristic<S> heuristic;
    private GoalTest<S> goal;
    private TargetDistance<S> targetDistance;
    /**
     * Defaults are 4000 expansions and 800,000 ns per search.
     */
    private int maxExpansions = 4000;
    private long budgetNanos = 800_000L;

    private int generation;
    /**
     * current is the node being expanded and is read by the sink.
     */
    private int size, heapSize, current;
    private int best;
    private double bestDistance;
    private int pathLength;
    /**
     * full is set when the hash or node table cannot accept another node; the loop then stops and
     * marks the search limited.
     */
    private boolean touchedBoundary, limited, full;
    private long lastNanos;
    private int lastExpansions;

    public AStarCalculator(int capacity) {
        if (capacity < 2 || Integer.bitCount(capacity) != 1) {
            throw new IllegalArgumentException("capacity must be a power of two");
        }
        this.capacity = capacity;
        this.hashShift = 64 - Integer.numberOfTrailingZeros(capacity);
        this.keys = new long[capacity];
        this.states = new Object[capacity];
        this.g = new double[capacity];
        this.f = new double[capacity];
        this.parent = new int[capacity];
        this.move = new int[capacity];
        this.heapPos = new int[capacity];
        this.closedStamp = new int[capacity];
        this.heap = new int[capacity + 1];
        this.slots = new int[capacity];
        this.slotStamp = new int[capacity];
    }

    public AStarCalculator<S> stateGetter(LongFunction<S> value) { stateGetter = value; return this; }
    public AStarCalculator<S> neighbors(NeighborGenerator<S> value) { neighbors = value; return this; }
    public AStarCalculator<S> heuristic(Heuristic<S> value) { heuristic = value; return this; }
    public AStarCalculator<S> goal(GoalTest<S> value) { goal = value; return this; }
    public AStarCalculator<S> targetDistance(TargetDistance<S> value) { targetDistance = value; return this; }
    public AStarCalculator<S> maxExpansions(int value) { maxExpansions = value; return this; }
    public AStarCalculator<S> budgetNanos(long value) { budgetNanos = value; return this; }

    public Result search(long startKey) {
        long began = System.nanoTime();
        // After int wraparound, generation reaches 0, which matches zero-filled stamps, so both
        // stamp arrays are cleared once and counting restarts at 1.
        if (++generation == 0) {
            Arrays.fill(slotStamp, 0);
            Arrays.fill(closedStamp, 0);
            generation = 1;
        }
        size = 0;
        heapSize = 0;
        pathLength = 0;
        touchedBoundary = false;
        limited = false;
        full = false;
        lastExpansions = 0;

        // A null start state ends the search at once with an empty path.
        S start = stateGetter.apply(startKey);
        if (start == null) {
            lastNanos = System.nanoTime() - began;
            return Result.UNREACHABLE;
        }

        int startIndex = insert(startKey, start);
        g[startIndex] = 0D;
        f[startIndex] = heuristic.estimate(startKey, start);
        parent[startIndex] = -1;
        move[startIndex] = -1;
        push(startIndex);
        best = startIndex;
        // Infinity lets the start, which is the first node expanded, normally become best straight
        // away.
        bestDistance = Double.POSITIVE_INFINITY;

        while (heapSize > 0) {
            // The clock is read only at a positive multiple of 32 expansions (32, 64, ...), so the
            // time budget can be overrun by up to 31 expansions.
            if (lastExpansions >= maxExpansions || full || (lastExpansions > 0 && (lastExpansions & 31) == 0
                    && System.nanoTime() - began >= budgetNanos)) {
                limited = true;
                break;
            }

            current = pop();
            // The node is closed before its neighbours are relaxed, so an edge leading back to it
            // is ignored.
            closedStamp[current] = generation;
            @SuppressWarnings("unchecked") S state = (S) states[current];
            double distance = targetDistance.distance(keys[current], state);
            if (distance < bestDistance || (distance == bestDistance && g[current] < g[best])) {
                best = current;
                bestDistance = distance;
            }
            if (goal.isGoal(keys[current], state)) {
                buildPath(current);
                lastNanos = System.nanoTime() - began;
                return Result.FOUND;
            }

            // The goal node is not counted; lastExpansions counts only nodes whose neighbours were
            // generated.
            lastExpansions++;
            neighbors.neighbors(keys[current], state, sink);
        }

        // Even without a goal, the path to the best fallback node is built.
        Result result = limited || touchedBoundary ? Result.PARTIAL : Result.UNREACHABLE;
        buildPath(best);
        lastNanos = System.nanoTime() - began;
        return result;
    }

    private int slot(long key) {
        // Multiplies the key by an odd 64-bit constant and keeps the top log2(capacity) bits as
        // the home slot.
        int slot = (int) (key * 0x9E3779B97F4A7C15L >>> hashShift);
        final int first = slot;
        // Uses linear probing with no deletions inside a generation. It returns the matching slot,
        // the first free slot, or -1 after a full lap.
        while (slotStamp[slot] == generation) {
            if (keys[slots[slot]] == key) return slot;
            slot = (slot + 1) & (capacity - 1);
            if (slot == first) return -1;
        }
        return slot;
    }

    private int insert(long key, S state) {
        // The caller must ensure there is room; the start insert always has room because the table
        // is empty.
        int index = size++;
        int slot = slot(key);
        slotStamp[slot] = generation;
        slots[slot] = index;
        keys[index] = key;
        states[index] = state;
        heapPos[index] = 0;
        // Node indices are reused across searches, so the closed stamp is reset here.
        closedStamp[index] = 0;
        return index;
    }

    @SuppressWarnings("unchecked")
    private final class RelaxationSink implements NeighborSink {
        @Override
        public void accept(long childKey, double movementCost, int childMove) {
            int slot = slot(childKey);
            // -1 means every hash slot holds another key.
            if (slot < 0) {
                full = true;
                return;
            }
            int node;
            if (slotStamp[slot] != generation) {
                S state = stateGetter.apply(childKey);
                if (state == null) {
                    // A key without a state is dropped, and the search is reported as PARTIAL
                    // instead of UNREACHABLE.
                    touchedBoundary = true;
                    return;
                }
                if (size == capacity) { full = true; return; }
                node = insert(childKey, state);
                // A new node starts at infinite cost, so its first relaxation always succeeds; for
                // example, g[current] 3 plus cost 1 gives 4.
                g[node] = Double.POSITIVE_INFINITY;
            } else {
                node = slots[slot];
            }
            // Edges into closed nodes and edges that do not lower the cost are dropped; on an
            // equal cost the earlier parent is kept.
            if (closedStamp[node] == generation || g[current] + movementCost >= g[node]) return;
            g[node] = g[current] + movementCost;
            f[node] = g[node] + heuristic.estimate(childKey, (S) states[node]);
            parent[node] = current;
            move[node] = childMove;
            // An open node is only sifted up, which assumes its f did not rise; that holds when
            // the heuristic gives the same estimate for the same key.
            if (heapPos[node] == 0) push(node);
            else siftUp(heapPos[node]);
        }
    }

    private void push(int node) {
        heap[++heapSize] = node;
        heapPos[node] = heapSize;
        siftUp(heapSize);
    }

    private int pop() {
        // The caller ensures heapSize > 0; the last element moves to the root and sinks.
        int result = heap[1], last = heap[heapSize--];
        heapPos[result] = 0;
        if (heapSize > 0) { heap[1] = last; heapPos[last] = 1; siftDown(1); }
        return result;
    }

    private void siftUp(int position) {
        // The parent of position p is p / 2 (for example, 7 goes to 3); the loop stops at the
        // root, position 1.
        while (position > 1 && f[heap[position]] < f[heap[position / 2]]) {
            swap(position, position / 2);
            position /= 2;
        }
    }

    private void siftDown(int position) {
        while (position * 2 <= heapSize) {
            int child = position * 2;
            // Picks the child with the smaller f; on a tie the left child is kept.
            if (child < heapSize && f[heap[child + 1]] < f[heap[child]]) child++;
            if (f[heap[position]] <= f[heap[child]]) break;
            swap(position, child);
            position = child;
        }
    }

    private void swap(int a, int b) {
        int value = heap[a];
        heap[a] = heap[b];
        heap[b] = value;
        heapPos[heap[a]] = a;
        heapPos[heap[b]] = b;
    }

    private void buildPath(int end) {
        int total = 0;
        // Counts the chain from end back to the start, whose parent is -1.
        for (int index = end; index >= 0; index = parent[index]) total++;
        int index = end;
        // A chain longer than the buffer drops the end side; for example, total 300 skips 44, so
        // the buffer holds the start through the node 255 steps away.
        for (int skip = total - path.length; skip > 0; skip--) index = parent[index];
        int count = Math.min(total, path.length);
        for (int i = count - 1; i >= 0; i--) {
            path[i] = index;
            index = parent[index];
        }
        pathLength = count;
    }

    public int pathLength() { return pathLength; }
    /**
     * i ranges from 0 to pathLength - 1, and 0 is the start; pathMove(0) therefore returns -1.
     */
    public long pathKey(int i) { return keys[path[i]]; }
    public int pathMove(int i) { return move[path[i]]; }
    @SuppressWarnings("unchecked") public S pathState(int i) { return (S) states[path[i]]; }
    public boolean limited() { return limited; }
    public boolean touchedBoundary() { return touchedBoundary; }
    public long lastNanos() { return lastNanos; }
    public int lastExpansions() { return lastExpansions; }
}

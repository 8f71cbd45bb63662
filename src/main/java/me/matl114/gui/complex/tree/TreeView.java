/*
 * Lays out a TreeNode hierarchy as a tidy tree inside a sub-screen widget. rebuild runs assign,
 * which gives each leaf the next slot along the breadth axis and centers each parent between its
 * outer children, then adds connector lines and one factory widget per node. Layout is done in
 * breadth and depth units, and subclasses map those to x and y.
 */
package me.matl114.gui.complex.tree;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;

import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.utils.collections.TreeNode;
import me.matl114.versioned.api.VDrawContext;

import org.jetbrains.annotations.Nullable;

/**
 * A tree display container driven by a generic {@link TreeNode} model.
 */
public abstract class TreeView<T> extends SubScreenWidget {
    private final Function<T, DrawableWidget> widgetFactory;
    private final int nodeWidth;
    private final int nodeHeight;
    @Nullable private TreeNode<T> root;

    /**
     * Gaps and line style are read only during rebuild, so changing them after setRoot shows no
     * effect until rebuild runs again.
     */
    private int siblingGap = 4;
    private int levelGap = 6;
    private int lineColor = 0xFFA0A0A0;
    private int lineWidth = 1;
    private int contentBreadth;
    private int contentDepth;

    protected TreeView(int x, int y, Function<T, DrawableWidget> widgetFactory, int nodeWidth, int nodeHeight) {
        super(x, y, 0, 0);
        this.widgetFactory = widgetFactory;
        this.nodeWidth = nodeWidth;
        this.nodeHeight = nodeHeight;
    }

    public TreeView<T> setSiblingGap(int siblingGap) {
        this.siblingGap = siblingGap;
        return this;
    }

    public TreeView<T> setLevelGap(int levelGap) {
        this.levelGap = levelGap;
        return this;
    }

    public TreeView<T> setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public TreeView<T> setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public TreeView<T> setRoot(@Nullable TreeNode<T> root) {
        this.root = root;
        rebuild();
        return this;
    }

    @Nullable
    public TreeNode<T> getRoot() {
        return root;
    }

    public void rebuild() {
        clearChildren();
        if (root == null) {
            contentBreadth = 0;
            contentDepth = 0;
            width(0);
            height(0);
            return;
        }

        // Keyed by reference, so two distinct nodes that compare equal still get separate layouts.
        IdentityHashMap<TreeNode<T>, Layout> layouts = new IdentityHashMap<>();
        List<TreeNode<T>> nodes = new ArrayList<>();
        // Single-element arrays act as counters shared and mutated across the recursive assign
        // calls.
        int[] leafIndex = new int[] {0};
        int[] maxDepth = new int[] {0};
        assign(root, 0, leafIndex, maxDepth, layouts, nodes);
        // The last leaf ends before the gap that would follow it: with breadthSize 20, siblingGap
        // 4 and three leaves, 3 * 24 - 4 = 68.
        contentBreadth = leafIndex[0] * breadthStep() - siblingGap;
        // Same idea per level: maxDepth 2, depthSize 20 and levelGap 6 give 3 * 26 - 6 = 72.
        contentDepth = (maxDepth[0] + 1) * depthStep() - levelGap;
        
        addConnectors(root, layouts);

        for (TreeNode<T> node : nodes) {
            Layout layout = layouts.get(node);
            // Converts the node's center to its leading edge, e.g. center 34 with breadthSize 20
            // starts at 24.
            int breadthStart = layout.center() - breadthSize() / 2;
            int depthStart = layout.depth() * depthStep();
            DrawableWidget widget = widgetFactory.apply(node.getValue());
            // A null widget leaves the node unrendered, but its slot and connector lines stay in
            // place.
            if (widget != null) {
                widget.method_46421(toX(breadthStart, depthStart));
                widget.method_46419(toY(breadthStart, depthStart));
                addDrawableChild(widget);
            }
        }
        width(contentWidth());
        height(contentHeight());
    }

    public int contentWidth() {
        return root == null ? 0 : toWidth(contentBreadth, contentDepth);
    }

    public int contentHeight() {
        return root == null ? 0 : toHeight(contentBreadth, contentDepth);
    }

    protected int nodeWidth() {
        return nodeWidth;
    }

    protected int nodeHeight() {
        return nodeHeight;
    }

    protected abstract int breadthSize();

    protected abstract int depthSize();

    /**
     * These four map breadth/depth positions and lengths onto screen x/y and width/height.
     */
    protected abstract int toX(int breadth, int depth);

    protected abstract int toY(int breadth, int depth);

    protected abstract int toWidth(int breadthLength, int depthLength);

    protected abstract int toHeight(int breadthLength, int depthLength);

    private int breadthStep() {
        return breadthSize() + siblingGap;
    }

    private int depthStep() {
        return depthSize() + levelGap;
    }

    /**
     * Post-order pass that records each node into nodes and layouts and returns its breadth
     * center; leaves are numbered in traversal order via leafIndex.
     */
    private int assign(TreeNode<T> node, int depth, int[] leafIndex, int[] maxDepth,
                       IdentityHashMap<TreeNode<T>, Layout> layouts, List<TreeNode<T>> nodes) {
        nodes.add(node);
        maxDepth[0] = Math.max(maxDepth[0], depth);

        List<TreeNode<T>> nodeChildList = node.getChildren();
        int center;
        if (nodeChildList.isEmpty()) {
            // Leaf k gets center k * breadthStep + breadthSize / 2, e.g. 10, 34, 58 for a step of
            // 24 and size 20.
            center = leafIndex[0]++ * breadthStep() + breadthSize() / 2;
        } else {
            int firstCenter = 0;
            int lastCenter = 0;
            for (int i = 0; i < nodeChildList.size(); i++) {
                int childCenter = assign(nodeChildList.get(i), depth + 1, leafIndex, maxDepth, layouts, nodes);
                if (i == 0) {
                    firstCenter = childCenter;
                }
                lastCenter = childCenter;
            }
            // Midpoint of the outer children; integer division rounds down, so centers 10 and 35
            // give 22.
            center = (firstCenter + lastCenter) / 2;
        }

        layouts.put(node, new Layout(center, depth));
        
        return center;
    }
    /**
     * For each parent, draws a stem from its far edge to a bus midway through the level gap, a bar
     * spanning the children, and a drop to each child's near edge, then recurses.
     */
    private void addConnectors(TreeNode<T> node, IdentityHashMap<TreeNode<T>, Layout> layouts) {
        List<TreeNode<T>> nodeChildList = node.getChildren();
        if (nodeChildList.isEmpty()) {
            return;
        }

        Layout parent = layouts.get(node);
        int parentEnd = parent.depth() * depthStep() + depthSize();
        // Example: depth 0, depthSize 20, levelGap 6 give parentEnd 20 and bus 23; the stem spans
        // 20 through 23, four units long.
        int bus = parentEnd + levelGap / 2;
        int thickness = Math.max(1, lineWidth);
        addLine(parent.center() - thickness / 2, Math.min(parentEnd, bus), thickness, Math.max(1, Math.abs(bus - parentEnd) + 1));

        int firstChildCenter = layouts.get(nodeChildList.get(0)).center();
        int lastChildCenter = layouts.get(nodeChildList.get(nodeChildList.size() - 1)).center();
        // The bar is omitted only for a single child already aligned with the parent, where stem
        // and drop form one straight line.
        if (nodeChildList.size() != 1 || firstChildCenter != parent.center()) {
            addLine(Math.min(firstChildCenter, lastChildCenter), bus - thickness / 2,
                    Math.max(1, Math.abs(lastChildCenter - firstChildCenter) + 1), thickness);
        }

        for (TreeNode<T> child : nodeChildList) {
            Layout childLayout = layouts.get(child);
            int childStart = childLayout.depth() * depthStep();
            addLine(childLayout.center() - thickness / 2, Math.min(bus, childStart),
                    thickness, Math.max(1, Math.abs(childStart - bus) + 1));
            addConnectors(child, layouts);
        }
    }

    /**
     * Maps a breadth/depth rectangle through the subclass, clamps each side to at least 1, and
     * adds a widget filled with lineColor.
     */
    protected void addLine(int breadthStart, int depthStart, int breadthLength, int depthLength) {
        int x = toX(breadthStart, depthStart);
        int y = toY(breadthStart, depthStart);
        int width = Math.max(1, toWidth(breadthLength, depthLength));
        int height = Math.max(1, toHeight(breadthLength, depthLength));
        addDrawableChild(ExecutableWidget.instance(x, y, width, height)
                .setElementHandler(new LineElement(lineColor)));
    }

    private record Layout(int center, int depth) {
    }

    private static final class LineElement extends AbstractElement {
        private final int color;

        private LineElement(int color) {
            this.color = color;
            setShowTooltips(false);
        }

        @Override
        public void renderCentered0(DrawableWidget element, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean shouldHighlight) {
            context.fill(0, 0, element.getTextureWidth(), element.getTextureHeight(), color);
        }
    }
}

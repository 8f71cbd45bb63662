/*
 * Lays the tree out left to right: depth becomes x and breadth becomes y, so the root sits at the
 * left and siblings stack downward.
 */
package me.matl114.gui.complex.tree;

import java.util.function.Function;

import me.matl114.gui.basic.DrawableWidget;

public class HorizontalTreeView<T> extends TreeView<T> {

    public HorizontalTreeView(int x, int y, Function<T, DrawableWidget> widgetFactory, int nodeWidth, int nodeHeight) {
        super(x, y, widgetFactory, nodeWidth, nodeHeight);
    }

    /**
     * Siblings stack vertically, so a node's breadth extent is its height and its depth extent its
     * width.
     */
    @Override
    protected int breadthSize() {
        return nodeHeight();
    }

    @Override
    protected int depthSize() {
        return nodeWidth();
    }

    @Override
    protected int toX(int breadth, int depth) {
        return depth;
    }

    @Override
    protected int toY(int breadth, int depth) {
        return breadth;
    }

    @Override
    protected int toWidth(int breadthLength, int depthLength) {
        return depthLength;
    }

    @Override
    protected int toHeight(int breadthLength, int depthLength) {
        return breadthLength;
    }
}

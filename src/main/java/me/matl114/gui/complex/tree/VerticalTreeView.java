/*
 * Lays the tree out top to bottom: breadth becomes x and depth becomes y, so the root sits at the
 * top and siblings spread sideways.
 */
package me.matl114.gui.complex.tree;

import java.util.function.Function;

import me.matl114.gui.basic.DrawableWidget;

public class VerticalTreeView<T> extends TreeView<T> {

    public VerticalTreeView(int x, int y, Function<T, DrawableWidget> widgetFactory, int nodeWidth, int nodeHeight) {
        super(x, y, widgetFactory, nodeWidth, nodeHeight);
    }
    /**
     * Siblings sit side by side, so a node's breadth extent is its width and its depth extent its
     * height.
     */
    @Override
    protected int breadthSize() {
        return nodeWidth();
    }
    @Override
    protected int depthSize() {
        return nodeHeight();
    }
    @Override
    protected int toX(int breadth, int depth) {
        return breadth;
    }
    @Override
    protected int toY(int breadth, int depth) {
        return depth;
    }
    @Override
    protected int toWidth(int breadthLength, int depthLength) {
        return breadthLength;
    }
    @Override
    protected int toHeight(int breadthLength, int depthLength) {
        return depthLength;
    }

}

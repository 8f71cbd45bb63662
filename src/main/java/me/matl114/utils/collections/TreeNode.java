/*
 * Holds a value and its children in the order they were added; addChild returns the parent, so
 * calls chain to give one node several children.
 */
package me.matl114.utils.collections;

import java.util.ArrayList;
import java.util.List;

/** A value with an ordered list of child nodes. */
public class TreeNode<T> {
    private final T value;
    private final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /**
     * The node's own list is returned, so changes made through it change the node.
     */
    public List<TreeNode<T>> getChildren() {
        return children;
    }

    public TreeNode<T> addChild(TreeNode<T> child) {
        children.add(child);
        return this;
    }
}

// Stand-in for the TreeView library's TreeNode: a node of the tree, with its value, level, selection and expansion.
package me.texy.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private int level;
    private boolean selected;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** A root without a value; a TreeView shows only what lies below its root. */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return parent;
    }

    public Object getValue() {
        return value;
    }

    /** The level picks the row's binder (BaseNodeViewFactory.getNodeViewBinder). */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}

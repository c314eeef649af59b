// Stand-in for the TreeView library's CheckableNodeViewBinder: a row whose CheckBox selects the node.
package me.texy.treeview.base;

import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {
    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    /** Id of the row's CheckBox. */
    public abstract int getCheckableViewId();

    /** Called after the user checked or unchecked this node's box. */
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}

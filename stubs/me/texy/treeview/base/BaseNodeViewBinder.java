// Stand-in for the TreeView library's BaseNodeViewBinder: the row of one node.
package me.texy.treeview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {
    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    /** The row layout, inflated by the TreeView. */
    public abstract int getLayoutId();

    /** Shows the node in the row; called again whenever the row is reused or the selection changes. */
    public abstract void bindView(TreeNode treeNode);

    /** Called after a click on the row expanded or collapsed the node. */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}

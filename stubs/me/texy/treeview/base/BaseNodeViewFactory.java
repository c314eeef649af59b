// Stand-in for the TreeView library's BaseNodeViewFactory: gives the row binder for a node level.
package me.texy.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {
    /**
     * Called once with a bare View to read the binder's getLayoutId(), then with the row inflated
     * from that layout.
     */
    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}

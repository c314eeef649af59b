package com.obroria.clasipar.ui.adapters.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * Binds tree nodes at level 1, as chosen by MyNodeViewFactory; getCheckableViewId tells the base
 * class which view is the check box.
 */
public class SecondLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;
    ImageView imageView;

    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.node_name_view);
        imageView = itemView.findViewById(R.id.arrow_img);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_second_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        AdCategories adCategories = (AdCategories) treeNode.getValue();
        textView.setText(adCategories.getName());
        // Applied without animation so a reused row shows the right state at once; 180 marks
        // expanded, 0 collapsed.
        imageView.setRotation(treeNode.isExpanded() ? 180 : 0);
        // Null or empty children mean nothing to expand, so the arrow is hidden.
        if (adCategories.getChilds() != null && !adCategories.getChilds().isEmpty())
            imageView.setVisibility(View.VISIBLE);
        else
            imageView.setVisibility(View.GONE);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // Target angles match bindView so a later rebind looks the same; 200 ms.
        if (expand)
            imageView.animate().rotation(180).setDuration(200).start();
        else
            imageView.animate().rotation(0).setDuration(200).start();
    }
}

package com.obroria.clasipar.ui.adapters.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * Binds tree nodes at level 0 (and any level MyNodeViewFactory does not know), the top-level
 * categories; getCheckableViewId tells the base class which view is the check box. When a
 * top-level category is checked or unchecked, the category list is reported to the listener that
 * the tree's root node holds as its value.
 */
public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;
    ImageView imageView;

    public FirstLevelNodeViewBinder(View itemView) {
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
        return R.layout.item_first_level;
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

    @Override
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
        // The root's value is the screen that built the tree (SpinnerFilterActivity). It gets the
        // categories of the first level, the siblings of this node.
        TreeNode root = treeNode.getParent();
        if (root != null && root.getValue() instanceof OnRowCategoryClickListener) {
            List<AdCategories> categories = new ArrayList<>();
            for (TreeNode node : root.getChildren()) {
                categories.add((AdCategories) node.getValue());
            }
            ((OnRowCategoryClickListener) root.getValue()).onCategoryParentClick(categories);
        }
    }

    public interface OnRowCategoryClickListener {
        void onCategoryParentClick(List<AdCategories> cat);
    }
}

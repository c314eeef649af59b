// Stand-in for the TreeView library's TreeView: shows a TreeNode tree as a list that expands, collapses and checks.
package me.texy.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * The root is not shown: its children are the top rows, and the children of an expanded node
 * follow it. A click on a row with children expands or collapses it. Checking a box selects or
 * clears the node and everything below it; a parent is selected exactly when all its children are.
 */
public class TreeView {
    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private RecyclerView view;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    public View getView() {
        if (view == null) {
            view = new RecyclerView(context);
            view.setLayoutManager(new LinearLayoutManager(context));
            ((SimpleItemAnimator) view.getItemAnimator()).setSupportsChangeAnimations(false);
            view.setAdapter(new Adapter());
        }
        return view;
    }

    /** The selected nodes below the root, parents before their children. */
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        addSelected(root, selected);
        return selected;
    }

    private static void addSelected(TreeNode node, List<TreeNode> selected) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) selected.add(child);
            addSelected(child, selected);
        }
    }

    /** Adds to list the nodes shown below node: its children, and theirs when expanded. */
    private static void addShown(TreeNode node, List<TreeNode> list) {
        for (TreeNode child : node.getChildren()) {
            list.add(child);
            if (child.isExpanded()) addShown(child, list);
        }
    }

    private static void selectWithChildren(TreeNode node, boolean selected) {
        node.setSelected(selected);
        for (TreeNode child : node.getChildren()) selectWithChildren(child, selected);
    }

    private void select(TreeNode node, boolean selected) {
        selectWithChildren(node, selected);
        for (TreeNode parent = node.getParent(); parent != null && parent != root; parent = parent.getParent()) {
            boolean all = true;
            for (TreeNode child : parent.getChildren()) all &= child.isSelected();
            parent.setSelected(all);
        }
    }

    private class Adapter extends RecyclerView.Adapter<BaseNodeViewBinder> {
        private final List<TreeNode> shown = new ArrayList<>();

        Adapter() {
            addShown(root, shown);
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public int getItemViewType(int position) {
            return shown.get(position).getLevel();
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
            int layoutId = factory.getNodeViewBinder(new View(context), level).getLayoutId();
            View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
            final BaseNodeViewBinder binder = factory.getNodeViewBinder(row, level);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = binder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) toggle(binder, position);
                }
            });
            if (binder instanceof CheckableNodeViewBinder) {
                final CheckBox checkBox = (CheckBox) row.findViewById(((CheckableNodeViewBinder) binder).getCheckableViewId());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = binder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        TreeNode node = shown.get(position);
                        select(node, checkBox.isChecked());
                        ((CheckableNodeViewBinder) binder).onNodeSelectedChanged(node, checkBox.isChecked());
                        notifyItemRangeChanged(0, shown.size());
                    }
                });
            }
            return binder;
        }

        @Override
        public void onBindViewHolder(BaseNodeViewBinder binder, int position) {
            TreeNode node = shown.get(position);
            if (binder instanceof CheckableNodeViewBinder) {
                ((CheckBox) binder.itemView.findViewById(((CheckableNodeViewBinder) binder).getCheckableViewId()))
                        .setChecked(node.isSelected());
            }
            binder.bindView(node);
        }

        private void toggle(BaseNodeViewBinder binder, int position) {
            TreeNode node = shown.get(position);
            if (node.getChildren().isEmpty()) return;
            List<TreeNode> below = new ArrayList<>();
            addShown(node, below);
            if (node.isExpanded()) {
                node.setExpanded(false);
                shown.subList(position + 1, position + 1 + below.size()).clear();
                notifyItemRangeRemoved(position + 1, below.size());
            } else {
                node.setExpanded(true);
                shown.addAll(position + 1, below);
                notifyItemRangeInserted(position + 1, below.size());
            }
            binder.onNodeToggled(node, node.isExpanded());
        }
    }
}

/*
 * Shows saved searches, one row per MySearchs entry with its search name, and reports user actions
 * to a MySearchItemClickListener. Tapping the row container sends the entry to onItemClick.
 * Tapping the options button opens a popup menu, and its delete item sends the entry to
 * onDeleteClick. In both cases the entry is read from the current list at the holder's adapter
 * position at the moment of the tap. setMySearchsList replaces that list and refreshes every row.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.MySearchs;

import java.util.List;

public class MySearchsAdapter extends RecyclerView.Adapter<MySearchsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount calls size() on it directly, so it must be
     * non-null whenever the RecyclerView counts rows.
     */
    private List<MySearchs> mySearchsList;
    /**
     * Used to load the row font from assets and as the context for each popup menu.
     */
    private Context context;
    private MySearchItemClickListener listener;

    public MySearchsAdapter(List<MySearchs> mySearchsList, Context context, MySearchItemClickListener listener) {
        this.mySearchsList = mySearchsList;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Interface for define the search item click.
     */
    public interface MySearchItemClickListener {
        void onItemClick(MySearchs mySearch);

        void onDeleteClick(MySearchs mySearch);

        void onShareClick(MySearchs mySearch);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the RecyclerView attaches the row itself, and parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_searchs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtSearch.setText(mySearchsList.get(position).getSearchName());
    }

    @Override
    public int getItemCount() {
        return mySearchsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        @BindView(R.id.txt_search)
        TextView txtSearch;
        @BindView(R.id.btn_options)
        ImageView btnOptions;
        @BindView(R.id.container)
        RelativeLayout container;
        /**
         * Points at the holder itself; it is handed to each popup so menu clicks come back to
         * onMenuItemClick.
         */
        private PopupMenu.OnMenuItemClickListener onMenuItemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            onMenuItemClickListener = this;
            // A typeface is created from the asset file for every new holder, not shared across
            // rows.
            txtSearch.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
        }

        @OnClick({R.id.btn_options, R.id.container})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                    // NO_POSITION means the row is being removed or the data changed before the
                    // next layout; the tap is dropped rather than indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    listener.onItemClick(mySearchsList.get(getAdapterPosition()));
                    break;
                case R.id.btn_options:
                    // A new popup is built on every tap, anchored to the options button and filled
                    // from the context menu resource.
                    PopupMenu popup = new PopupMenu(context, btnOptions);
                    popup.setOnMenuItemClickListener(onMenuItemClickListener);
                    popup.inflate(R.menu.my_searchs_context_menu);
                    popup.show();
                    break;
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Stays false for any item other than delete, and for delete when the row has no
            // position, so the popup treats those clicks as unhandled.
            boolean action = false;
            switch (item.getItemId()) {
                case R.id.action_delete:
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    listener.onDeleteClick(mySearchsList.get(getAdapterPosition()));
                    action = true;
                    break;
            }
            return action;
        }
    }

    /**
     * Swaps the backing list and refreshes every row; no item-level change is reported, so no item
     * animations run.
     */
    public void setMySearchsList(List<MySearchs> mySearchsList) {
        this.mySearchsList = mySearchsList;
        notifyDataSetChanged();
    }
}

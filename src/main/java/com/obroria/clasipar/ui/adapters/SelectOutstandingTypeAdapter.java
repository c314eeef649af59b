/*
 * Lists ListOutstandingItem.OutstandingItem entries as rows that show each item's price and name.
 * A tap hands the tapped entry to OnRowClickListener.onRowClick. The click is bound by annotation
 * on the container, and the entry is read from the current list at the holder's adapter position
 * when the tap happens. setOutstandingItems replaces the list and refreshes every row.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.ListOutstandingItem;

import java.util.List;

public class SelectOutstandingTypeAdapter extends RecyclerView.Adapter<SelectOutstandingTypeAdapter.ViewHolder> {

    /**
     * Must be non-null whenever the RecyclerView counts rows, since getItemCount calls size() on
     * it directly.
     */
    private List<ListOutstandingItem.OutstandingItem> outstandingItems;
    /**
     * Supplies the asset manager used to load the row fonts.
     */
    private Context context;
    private OnRowClickListener listener;

    /**
     * Interface for define the row click.
     */
    public interface OnRowClickListener {
        void onRowClick(ListOutstandingItem.OutstandingItem outstandingItem);
    }

    public SelectOutstandingTypeAdapter(List<ListOutstandingItem.OutstandingItem> outstandingItems, Context context, final OnRowClickListener listener) {
        this.outstandingItems = outstandingItems;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the list by reference; later edits to it by the caller show only after another refresh
     * is requested.
     */
    public void setOutstandingItems(List<ListOutstandingItem.OutstandingItem> outstandingItems) {
        this.outstandingItems = outstandingItems;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_outstanding_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtPrice.setText(outstandingItems.get(position).getItemPrice());
        holder.txtDescription.setText(outstandingItems.get(position).getItemName());
    }

    @Override
    public int getItemCount() {
        // With an empty list no rows are drawn, so no tap can reach onClick.
        return outstandingItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_price)
        TextView txtPrice;
        @BindView(R.id.txt_description)
        TextView txtDescription;
        @BindView(R.id.container)
        LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must run before setFonts, which reads the bound text views.
            ButterKnife.bind(this, itemView);
            setFonts();
        }

        /**
         * Two typefaces are loaded from assets for every holder created: a bold one for the price
         * and a light one for the description.
         */
        private void setFonts() {
            txtPrice.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtDescription.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        }

        @OnClick(R.id.container)
        public void onClick() {
            // The item is read at the holder's current position, so the callback gets the row's
            // entry even after the list was swapped. A tap before the row has a position again is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onRowClick(outstandingItems.get(getAdapterPosition()));
        }
    }
}

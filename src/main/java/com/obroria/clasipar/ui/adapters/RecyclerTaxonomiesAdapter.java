/*
 * Lists TaxonomyPopulate entries as label and value rows, with the label in a bold font and the
 * value in a regular one. Any row tap calls the listener's onRowClick with no argument, so the
 * receiver learns that a row was tapped but not which one. setTaxonomyPopulateList swaps the list
 * and refreshes all rows. A null list is shown as an empty list.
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

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.TaxonomyPopulate;

import java.util.List;

public class RecyclerTaxonomiesAdapter extends RecyclerView.Adapter<RecyclerTaxonomiesAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never asked to read from
     * it.
     */
    private List<TaxonomyPopulate> taxonomyPopulateList;
    private Context context;
    /**
     * Called on every row tap with no null check, so a null listener fails at the first tap.
     */
    private OnRowClickListener listener;

    /**
     * Interface for define the row click.
     */
    public interface OnRowClickListener {
        void onRowClick();
    }

    public RecyclerTaxonomiesAdapter(List<TaxonomyPopulate> taxonomyPopulateList, Context context, final OnRowClickListener listener) {
        this.taxonomyPopulateList = taxonomyPopulateList;
        this.context = context;
        this.listener = listener;
    }

    public void setTaxonomyPopulateList(List<TaxonomyPopulate> taxonomyPopulateList) {
        this.taxonomyPopulateList = taxonomyPopulateList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recycler_taxonomies, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtTitle.setText(taxonomyPopulateList.get(position).getLabel());
        holder.txtValue.setText(taxonomyPopulateList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing, unlike the count methods of the other
        // adapters here.
        return taxonomyPopulateList != null ? taxonomyPopulateList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_value)
        TextView txtValue;
        @BindView(R.id.container)
        LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setFonts();
            // The listener is attached once per holder, not on each bind, and ignores the
            // position, so a recycled row needs no new listener.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRowClick();
                }
            });
        }

        /**
         * Two typefaces are created from assets every time a holder is built: a bold one for the
         * title and a regular one for the value.
         */
        private void setFonts() {
            txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
        }
    }
}

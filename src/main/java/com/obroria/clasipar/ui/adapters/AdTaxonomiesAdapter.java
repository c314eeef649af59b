/*
 * Lists an ad's taxonomy fields as clickable cards. Each card shows a label and, in its value
 * slot, the chosen value, a hint or a default prompt. The from mode decides whether a row may show
 * a delete button. Taps on the card or on the delete button go to OnTaxonomyClickListener with the
 * item and its adapter position. setTaxonomyList replaces the data and redraws every row.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.ui.activities.adTaxonomies.AdTaxonomiesActivity;

import java.util.List;

public class AdTaxonomiesAdapter extends RecyclerView.Adapter<AdTaxonomiesAdapter.ViewHolder> {
    private List<TaxonomyPopulate> taxonomyList;
    private Context context;
    private OnTaxonomyClickListener listener;
    // FROM_EDIT enables the delete button for filled, non-open taxonomies
    private int from;
    public AdTaxonomiesAdapter(List<TaxonomyPopulate> taxonomyList , Context context,OnTaxonomyClickListener listener, int from){
        this.taxonomyList = taxonomyList;
        this.context = context;
        this.listener = listener;
        this.from=from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_taxonomies,parent,false);
        return  new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(from == AdTaxonomiesActivity.FROM_EDIT) {
            // Visibility is set in every branch because holders are recycled, and a button left
            // visible for one row would otherwise show up on another. Example: in edit mode, a row
            // with a value and isOpen 0 shows the button, while isOpen 1 or a null value hides it.
            if (taxonomyList.get(position).getValue() != null && taxonomyList.get(position).getIsOpen() != 1) {
                holder.btnDeleteTag.setVisibility(View.VISIBLE);
            } else {
                holder.btnDeleteTag.setVisibility(View.GONE);
            }
        }else{
            holder.btnDeleteTag.setVisibility(View.GONE);
        }
        holder.txtTitle.setText(taxonomyList.get(position).getLabel());

        // The text falls back in order: stored value, then hint, then the seleccione string
        // resource. A row with neither a value nor a hint still shows a prompt.
        if(taxonomyList.get(position).getValue() != null){
            holder.txtValue.setText(taxonomyList.get(position).getValue());
        }else if(taxonomyList.get(position).getHint() != null){
            holder.txtValue.setText(taxonomyList.get(position).getHint());
        }else {
            holder.txtValue.setText(context.getResources().getString(R.string.seleccione));
        }

    }

    @Override
    public int getItemCount() {
        return taxonomyList.size();
    }

    public void setTaxonomyList(List<TaxonomyPopulate> taxonomyList){
        this.taxonomyList = taxonomyList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_value)
        TextView txtValue;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.btnDeleteTag)
        ImageButton btnDeleteTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            setFonts();

            // Listeners are attached once per holder and read the position when the click happens.
            // They stay correct after the holder is rebound to another row.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click can arrive while the holder is being removed or before a layout
                    // pass. getAdapterPosition then returns NO_POSITION, and indexing the list
                    // with it would fail, so the click is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onClick(taxonomyList.get(getAdapterPosition()),getAdapterPosition());
                }
            });
            btnDeleteTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onDeleteTag(taxonomyList.get(getAdapterPosition()),getAdapterPosition());
                }
            });
        }

        private void setFonts(){
            txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Bold.ttf"));
            txtValue.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf"));
        }
    }

    public interface OnTaxonomyClickListener{
        void onClick(TaxonomyPopulate taxonomy,int position);
        void onDeleteTag(TaxonomyPopulate taxonomy, int position);
    }
}

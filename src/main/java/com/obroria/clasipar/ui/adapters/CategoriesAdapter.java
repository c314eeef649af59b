/*
 * Lists ad categories as cards, each with a name and an icon that Picasso loads from the
 * category's normal icon URL. Tapping a card passes the category at the holder's current position
 * to AdCategoriesItemClickListener. setCategoriesList swaps the backing list and redraws all rows.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    private List<AdCategories> categoriesList;
    private AdCategoriesItemClickListener listener;
    private int selected_item = -1;
    private Context context;

    public CategoriesAdapter(List<AdCategories> categoriesList,AdCategoriesItemClickListener listener,Context context){
        this.categoriesList = categoriesList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_categories,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.txtCategories.setText(categoriesList.get(position).getName());
        // The icon loads only when both the icon and its normal variant exist. Otherwise the image
        // view is cleared, and a load still pending for it is cancelled.
        if(categoriesList.get(position).getIconCategory() != null && categoriesList.get(position).getIconCategory().getNormal() != null) {
            String photoURL = "https:".concat(categoriesList.get(position).getIconCategory().getNormal().getUrl());
            if (photoURL != null && !photoURL.isEmpty()){
                Picasso.with(context).load(photoURL).into(holder.imgCategories);
            }
        } else {
            // Cancelling matters for recycled holders. A load started earlier for another row
            // could finish later and put that row's icon into this one.
            Picasso.with(context).cancelRequest(holder.imgCategories);
            holder.imgCategories.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // categoriesList must not be null; there is no null check here.
        return categoriesList.size();
    }

    /**
     * The new list is kept by reference, and the rows show its contents after the notify call
     * below.
     */
    public void setCategoriesList(List<AdCategories> categoriesList){
        this.categoriesList = categoriesList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_categories)
        ImageView imgCategories;
        @BindView(R.id.txt_categories)
        TextView txtCategories;
        @BindView(R.id.container)
        CardView container;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            onRowClick();
            // The font asset is loaded once per holder, when it is created, not on every bind.
            txtCategories.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Bold.ttf"));
        }

        private void onRowClick(){
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION appears while the holder is detached or waiting for layout. The
                    // click is ignored rather than used to index the list.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onRowCategoriesClick(categoriesList.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface AdCategoriesItemClickListener{
        void onRowCategoriesClick(AdCategories category);
    }

}

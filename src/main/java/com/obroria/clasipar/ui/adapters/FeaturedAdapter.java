/*
 * Shows a list of ads as horizontal rows built from row_featured, each with one picture, the
 * description and the value. Each ViewHolder binds its views with ButterKnife and sets fonts from
 * the adapter's context when created; onBindViewHolder then fills it for a position and wires the
 * row click to the ClickListener. The context is shared by font loading and Picasso image loading,
 * so it must be set before any holder is created. setProductsList swaps the whole list and redraws
 * every row.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.ViewHolder> {

    private Context context;
    private List<Ads> adsList;
    private ClickListener listener;

    public FeaturedAdapter(List<Ads> adsList, Context context, ClickListener listener){
        this.adsList = adsList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FeaturedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_featured, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FeaturedAdapter.ViewHolder holder, final int position) {
        final Ads ad = adsList.get(position);

        // A missing media list, or one with no "image" or "other" entry, falls back to
        // icon_img_normal; setting it explicitly matters because a recycled holder would otherwise
        // still show the previous ad's picture.
        if(adsList.get(position).getAdMedia() != null){
            boolean putImage = false;
            for (Ads.AdMedia adMedia : adsList.get(position).getAdMedia()){
                if(adMedia.getMediaType() != null){
                    // putImage lets only the first matching entry load; for types [video, image,
                    // other] the image entry is loaded and the other entry is skipped. Entries
                    // with a null type are ignored.
                    if((adMedia.getMediaType().equals("image") || adMedia.getMediaType().equals("other")) && !putImage){
                        putImage = true;
                        String photoURL = adMedia.getMediaFileUrl();
                        photoURL = "https:".concat(photoURL);
                        Picasso.with(context).load(photoURL).placeholder(R.drawable.ic_img_states).into(holder.imgFeatured);

                    }
                }
            }

           if(!putImage){
                holder.imgFeatured.setImageResource(R.drawable.icon_img_normal);
           }
        }else{
            holder.imgFeatured.setImageResource(R.drawable.icon_img_normal);
        }
        holder.txtFeaturedDescription.setText(ad.getDescription());
        holder.txtValueFeatured.setText(String.valueOf(ad.getValue()));

        // The ad is captured at bind time, but the position is read when the click happens, so the
        // listener gets the holder's current adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a row click does nothing.
                if (listener != null) {
                    listener.onClickListener(ad, view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    /**
     * Keeps the given list reference itself; notifyDataSetChanged rebinds every visible row.
     */
    public void setProductsList(List<Ads> adsList) {
        this.adsList = adsList;
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void onClickListener(Ads ad, View v, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_featured)
        ImageView imgFeatured;
        @BindView(R.id.txtValueFeatured)
        TextView txtValueFeatured;
        @BindView(R.id.txtFeaturedDescription)
        TextView txtFeaturedDescription;
        @BindView(R.id.txt_sell_or_rent)
        TextView txtSellOrRent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to run first, because setFonts uses the fields that ButterKnife fills
            // here.
            ButterKnife.bind(this, itemView);
            onRowClick();
            setFonts();
        }

        private void onRowClick() {

        }

        /**
         * Three typefaces are read from the assets each time a holder is created, using the outer
         * adapter's context.
         */
        private void setFonts() {
            txtValueFeatured.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtFeaturedDescription.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
            txtSellOrRent.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
        }
    }
}

/*
 * Shows a list of Ads as favorite cards in a RecyclerView, each with price, title, a rent or sell
 * label and the first picture, loaded with Picasso. Tapping a card, or choosing share or delete
 * from the card's popup menu, passes the ad at the holder's current adapter position to the
 * OnMyFavClickListener given to the constructor. The adapter keeps the list by reference. Any
 * change to it must be followed by a notify call, which setAdsList makes itself.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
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
import com.obroria.clasipar.model.Ads;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyFavoritesAdapter extends RecyclerView.Adapter<MyFavoritesAdapter.ViewHolder> {

    @BindView(R.id.btn_options)
    ImageView btnOptions;
    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * Read at bind time and at click time. Holders index into it with getAdapterPosition, so it
     * must match the positions the RecyclerView was last told about.
     */
    private List<Ads> adsList;
    private OnMyFavClickListener listener;
    private Context context;

    public MyFavoritesAdapter(List<Ads> adsList, OnMyFavClickListener listener, Context context) {
        this.adsList = adsList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_favorites, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A price of exactly "Gs. 0" is replaced by the consult-price string, and any other value
        // is shown as is. getValue must not return null here.
        if (adsList.get(position).getValue().equals("Gs. 0")) {
            holder.txtProductPrice.setText(context.getResources().getString(R.string.consultar_precio));
        } else {
            holder.txtProductPrice.setText(adsList.get(position).getValue());
        }
        holder.txtProductDescription.setText(adsList.get(position).getTitle());

        // Only the rent and sell mode strings set a label. Any other mode clears txtSellOrRent.
        if (adsList.get(position).getAdModeType().equals(context.getString(R.string.ad_mode_rent))) {
            holder.txtSellOrRent.setText(context.getString(R.string.rent));
        } else {
            if (adsList.get(position).getAdModeType().equals(context.getString(R.string.ad_mode_sell))) {
                holder.txtSellOrRent.setText(context.getString(R.string.sell));
            } else {
                holder.txtSellOrRent.setText("");
            }
        }

        if (adsList.get(position).getAdMedia() != null) {

            boolean putImage = false;

            // Only the first image-like media entry is shown
            for (Ads.AdMedia adMedia : adsList.get(position).getAdMedia()) {

                if (adMedia.getMediaType() != null) {
                    // Entries with a null type are skipped. An entry typed "other" counts like
                    // "image", and once putImage is set the loop keeps running but loads nothing
                    // more.
                    if ((adMedia.getMediaType().equals("image") || adMedia.getMediaType().equals("other")) && !putImage) {
                        putImage = true;
                        String photoURL = adMedia.getMediaFileUrl();
                        // "https:" is put directly in front of the stored URL, with no separator
                        // added.
                        photoURL = "https:".concat(photoURL);
                        // Picasso shows the placeholder until the download finishes, and the new
                        // request replaces any earlier one on this ImageView.
                        Picasso.with(context).load(photoURL).placeholder(R.drawable.ic_img_states).into(holder.imgProduct);
                    }
                }
            }

            // Set explicitly, its pending load cancelled, so a recycled holder does not keep the
            // previous row's picture.
            if(!putImage){
                Picasso.with(context).cancelRequest(holder.imgProduct);
                holder.imgProduct.setImageResource(R.drawable.icon_img_normal);
            }

        } else {
            // An ad with no media list is handled like one whose list holds no pictures.
            Picasso.with(context).cancelRequest(holder.imgProduct);
            holder.imgProduct.setImageResource(R.drawable.icon_img_normal);
        }


    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    /**
     * Inner, non-static class: it reads the adapter's adsList, listener and context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

        @BindView(R.id.img_product)
        ImageView imgProduct;
        @BindView(R.id.img_corner)
        ImageView imgCorner;
        @BindView(R.id.txt_sell_or_rent)
        TextView txtSellOrRent;
        @BindView(R.id.txt_product_price)
        TextView txtProductPrice;
        @BindView(R.id.txt_product_description)
        TextView txtProductDescription;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.btn_options)
        ImageView btnOptions;
        /**
         * Points at the holder itself and is handed to each popup, so menu picks come back to
         * onMenuItemClick.
         */
        private PopupMenu.OnMenuItemClickListener onMenuItemClickListener;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before setFonts and the card listener, because both use the
            // fields.
            ButterKnife.bind(this, itemView);
            setFonts();
            onMenuItemClickListener = this;
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is being removed or the data was reset before the
                    // next layout. The click is dropped, so get is never called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onClick(adsList.get(getAdapterPosition()));
                }
            });
        }

        /**
         * Each call loads its typeface from assets again, so every new holder reads three font
         * files.
         */
        private void setFonts() {
            txtSellOrRent.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
            txtProductPrice.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtProductDescription.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        }

        @OnClick(R.id.btn_options)
        public void onClick() {
            // Anchored to the options button. A new menu is built on every tap.
            PopupMenu popup = new PopupMenu(context, btnOptions);
            popup.setOnMenuItemClickListener(onMenuItemClickListener);
            popup.inflate(R.menu.my_favorites_context_menu);
            popup.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns true only for share and delete. Other ids, or a row no longer in the list,
            // are left for the menu to handle.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            switch (item.getItemId()) {
                case R.id.action_share:
                    listener.onShareClick(adsList.get(getAdapterPosition()));
                    return true;
                case R.id.action_delete:
                    listener.onDeleteClick(adsList.get(getAdapterPosition()));
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row, with no per-item change notices.
     */
    public void setAdsList(List<Ads> adsList) {
        this.adsList = adsList;
        notifyDataSetChanged();
    }

    /**
     * Callbacks get the Ads object taken from the list, not its position.
     */
    public interface OnMyFavClickListener {
        void onClick(Ads ad);
        void onShareClick(Ads ad);
        void onDeleteClick(Ads ad);
        void onEditClick(Ads ad);
    }
}

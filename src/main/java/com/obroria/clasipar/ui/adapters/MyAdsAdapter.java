/*
 * A `RecyclerView` adapter that shows a list of `Ads` as cards. `onBindViewHolder` turns each ad's
 * type id, status id, price, mode and first image media into the row's badge, switch, colored
 * status, price, labels and picture. Each `ViewHolder` looks up the ad at its current adapter
 * position and sends card clicks, switch taps and popup-menu choices to the shared
 * `OnMyAdsClickListener`. `adsList` is shared by binding, item count and every click handler.
 * `setAdsList` swaps the list and redraws all rows. `context` supplies resources, fonts and
 * Picasso image loading.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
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

public class MyAdsAdapter extends RecyclerView.Adapter<MyAdsAdapter.ViewHolder> {

    /**
     * Replaced wholesale by `setAdsList`; the click handlers index into it with
     * `getAdapterPosition()`, so it must match what the view was last notified of.
     */
    private List<Ads> adsList;
    private OnMyAdsClickListener listener;
    private Context context;

    /**
     * These adapter-level fields are filled only when `MyAdsAdapter$$ViewBinder` binds this
     * adapter against a source holding these ids.
     */
    @BindView(R.id.btn_options)
    ImageView btnOptions;

    @BindView(R.id.container)
    RelativeLayout container;



    public MyAdsAdapter(List<Ads> adsList, OnMyAdsClickListener listener, Context context) {
        this.adsList = adsList;
        this.listener = listener;
        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // `attachToRoot` is false because `RecyclerView` attaches the row itself; `parent` is
        // passed only so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_ads, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //ADS STATUS
        //1 - Pending
        //2 - Approved
        //3 - Rejected
        //4 - Removed
        //5 - Done

        // Type 2 is a featured ad and type 3 a premium one; any other type shows no badge.
        if (adsList.get(position).getType_id().equals("2") || adsList.get(position).getType_id().equals("3")) {

            // The switch shows whether the ad is already featured or premium.
            holder.switchOutstand.setChecked(true);

            if (adsList.get(position).getType_id().equals("2")) {

                holder.txtTypeAd.setText(this.context.getResources().getString(R.string.anuncio_destacado));
                holder.cardTypeAd.setVisibility(View.VISIBLE);
                holder.cardTypeAd.setCardBackgroundColor(this.context.getResources().getColor(R.color.orange_type_ad));

            } else {

                holder.txtTypeAd.setText(this.context.getResources().getString(R.string.anuncio_premiun));
                holder.cardTypeAd.setVisibility(View.VISIBLE);
                holder.cardTypeAd.setCardBackgroundColor(this.context.getResources().getColor(R.color.blue_type_ad));
            }
        } else {

            holder.switchOutstand.setChecked(false);
            // The badge is hidden explicitly because a recycled row may still show one from a
            // previous ad.
            holder.cardTypeAd.setVisibility(View.GONE);
        }

        holder.txtPayPending.setText(adsList.get(position).getStatusName());

        // Status ids 1 to 5 each pick a color; any other id leaves the text color unchanged, so a
        // reused row keeps whatever color it had before.
        if (adsList.get(position).getStatusId().equals("1")) {

            holder.txtPayPending.setTextColor(this.context.getResources().getColor(R.color.pendiente));
        } else if (adsList.get(position).getStatusId().equals("2")) {

            holder.txtPayPending.setTextColor(this.context.getResources().getColor(R.color.aprobado));
        } else if (adsList.get(position).getStatusId().equals("3")) {

            holder.txtPayPending.setTextColor(this.context.getResources().getColor(R.color.rechazado));

        } else if (adsList.get(position).getStatusId().equals("4")) {

            holder.txtPayPending.setTextColor(this.context.getResources().getColor(R.color.eliminado));
        } else if (adsList.get(position).getStatusId().equals("5")) {

            holder.txtPayPending.setTextColor(this.context.getResources().getColor(R.color.concretado));
        }

        // Only the exact string "Gs. 0" is replaced by the ask-for-price text; any other value,
        // including another spelling of zero, is shown as given.
        if (adsList.get(position).getValue().equals("Gs. 0")) {

            holder.txtProductPrice.setText(context.getResources().getString(R.string.consultar_precio));
        } else {

            holder.txtProductPrice.setText(adsList.get(position).getValue());
        }

        holder.txtProductDescription.setText(adsList.get(position).getTitle());

        // The mode is compared with string resources, so the item value must match them exactly. A
        // value that matches neither clears the label.
        if (adsList.get(position).getAdModeType().equals(context.getString(R.string.ad_mode_rent))) {

            holder.txtSellOrRent.setText(context.getString(R.string.rent));
        }
        else if(adsList.get(position).getAdModeType().equals(context.getString(R.string.ad_mode_sell))) {
            holder.txtSellOrRent.setText(context.getString(R.string.sell));
        }
        else {
            holder.txtSellOrRent.setText("");
        }

        // The first media item typed "image" or "other" becomes the picture, and later ones are
        // skipped. For example, with [video, image A, image B], only A loads.
        if (adsList.get(position).getAdMedia() != null) {

            boolean putImage = false;

            for (Ads.AdMedia media : adsList.get(position).getAdMedia()) {

                if (media.getMediaType() != null && (media.getMediaType().equals("image") || media.getMediaType().equals("other"))) {

                    if (!putImage) {

                        putImage = true;
                        String photoURL = media.getMediaFileUrl();
                        // The stored URL carries no scheme, so it must start with "//" for this
                        // prefix to form a valid https URL.
                        photoURL = "https:".concat(photoURL);

                        Picasso.with(context).load(photoURL).placeholder(R.drawable.ic_img_states).into(holder.imgProduct);
                    }
                }
            }

            if (!putImage) {

                // Cancelling the pending Picasso load keeps a slow request from a recycled row's
                // previous ad from overwriting the fallback image.
                Picasso.with(context).cancelRequest(holder.imgProduct);
                holder.imgProduct.setImageResource(R.drawable.icon_img_normal);
            }

        } else {

            Picasso.with(context).cancelRequest(holder.imgProduct);
            holder.imgProduct.setImageResource(R.drawable.icon_img_normal);
        }


    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    /**
     * Non-static inner class, so its handlers read the adapter's `adsList`, `listener` and
     * `context` directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

        @BindView(R.id.img_product)
        ImageView imgProduct;

        @BindView(R.id.img_corner)
        ImageView imgCorner;

        @BindView(R.id.txt_sell_or_rent)
        TextView txtSellOrRent;

        @BindView(R.id.txt_type_ad)
        TextView txtTypeAd;

        @BindView(R.id.wrapper_type_add)
        CardView cardTypeAd;

        @BindView(R.id.txt_product_price)
        TextView txtProductPrice;

        @BindView(R.id.txt_product_description)
        TextView txtProductDescription;

        @BindView(R.id.switch_outstand)
        SwitchCompat switchOutstand;

        @BindView(R.id.txt_pay_pending)
        TextView txtPayPending;

        @BindView(R.id.txt_outstand)
        TextView txtOutstand;

        @BindView(R.id.btn_options)
        ImageView btnOptions;

        @BindView(R.id.card_view)
        CardView cardView;


        /**
         * Set to this holder in the constructor and handed to each popup it opens.
         */
        private PopupMenu.OnMenuItemClickListener onMenuItemClickListener;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must run before `setFonts` and the listener setup below, which dereference
            // the bound fields.
            ButterKnife.bind(this, itemView);

            setFonts();

            onMenuItemClickListener = this;

            this.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `NO_POSITION` occurs while the row is being removed or awaits layout;
                    // returning avoids calling `adsList.get(-1)`.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onClick(adsList.get(getAdapterPosition()));
                }
            });


            this.switchOutstand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The switch acts as a request button. Tapping it on calls `onSwitchChange(ad,
                    // true)` and then turns it back off 1000 ms later. Tapping it off is undone at
                    // once, so the listener never receives false.
                    if (switchOutstand.isChecked()) {

                        listener.onSwitchChange(adsList.get(getAdapterPosition()), true);
                        switchOutstand.setChecked(true);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                switchOutstand.setChecked(false);
                            }
                        }, 1000);

                    } else {
                        switchOutstand.setChecked(true);
                    }
                }
            });

        }


        /**
         * A new `Typeface` is built from assets for every holder created; a missing asset file
         * makes holder creation throw.
         */
        private void setFonts(){

            txtSellOrRent.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf"));
            txtProductPrice.setTypeface(Typeface.createFromAsset(context.getAssets(),"Montserrat-Bold.otf"));
            txtProductDescription.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf"));
            txtOutstand.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf"));
            txtPayPending.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf"));
        }


        @OnClick(R.id.btn_options)
        public void onClick() {

            // The popup is anchored to the options button and routes choices to `onMenuItemClick`
            // through the stored listener.
            PopupMenu popup = new PopupMenu(context, btnOptions);
            //Inflating the Popup using xml file
            popup.setOnMenuItemClickListener(this.onMenuItemClickListener);
            popup.inflate(R.menu.my_ads_context_menu);
            popup.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Returning true marks the item as handled. Ids outside this menu, or a row no longer
            // in the list, return false.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            switch (item.getItemId()) {

                case R.id.action_share:

                    listener.onShareClick(adsList.get(getAdapterPosition()));
                    return true;
                case R.id.action_edit:

                    listener.onEditClick(adsList.get(getAdapterPosition()));
                    return true;
                case R.id.action_delete:

                    listener.onDeleteClick(adsList.get(getAdapterPosition()));
                    return true;

                case R.id.action_statistics:

                    listener.onStatisticsClick(adsList.get(getAdapterPosition()));
                    return true;

                case R.id.action_refresh_date:

                    listener.onRefreshClick(adsList.get(getAdapterPosition()));
                    return true;

                case R.id.action_concretar:

                    // This menu choice also passes the position read here alongside the ad.
                    listener.onConcretarClick(adsList.get(getAdapterPosition()), getAdapterPosition());
                    return true;

                default:
                    return false;
            }
        }
    }


    public interface OnMyAdsClickListener {

        void onClick(Ads ads);

        void onShareClick(Ads ads);

        void onEditClick(Ads ads);

        void onDeleteClick(Ads ads);

        void onStatisticsClick(Ads ads);

        void onRefreshClick(Ads ads);

        void onSwitchChange(Ads ads, boolean active);

        void onConcretarClick(Ads ads, int position);
    }


    /**
     * There is no diffing: each row is rebound, and any position held by a click handler refers to
     * the new list.
     */
    public void setAdsList(List<Ads> adsList) {

        this.adsList = adsList;
        this.notifyDataSetChanged();
    }
}

/*
 * Adapts a list of Ads entries to RecyclerView rows in one of three layout modes fixed at
 * construction. getItemViewType sorts each entry into a listing row, one of three ad slots or the
 * loading footer. onCreateViewHolder crosses that type with the mode to pick a layout and holder
 * class. onBindViewHolder then dispatches on the holder class: it fills listings with text, price,
 * label and one Picasso image, or it sizes a PublisherAdView and loads a stored request. The same
 * list backs positions, binding and click lookups until setAdsList replaces it.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item types produced by getItemViewType and read back in onCreateViewHolder: a listing row,
     * the loading footer and three ad slots.
     */
    private static final int TYPE_NORMAL_AD = 0;
    private static final int TYPE_PROGRESS = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_AD_1 = 3;
    private static final int TYPE_AD_2 = 4;
    /**
     * Used for string and drawable resources, font assets and Picasso calls.
     */
    private Context context;
    /**
     * Entries indexed by adapter position. An entry with a null id is shown as the loading footer,
     * and one with id publisher_ad is shown as an ad slot.
     */
    private List<Ads> adsList;
    /**
     * Layout mode. onCreateViewHolder reads it as this.viewType because that method's parameter of
     * the same name is the item type and hides this field.
     */
    private int viewType;
    /**
     * Called by ViewHolder when a listing row's container is tapped.
     */
    private SearchItemClickListener listener;
    /**
     * One request per ad holder class. Each is built once in the constructor and passed to loadAd
     * on every bind of that class, so scrolling reuses it instead of building a new one.
     */
    private PublisherAdRequest adRequestGrid;
    private PublisherAdRequest adRequestGrid1;
    private PublisherAdRequest adRequestGrid2;
    private PublisherAdRequest adRequestList;
    private PublisherAdRequest adRequestList1;
    private PublisherAdRequest adRequestList2;
    private PublisherAdRequest adRequestFull1;
    private PublisherAdRequest adRequestFull;
    private PublisherAdRequest adRequestFull2;

    public SearchAdapter(Context context, int viewType, List<Ads> adsList,
                         SearchItemClickListener listener) {
        this.context = context;
        this.adsList = adsList;
        this.viewType = viewType;
        this.listener = listener;
        // The builders are given no options, so each request is a default request.
        adRequestGrid = new PublisherAdRequest.Builder().build();
        adRequestGrid1 = new PublisherAdRequest.Builder().build();
        adRequestGrid2 = new PublisherAdRequest.Builder().build();

        adRequestList = new PublisherAdRequest.Builder().build();
        adRequestList1 = new PublisherAdRequest.Builder().build();
        adRequestList2 = new PublisherAdRequest.Builder().build();

        adRequestFull = new PublisherAdRequest.Builder().build();
        adRequestFull1 = new PublisherAdRequest.Builder().build();
        adRequestFull2 = new PublisherAdRequest.Builder().build();
    }

    /**
     * The returned layout depends on both the item type and this.viewType, so the same type gives
     * a different row in each mode.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every type except TYPE_PROGRESS lands here. Example: mode 1 with type TYPE_AD_1 (3)
        // inflates row_grid_ad_1 and returns ViewHolderAdGrid1, while mode 1 with TYPE_NORMAL_AD
        // (0) returns a ViewHolder over row_search_grid.
        if (viewType == TYPE_NORMAL_AD || viewType == TYPE_AD || viewType == TYPE_AD_1 || viewType == TYPE_AD_2) {
            View v = null;
            // this.viewType: 0 = list, 1 = grid, 2 = full
            switch (this.viewType) {
                case 0:
                    if (viewType == TYPE_NORMAL_AD) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search_list, viewGroup, false);
                        return new ViewHolder(v);
                    } else if (viewType == TYPE_AD) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_ad, viewGroup, false);
                        return new ViewHolderAdList(v);
                    } else if (viewType == TYPE_AD_1) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_ad_1, viewGroup, false);
                        return new ViewHolderAdList1(v);
                    } else if (viewType == TYPE_AD_2) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_ad_2, viewGroup, false);
                        return new ViewHolderAdList2(v);
                    }
                case 1:
                    if (viewType == TYPE_NORMAL_AD) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search_grid, viewGroup, false);
                        return new ViewHolder(v);
                    } else if (viewType == TYPE_AD) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grid_ad, viewGroup, false);
                        return new ViewHolderAdGrid(v);
                    } else if (viewType == TYPE_AD_1) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grid_ad_1, viewGroup, false);
                        return new ViewHolderAdGrid1(v);
                    } else if (viewType == TYPE_AD_2) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grid_ad_2, viewGroup, false);
                        return new ViewHolderAdGrid2(v);
                    }
                case 2:
                    if (viewType == TYPE_NORMAL_AD) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search_full, viewGroup, false);
                        return new ViewHolder(v);
                    } else if (viewType == TYPE_AD) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_full_ad, viewGroup, false);
                        return new ViewHolderAdFull(v);
                    } else if (viewType == TYPE_AD_1) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_full_ad_1, viewGroup, false);
                        return new ViewHolderAdFull1(v);
                    } else if (viewType == TYPE_AD_2) {
                        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_full_ad_2, viewGroup, false);
                        return new ViewHolderAdFull2(v);
                    }
            }
            // Reached only when this.viewType is not 0, 1 or 2, because in those modes one branch
            // returns for each type that passed the test above.
            holder = new ViewHolder(v);
        } else {
            // The footer row is the same in every layout mode.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_bar_item, viewGroup, false);
            // This runs on the first pre-draw, once the row is in the list. In a staggered grid
            // it makes the footer span every column, then
            // forces spans to be recomputed.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Under any other layout manager the params fail this test, and the listener
                    // only removes itself.
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                        StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                        sglp.setFullSpan(true);
                        view.setLayoutParams(sglp);
                        // viewGroup is the parent the holder was created for; it is cast to
                        // RecyclerView here to reach the manager that produced these params.
                        StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) ((RecyclerView) viewGroup).getLayoutManager();
                        lm.invalidateSpanAssignments();
                    }
                    // Removing itself makes this a one-time step per inflated footer, and
                    // returning true lets the current frame draw.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    /**
     * Reading the chained ternaries from the outside in: a null id gives TYPE_PROGRESS, and an id
     * other than publisher_ad gives TYPE_NORMAL_AD. For publisher_ad the value picks the slot:
     * busqueda gives TYPE_AD, busqueda_1 gives TYPE_AD_1, busqueda_2 gives TYPE_AD_2, and any
     * other value gives TYPE_AD. An ad entry with a null value throws, because equals is called on
     * it.
     */
    @Override
    public int getItemViewType(int position) {
        return adsList.get(position).getId() != null ? adsList.get(position).getId().equals("publisher_ad") ?
                adsList.get(position).getValue().equals("busqueda") ? TYPE_AD :
                        adsList.get(position).getValue().equals("busqueda_1") ? TYPE_AD_1 :
                                adsList.get(position).getValue().equals("busqueda_2") ? TYPE_AD_2 : TYPE_AD : TYPE_NORMAL_AD : TYPE_PROGRESS;
    }

    /**
     * Dispatches on the holder's class rather than the item type. Each ad class gets a fixed size
     * and its own stored request, and listing rows are filled from the entry at position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder adHolder = (ViewHolder) holder;
            // Recomputes the item type from the entry, so a ViewHolder is only filled when its
            // entry is an ordinary listing.
            if (getItemViewType(position) == TYPE_NORMAL_AD) {
                adHolder.txtDescription.setText(adsList.get(position).getTitle());
                // A value of exactly Gs. 0 is replaced by the consultar_precio string, and any
                // other value is shown unchanged. A null value throws here.
                if (adsList.get(position).getValue().equals("Gs. 0")) {
                    adHolder.txtValue.setText(context.getResources().getString(R.string.consultar_precio));
                } else {
                    adHolder.txtValue.setText(adsList.get(position).getValue());
                }
                // Any mode other than rent or sell clears the label.
                if (adsList.get(position).getAdModeType().equals(context.getString(R.string.ad_mode_rent))) {
                    adHolder.txtSellOrRent.setText(context.getString(R.string.rent));
                } else if (adsList.get(position).getAdModeType().equals(context.getString(R.string.ad_mode_sell))) {
                    adHolder.txtSellOrRent.setText(context.getString(R.string.sell));
                } else {
                    adHolder.txtSellOrRent.setText("");
                }
                // Uses the first media item whose type is image or other. putImage then blocks
                // later matches, so at most one load starts per bind, and items with a null type
                // are skipped.
                if (adsList.get(position).getAdMedia() != null) {
                    boolean putImage = false;
                    for (Ads.AdMedia adMedia : adsList.get(position).getAdMedia()) {
                        if (adMedia.getMediaType() != null) {
                            if ((adMedia.getMediaType().equals("image") || adMedia.getMediaType().equals("other")) && !putImage) {
                                putImage = true;
                                String photoURL = adMedia.getMediaLargeUrl();
                                // Prepends the http: scheme, so the stored URL must begin with //
                                // for the result to be a complete address.
                                photoURL = "http:".concat(photoURL);
                                // Picasso shows the placeholder until the image arrives. Loading
                                // into the same ImageView replaces any request still pending from
                                // this recycled row.
                                Picasso.with(context)
                                        .load(photoURL)
                                        .placeholder(R.drawable.ic_img_states)
                                        .into(adHolder.imgProduct);
                            }
                        }
                    }
                    // No matching media: the pending Picasso load is cancelled before the default
                    // icon is set, so a late result from an earlier bind of this recycled view
                    // cannot overwrite it.
                    if (!putImage) {
                        Picasso.with(context).cancelRequest(adHolder.imgProduct);
                        adHolder.imgProduct.setImageResource(R.drawable.icon_img_normal);
                    }
                } else {
                    // The same reset applies when the entry has no media list at all.
                    Picasso.with(context).cancelRequest(adHolder.imgProduct);
                    adHolder.imgProduct.setImageResource(R.drawable.icon_img_normal);
                }
            }
        } else if (holder instanceof ViewHolderAdGrid) {
            ViewHolderAdGrid adHolderAd = (ViewHolderAdGrid) holder;
            // Grid ad holders are only created in mode 1, and this cast requires a
            // StaggeredGridLayoutManager there. Full span makes the ad cover every column instead
            // of a single cell.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) adHolderAd.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            // AdSize takes width and height in dp. The base slot is 320 by 50 here and in list
            // mode, slots 1 and 2 are 320 by 100, and every full-mode slot is 300 by 250.
            adHolderAd.publisherAdView.setAdSizes(new AdSize(320, 50));
            adHolderAd.publisherAdView.loadAd(adRequestGrid);
        } else if (holder instanceof ViewHolderAdGrid1) {
            ViewHolderAdGrid1 adHolderAd = (ViewHolderAdGrid1) holder;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) adHolderAd.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            adHolderAd.publisherAdView.setAdSizes(new AdSize(320, 100));
            adHolderAd.publisherAdView.loadAd(adRequestGrid1);
        } else if (holder instanceof ViewHolderAdGrid2) {
            ViewHolderAdGrid2 adHolderAd = (ViewHolderAdGrid2) holder;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) adHolderAd.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            adHolderAd.publisherAdView.setAdSizes(new AdSize(320, 100));
            adHolderAd.publisherAdView.loadAd(adRequestGrid2);
        } else if (holder instanceof ViewHolderAdList) {
            ViewHolderAdList adHolderAd = (ViewHolderAdList) holder;
            // List ad rows keep their default layout params, so no span change is made.
            adHolderAd.publisherAdView.setAdSizes(new AdSize(320, 50));
            adHolderAd.publisherAdView.loadAd(adRequestList);
        } else if (holder instanceof ViewHolderAdList1) {
            ViewHolderAdList1 adHolderAd = (ViewHolderAdList1) holder;
            adHolderAd.publisherAdView.setAdSizes(new AdSize(320, 100));
            adHolderAd.publisherAdView.loadAd(adRequestList1);
        } else if (holder instanceof ViewHolderAdList2) {
            ViewHolderAdList2 adHolderAd = (ViewHolderAdList2) holder;
            adHolderAd.publisherAdView.setAdSizes(new AdSize(320, 100));
            adHolderAd.publisherAdView.loadAd(adRequestList2);
        } else if (holder instanceof ViewHolderAdFull) {
            ViewHolderAdFull adHolderAd = (ViewHolderAdFull) holder;
            adHolderAd.publisherAdView.setAdSizes(new AdSize(300, 250));
            adHolderAd.publisherAdView.loadAd(adRequestFull);
        } else if (holder instanceof ViewHolderAdFull1) {
            ViewHolderAdFull1 adHolderAd = (ViewHolderAdFull1) holder;
            adHolderAd.publisherAdView.setAdSizes(new AdSize(300, 250));
            adHolderAd.publisherAdView.loadAd(adRequestFull2);
        } else if (holder instanceof ViewHolderAdFull2) {
            ViewHolderAdFull2 adHolderAd = (ViewHolderAdFull2) holder;
            adHolderAd.publisherAdView.setAdSizes(new AdSize(300, 250));
            adHolderAd.publisherAdView.loadAd(adRequestFull2);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, ad slots and footer included, since all of them sit in adsList.
        return adsList.size();
    }

    /**
     * Swaps in a new list reference and rebinds every visible row. Nothing is diffed, so even a
     * small change redraws everything.
     */
    public void setAdsList(List<Ads> adsList) {
        this.adsList = adsList;
        notifyDataSetChanged();
    }

    /**
     * Receives the Ads entry at the tapped position; only ViewHolder rows register a click
     * handler.
     */
    public interface SearchItemClickListener {
        void onItemClick(Ads ads);
    }

    /**
     * Holder for ordinary listings in all three modes. It is an inner class so it can reach
     * context, adsList and listener. Every listing layout must contain the four bound ids and
     * R.id.container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_product)
        ImageView imgProduct;
        @BindView(R.id.txt_sell_or_rent)
        TextView txtSellOrRent;
        @BindView(R.id.txt_product_price)
        TextView txtValue;
        @BindView(R.id.txt_product_description)
        TextView txtDescription;
        private View container;

        public ViewHolder(View view) {
            super(view);
            // Must run before setFonts, which dereferences the bound fields.
            ButterKnife.bind(this, view);
            container = view.findViewById(R.id.container);
            // The handler is set once per holder rather than per bind, so the entry is looked up
            // only when the row is tapped.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder has no current data
                    // position, for example after removal but before the next layout. Returning
                    // here avoids get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onItemClick(adsList.get(getAdapterPosition()));
                }
            });
            setFonts();
        }

        /**
         * Loads three typefaces from assets for every new holder; a missing asset file makes
         * createFromAsset throw while the holder is being created.
         */
        private void setFonts() {
            txtValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtDescription.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
            txtSellOrRent.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
        }
    }

    /**
     * Static because it needs no adapter state. It wraps the progress_bar_item footer and exposes
     * its bar through getProgressBar.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer)
        ProgressBar progressBar;

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each ad holder binds the single publisher_ad_view in its layout. They are separate classes
     * so onBindViewHolder can tell slot and mode apart by instanceof and choose the size and
     * request. This one is the grid base slot, from row_grid_ad.
     */
    public class ViewHolderAdGrid extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdGrid(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Grid slot 1 holder, inflated from row_grid_ad_1 and sized 320 by 100.
     */
    public class ViewHolderAdGrid1 extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdGrid1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Grid slot 2 holder, inflated from row_grid_ad_2 and sized 320 by 100.
     */
    public class ViewHolderAdGrid2 extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdGrid2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * List base slot holder, inflated from row_list_ad and sized 320 by 50.
     */
    public class ViewHolderAdList extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdList(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * List slot 1 holder, inflated from row_list_ad_1 and sized 320 by 100.
     */
    public class ViewHolderAdList1 extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdList1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * List slot 2 holder, inflated from row_list_ad_2 and sized 320 by 100.
     */
    public class ViewHolderAdList2 extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdList2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Full-mode base slot holder, inflated from row_full_ad and sized 300 by 250.
     */
    public class ViewHolderAdFull extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdFull(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Full-mode slot 1 holder, inflated from row_full_ad_1 and sized 300 by 250.
     */
    public class ViewHolderAdFull1 extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdFull1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Full-mode slot 2 holder, inflated from row_full_ad_2 and sized 300 by 250.
     */
    public class ViewHolderAdFull2 extends RecyclerView.ViewHolder {
        @BindView(R.id.publisher_ad_view)
        PublisherAdView publisherAdView;

        public ViewHolderAdFull2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Builds the home screen list from MainList entries, each shown as one of three row kinds chosen
 * from its header title: a titled horizontal strip of ads, a publisher ad banner, or a "portada"
 * row. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and the
 * ViewHolder looks up only the views that kind uses. Strip rows get a new FeaturedAdapter over the
 * entry's ads on every bind and pass the shared click listener through. Banner rows load the
 * single ad request built in the constructor.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.MainList;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_AD = 1;
    public static final int ITEM_TYPE_AD_PORTADA = 2;

    private PublisherAdRequest adRequest;
    private Context context;
    private FeaturedAdapter.ClickListener listener;
    private List<MainList> mainList;

    public MainAdapter(Context context, List<MainList> mainList, FeaturedAdapter.ClickListener listener){
        this.context = context;
        this.mainList = mainList;
        this.listener = listener;
        // Built once and reused for every banner row that is bound.
        adRequest = new PublisherAdRequest.Builder().build();
    }

    @Override
    public MainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns these three values, so one of the branches always inflates
        // a layout.
        if(viewType == ITEM_TYPE_NORMAL){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_menu, parent, false);
        }else if(viewType == ITEM_TYPE_AD){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_menu_ad, parent, false);
        }else if(viewType == ITEM_TYPE_AD_PORTADA){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_menu_ad_portada, parent, false);
        }

        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MainAdapter.ViewHolder holder, final int position) {
        if(getItemViewType(position) == ITEM_TYPE_NORMAL){
            // A new layout manager and adapter are set on each bind, replacing whatever a recycled
            // holder was showing.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            FeaturedAdapter featuredAdapter = new FeaturedAdapter(mainList.get(position).getAdsList(), context, listener);
            holder.txtHeader.setText(mainList.get(position).getHeaderTitle() );
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setAdapter(featuredAdapter);
        }else if(getItemViewType(position) == ITEM_TYPE_AD){
            // The ad is requested again each time a banner row is bound, including rebinding after
            // recycling; "portada" rows need no work on bind.
            holder.publisherAdView.loadAd(adRequest);

        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // A non-null title other than "portada" gives a strip row, "portada" gives AD_PORTADA, and
        // a null title gives AD; for titles ["Autos", null, "portada"] the types are 0, 1, 2.
        return mainList.get(position).getHeaderTitle() != null && !mainList.get(position).getHeaderTitle().equals("portada") ? ITEM_TYPE_NORMAL: (mainList.get(position).getHeaderTitle() != null && mainList.get(position).getHeaderTitle().equals("portada") ? ITEM_TYPE_AD_PORTADA: ITEM_TYPE_AD);
    }


    @Override
    public int getItemCount() {
        return mainList.size();
    }

    /**
     * Keeps the given list reference and rebinds every visible row.
     */
    public void setMainList(List<MainList> mainList) {
        this.mainList = mainList;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtHeader;
        private RecyclerView recyclerView;
        private PublisherAdView publisherAdView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            // Only the views for this row kind are looked up; the other fields stay null, and a
            // "portada" holder looks up none.
            if(viewType == ITEM_TYPE_NORMAL){
                txtHeader = (TextView) itemView.findViewById(R.id.txt_header);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
                // The header font is read from the assets once per strip holder created.
                txtHeader.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            }else if(viewType == ITEM_TYPE_AD){
                publisherAdView = (PublisherAdView) itemView.findViewById(R.id.publisher_ad_view);
            }



        }
    }
}

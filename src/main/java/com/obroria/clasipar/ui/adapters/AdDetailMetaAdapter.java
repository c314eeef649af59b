/*
 * Shows an ad's metadata as a RecyclerView list of label and value rows. metaKeysList sets the
 * order of the rows, and each key is looked up in the adMetadata map to get that row's label and
 * value. setLists swaps both collections together and redraws the list. Each row's holder binds
 * its two text views and sets their fonts once, when it is created.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;

import java.util.HashMap;
import java.util.List;

public class AdDetailMetaAdapter extends RecyclerView.Adapter<AdDetailMetaAdapter.ViewHolder> {
    private HashMap<String, Ads.AdMetadataObject> adMetadata;
    private List<String> metaKeysList;
    private Context context;

    //Constructor a ultizar por el adapter
    public AdDetailMetaAdapter(Context context,List<String> metaKeysList, HashMap<String, Ads.AdMetadataObject> adMetadata){
        this.context = context;
        this.metaKeysList = metaKeysList;
        this.adMetadata = adMetadata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detail_ad_metakeys,parent,false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
            if(adMetadata != null) {
                // Each key in metaKeysList at this position must exist in adMetadata. A missing
                // key makes get return null, and the getLabel call then throws.
                holder.txtTitle.setText(adMetadata.get(metaKeysList.get(position)).getLabel());
                holder.txtValue.setText(adMetadata.get(metaKeysList.get(position)).getValue());
            }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the map's size, not from the key list, so both must hold the
        // same number of entries. A null map gives an empty list.
        return adMetadata != null ? adMetadata.size() : 0;
    }

    public void setLists(HashMap<String, Ads.AdMetadataObject> adMetadata,List<String> metaKeysList){
        this.adMetadata = adMetadata;
        this.metaKeysList = metaKeysList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_value)
        TextView txtValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            setFonts();
        }

        private void setFonts(){
            txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf"));
            txtValue.setTypeface(Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf"));
        }
    }
}

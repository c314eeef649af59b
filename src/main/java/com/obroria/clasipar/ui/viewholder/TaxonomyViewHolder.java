/*
 * Shows one taxonomy entry as a label and a value. The constructor binds both views, stores the
 * context and sets their fonts once. configureItem then writes the label and the first value's
 * name for each item shown, so the item must not be null.
 */
package com.obroria.clasipar.ui.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.utils.recyclerview.BaseRecyclerViewHolder;

public class TaxonomyViewHolder extends BaseRecyclerViewHolder<TaxonomyPopulate> {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_value)
    TextView txtValue;

    private Context context;


    public TaxonomyViewHolder(View itemView) {
        super(itemView);
        // Binding and the context assignment both come before setFonts, which needs the bound
        // views and the context.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        setFonts();
    }

    @Override
    protected void configureItem(TaxonomyPopulate item) {
        txtTitle.setText(item.getLabel());
        // getValues() must hold at least one entry. Only the first entry is shown.
        txtValue.setText(item.getValues().get(0).getName());
    }


    /**
     * Each call loads two new Typefaces from assets: a regular face for the title and a light face
     * for the value.
     */
    private void setFonts() {
        txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
        txtValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
    }
}

/*
 * Shows a Location's name in a single text view. The constructor binds the view, and configureItem
 * sets its text each time an item is shown, so the item must not be null.
 */
package com.obroria.clasipar.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.utils.IcoBaseHolder;

public class LocationViewHolder extends IcoBaseHolder<Location> {

    @BindView(R.id.text)
    TextView text;

    public LocationViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }

    @Override
    protected void configureItem(Location item) {
        text.setText(item.getLocationName());
    }
}

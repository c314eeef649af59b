/*
 * Shows the label of one Filter.ModeType.Value in a spinner row. The constructor binds the single
 * text view, and configureItem writes the item's label into it each time an entry is shown, so the
 * item must not be null.
 */
package com.obroria.clasipar.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Filter;
import com.obroria.clasipar.utils.IcoBaseHolder;

public class ModeSpinnerViewHolder extends IcoBaseHolder<Filter.ModeType.Value> {

    @BindView(R.id.text)
    TextView textView;

    public ModeSpinnerViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }

    @Override
    protected void configureItem(Filter.ModeType.Value item) {
        textView.setText(item.getLabel());
    }
}

/*
 * Looks up the row views of a MyFavoritesAdapter.ViewHolder by id, assigns them to its fields, and
 * wires the btn_options view to the holder's onClick. bind returns an InnerUnbinder that remembers
 * the options button. Its unbind detaches the click listener and nulls every bound field. Calls go
 * bind first, then at most one unbind.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MyFavoritesAdapter$ViewHolder$$ViewBinder<T extends MyFavoritesAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    @SuppressWarnings("ResourceType")
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.btn_options, "field 'btnOptions' and method 'onClick'");
        target.btnOptions = finder.castView(view, R.id.btn_options, "field 'btnOptions'");
        // Kept in the unbinder so the listener can be detached from the view itself rather than
        // through the target field.
        unbinder.btnOptionsView = view;
        // The debouncing listener drops clicks that follow too closely on an earlier one, then
        // forwards to target.onClick, which opens the popup menu.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        // Each required lookup fails with the quoted field name if the layout lacks the id or the
        // view is of another type.
        view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
        target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
        view = finder.findRequiredView(source, R.id.img_corner, "field 'imgCorner'");
        target.imgCorner = finder.castView(view, R.id.img_corner, "field 'imgCorner'");
        view = finder.findRequiredView(source, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
        target.txtSellOrRent = finder.castView(view, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
        view = finder.findRequiredView(source, R.id.txt_product_price, "field 'txtProductPrice'");
        target.txtProductPrice = finder.castView(view, R.id.txt_product_price, "field 'txtProductPrice'");
        view = finder.findRequiredView(source, R.id.txt_product_description, "field 'txtProductDescription'");
        target.txtProductDescription = finder.castView(view, R.id.txt_product_description, "field 'txtProductDescription'");
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MyFavoritesAdapter.ViewHolder> implements Unbinder {
        private T target;

        View btnOptionsView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a second unbind; target is nulled after clearing, so the unbinder no
            // longer holds the holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // The listener is removed before the fields are cleared, so the button stops calling
            // into the holder.
            btnOptionsView.setOnClickListener(null);
            target.btnOptions = null;
            target.imgProduct = null;
            target.imgCorner = null;
            target.txtSellOrRent = null;
            target.txtProductPrice = null;
            target.txtProductDescription = null;
            target.cardView = null;
        }
    }
}

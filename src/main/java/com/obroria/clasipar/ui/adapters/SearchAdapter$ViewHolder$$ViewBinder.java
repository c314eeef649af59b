/*
 * Fills and clears the four view fields of SearchAdapter.ViewHolder. bind resolves each id in the
 * row, casts the view to the field's type and assigns it, then returns an unbinder that keeps the
 * holder until unbind nulls all four fields. The holder's constructor calls ButterKnife.bind,
 * which applies this class.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each of these ids must exist in every listing layout that uses ViewHolder; a missing one
    // stops binding with an error naming the field.
    view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
    target.txtSellOrRent = finder.castView(view, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
    // The price id is bound to the field named txtValue.
    view = finder.findRequiredView(source, R.id.txt_product_price, "field 'txtValue'");
    target.txtValue = finder.castView(view, R.id.txt_product_price, "field 'txtValue'");
    view = finder.findRequiredView(source, R.id.txt_product_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_product_description, "field 'txtDescription'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The holder reference is dropped after clearing, so a second unbind throws instead of
      // touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgProduct = null;
      target.txtSellOrRent = null;
      target.txtValue = null;
      target.txtDescription = null;
    }
  }
}

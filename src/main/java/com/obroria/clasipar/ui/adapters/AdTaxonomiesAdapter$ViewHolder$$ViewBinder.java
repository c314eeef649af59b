/*
 * Wires the four views of a taxonomy row into its view holder by resource id: title, value, card
 * and delete button. It returns an unbinder that later clears them. Each view is looked up in
 * source as required and cast to its field's type. The unbinder keeps the holder until unbind,
 * which nulls all four fields.
 */
package com.obroria.clasipar.ui.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class AdTaxonomiesAdapter$ViewHolder$$ViewBinder<T extends AdTaxonomiesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    AdTaxonomiesAdapter$ViewHolder$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_value, "field 'txtValue'");
    target.txtValue = finder.castView(view, R.id.txt_value, "field 'txtValue'");
    // cardView and btnDeleteTag have to be bound here, because the holder's constructor attaches
    // click listeners to them right after binding.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.btnDeleteTag, "field 'btnDeleteTag'");
    target.btnDeleteTag = finder.castView(view, R.id.btnDeleteTag, "field 'btnDeleteTag'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AdTaxonomiesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so calling it again throws instead of
      // touching a holder that has already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtTitle = null;
      target.txtValue = null;
      target.cardView = null;
      target.btnDeleteTag = null;
    }
  }
}

/*
 * Binds the four views of a featured row holder by resource id and returns an object that later
 * clears them. bind looks up each required view through the Finder and casts it into the holder
 * field of the same name; createUnbinder supplies the returned object. That object keeps the
 * target until unbind is called, after which the target reference is dropped.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class FeaturedAdapter$ViewHolder$$ViewBinder<T extends FeaturedAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is fetched as required, so a layout without that id fails here; the quoted field
    // name labels which binding was being made.
    view = finder.findRequiredView(source, R.id.img_featured, "field 'imgFeatured'");
    target.imgFeatured = finder.castView(view, R.id.img_featured, "field 'imgFeatured'");
    view = finder.findRequiredView(source, R.id.txtValueFeatured, "field 'txtValueFeatured'");
    target.txtValueFeatured = finder.castView(view, R.id.txtValueFeatured, "field 'txtValueFeatured'");
    view = finder.findRequiredView(source, R.id.txtFeaturedDescription, "field 'txtFeaturedDescription'");
    target.txtFeaturedDescription = finder.castView(view, R.id.txtFeaturedDescription, "field 'txtFeaturedDescription'");
    view = finder.findRequiredView(source, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
    target.txtSellOrRent = finder.castView(view, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FeaturedAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields that bind assigned, letting the views be released while the
     * holder object lives on.
     */
    protected void unbind(T target) {
      target.imgFeatured = null;
      target.txtValueFeatured = null;
      target.txtFeaturedDescription = null;
      target.txtSellOrRent = null;
    }
  }
}

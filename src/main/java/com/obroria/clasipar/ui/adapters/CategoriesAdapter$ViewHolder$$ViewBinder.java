/*
 * Wires a category row's icon, name and container card into its view holder by resource id, and
 * returns an unbinder that later releases them. Each view is required and cast to its field's
 * type. unbind nulls the three fields and can run only once, since the held target is cleared
 * after the first call.
 */
package com.obroria.clasipar.ui.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class CategoriesAdapter$ViewHolder$$ViewBinder<T extends CategoriesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    CategoriesAdapter$ViewHolder$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_categories, "field 'imgCategories'");
    target.imgCategories = finder.castView(view, R.id.img_categories, "field 'imgCategories'");
    view = finder.findRequiredView(source, R.id.txt_categories, "field 'txtCategories'");
    target.txtCategories = finder.castView(view, R.id.txt_categories, "field 'txtCategories'");
    // container must be bound here because the holder's constructor sets its click listener right
    // after binding.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CategoriesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgCategories = null;
      target.txtCategories = null;
      target.container = null;
    }
  }
}

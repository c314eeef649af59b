/*
 * Copies the fragment's three layout views into its fields by resource id, and Finder fails at
 * once when a view is missing or has the wrong type. bind returns an Unbinder that later sets
 * those same fields back to null. bind needs the fragment's view to exist first, and unbind may be
 * called only once.
 */
package com.obroria.clasipar.ui.fragments.myFavorites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MyFavoritesFragment$$ViewBinder<T extends MyFavoritesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.myFavoritesLayout, "field 'myFavoritesLayout'");
    target.myFavoritesLayout = finder.castView(view, R.id.myFavoritesLayout, "field 'myFavoritesLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyFavoritesFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind set; it is a protected hook that subclasses can
     * override.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.progressBar = null;
      target.myFavoritesLayout = null;
    }
  }
}

/*
 * Binds four views from the layout onto the fragment's fields by resource id, casting each to its
 * field's type. bind returns an unbinder holding the fragment, and the unbinder's unbind clears
 * the same four fields again. It can be used once.
 */
package com.obroria.clasipar.ui.fragments.mySearchs;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

/**
 * Each required view is looked up and then cast, so a missing id or a view of the wrong type fails
 * here, at bind time.
 */
public class MySearchFragment$$ViewBinder<T extends MySearchFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.mySearchLayout, "field 'mySearchLayout'");
    target.mySearchLayout = finder.castView(view, R.id.mySearchLayout, "field 'mySearchLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MySearchFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields that bind set.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.cardview = null;
      target.progressBar = null;
      target.mySearchLayout = null;
    }
  }
}

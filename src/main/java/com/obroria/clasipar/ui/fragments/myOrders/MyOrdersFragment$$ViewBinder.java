/*
 * Wires MyOrdersFragment's recycler view, progress bar and root layout fields to views in an
 * inflated layout. bind finds each required id, casts the view to the field type, assigns it and
 * returns an InnerUnbinder; that unbinder's unbind nulls those three fields once and throws
 * IllegalStateException on any later call.
 */
package com.obroria.clasipar.ui.fragments.myOrders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MyOrdersFragment$$ViewBinder<T extends MyOrdersFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail, with the quoted field label in its message.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.myOrdersLayout, "field 'myOrdersLayout'");
    target.myOrdersLayout = (RelativeLayout) finder.castView(view, R.id.myOrdersLayout, "field 'myOrdersLayout'");
    return unbinder;
  }

  /**
   * Subtypes may override this to supply a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyOrdersFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the fragment and marks the bindings as cleared for the
      // check above.
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.progressBar = null;
      target.myOrdersLayout = null;
    }
  }
}

/*
 * Binds three view fields of a MyAdsFragment from a source view and later clears them. bind looks
 * up each id as a required view, casts it into the matching field, and returns the unbinder made
 * by createUnbinder. That unbinder's unbind nulls the same three fields and drops its own
 * reference to the fragment, so calling it a second time throws IllegalStateException.
 */
package com.obroria.clasipar.ui.fragments.myAds;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MyAdsFragment$$ViewBinder<T extends MyAdsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and createUnbinder is protected, so a subclass
    // can return an InnerUnbinder subtype whose unbind(T) clears further fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view1;
    view1 = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view1, R.id.recycler_view, "field 'recyclerView'");
    view1 = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view1, R.id.progress_bar, "field 'progressBar'");
    view1 = finder.findRequiredView(source, R.id.myAdsLayout, "field 'myAdsLayout'");
    target.myAdsLayout = finder.castView(view1, R.id.myAdsLayout, "field 'myAdsLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyAdsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears only the fields that bind set, in the same order, so the fragment holds no views once
     * the bindings are released.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.progressBar = null;
      target.myAdsLayout = null;

    }
  }
}

/*
 * Binds and releases the ad view field of SearchAdapter.ViewHolderAdList2. bind resolves
 * R.id.publisher_ad_view in the row, casts it to PublisherAdView and stores it. The unbinder it
 * returns nulls the field on its first unbind.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obroria.clasipar.R;

public class SearchAdapter$ViewHolderAdList2$$ViewBinder<T extends SearchAdapter.ViewHolderAdList2> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.publisher_ad_view, "field 'publisherAdView'");
    target.publisherAdView = finder.<PublisherAdView>castView(view, R.id.publisher_ad_view, "field 'publisherAdView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchAdapter.ViewHolderAdList2> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, since the first call dropped the holder reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.publisherAdView = null;
    }
  }
}

/*
 * Fills the fragment's view fields from its inflated layout and wires the public-ad card's click
 * to the fragment's onClick. bind looks up each id, casts it to the field's declared type and
 * stores it on the target. It then returns an InnerUnbinder built by createUnbinder. That unbinder
 * holds the target and the clickable view so that unbind can later detach the listener and null
 * every bound field. A second unbind throws because the target is cleared after the first.
 */
package com.obroria.clasipar.ui.fragments.mainClasipar;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obroria.clasipar.R;

public class MainClasiparFragment$$ViewBinder<T extends MainClasiparFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the id is absent, and the quoted description names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.recycler_categories, "field 'recyclerCategories'");
    target.recyclerCategories = finder.castView(view, R.id.recycler_categories, "field 'recyclerCategories'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txt_public_ad, "field 'txtPublicAd'");
    target.txtPublicAd = finder.castView(view, R.id.txt_public_ad, "field 'txtPublicAd'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.publisher_ad_top, "field 'publisherAdTop'");
    target.publisherAdTop = finder.castView(view, R.id.publisher_ad_top, "field 'publisherAdTop'");
    // The id publisher_ad feeds the field publisherAdBottom, so the id and field names differ
    // here.
    view = finder.findRequiredView(source, R.id.publisher_ad, "field 'publisherAdBottom'");
    target.publisherAdBottom = finder.castView(view, R.id.publisher_ad, "field 'publisherAdBottom'");
    // The description names both the field and the method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.public_ad, "field 'publicAd' and method 'onClick'");
    target.publicAd = finder.castView(view, R.id.public_ad, "field 'publicAd'");
    // The unbinder keeps its own reference so the listener can still be removed after
    // target.publicAd is nulled.
    unbinder.publicAdView = view;
    // The debouncing listener collapses rapid repeated taps, so the fragment's onClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    target.btnConfirmarCorreo = finder.castView(view, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply an InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainClasiparFragment> implements Unbinder {
    private T target;

    View publicAdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target doubles as the "still bound" flag and is nulled only after every field has been
     * cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerCategories = null;
      target.progressBar = null;
      target.txtPublicAd = null;
      target.container = null;
      target.publisherAdTop = null;
      target.publisherAdBottom = null;
      // The listener is detached through the stored view because target.publicAd is nulled on the
      // next line.
      publicAdView.setOnClickListener(null);
      target.publicAd = null;
      target.scrollView = null;
      target.mainLayout = null;
      target.btnConfirmarCorreo = null;
    }
  }
}

/*
 * Wires the views of an AdTaxonomiesActivity to its fields and its confirm handler, and returns an
 * unbinder that undoes this. bind looks up each required view by id in the source, casts it into
 * the matching field of the target, and puts a debounced click listener on the confirm button that
 * calls target.onClick(). The returned InnerUnbinder keeps the target and the confirm view. Its
 * unbind may run only once: it nulls every bound field, removes the click listener and then drops
 * the target.
 */
package com.obroria.clasipar.ui.activities.adTaxonomies;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class AdTaxonomiesActivity$$ViewBinder<T extends AdTaxonomiesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so that the confirm view can be stored in it as soon
    // as it is found. createUnbinder is a protected hook that a subclass can override to supply
    // its own unbinder.
    AdTaxonomiesActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The view is kept so that unbind can detach the click listener after the field has been
    // nulled.
    unbinder.btnConfirmView = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.adTaxonomyLayout, "field 'adTaxonomyLayout'");
    target.adTaxonomyLayout = finder.castView(view, R.id.adTaxonomyLayout, "field 'adTaxonomyLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.no_taxonomies, "field 'tv_taxonomies'");
    target.tv_taxonomies = finder.castView(view, R.id.no_taxonomies, "field 'tv_taxonomies'");
    return unbinder;
  }

  protected AdTaxonomiesActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AdTaxonomiesActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AdTaxonomiesActivity> implements Unbinder {
    private T target;

    View btnConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.recyclerView = null;
      btnConfirmView.setOnClickListener(null);
      target.btnConfirm = null;
      target.progressBar = null;
      target.adTaxonomyLayout = null;
      target.toolbarTitle = null;
      target.tv_taxonomies = null;
    }
  }
}

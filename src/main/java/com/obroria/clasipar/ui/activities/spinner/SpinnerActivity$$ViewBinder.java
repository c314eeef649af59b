/*
 * Connects SpinnerActivity's widget fields to the views in its layout and disconnects them again.
 * bind looks up each view by its id through the Finder, casts it to the field's type and assigns
 * it, then returns an unbinder that holds the target; the quoted field names only label error
 * messages. Calling unbind on that object nulls the same five fields and drops the target.
 */
package com.obroria.clasipar.ui.activities.spinner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class SpinnerActivity$$ViewBinder<T extends SpinnerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.spinnerActivity, "field 'spinnerActivity'");
    target.spinnerActivity = finder.castView(view, R.id.spinnerActivity, "field 'spinnerActivity'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own unbinder in place of this one.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SpinnerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same five fields that bind assigned, so the activity keeps no references to its
     * views.
     */
    protected void unbind(T target) {
      target.progressBar = null;
      target.recyclerView = null;
      target.cardView = null;
      target.toolbar = null;
      target.spinnerActivity = null;
    }
  }
}

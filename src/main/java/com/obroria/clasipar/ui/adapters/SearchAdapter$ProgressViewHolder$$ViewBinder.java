/*
 * Binds and clears the progress bar field of SearchAdapter.ProgressViewHolder. bind looks up
 * R.id.footer in the row, casts it to ProgressBar and stores it on the holder. The returned
 * unbinder keeps the holder until its single allowed unbind call, which nulls that field.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class SearchAdapter$ProgressViewHolder$$ViewBinder<T extends SearchAdapter.ProgressViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when R.id.footer is absent from the inflated row, and the quoted
    // field name is used in that error.
    view = finder.findRequiredView(source, R.id.footer, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.footer, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchAdapter.ProgressViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the first call already dropped the holder reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.progressBar = null;
    }
  }
}

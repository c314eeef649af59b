/*
 * Binds the view with id text to the textView field of a ModeSpinnerViewHolder and returns an
 * unbinder that sets the field back to null. The id and the field name differ, so the failure
 * message for a missing view quotes textView, not text. Each unbinder works once, and a second
 * unbind throws after it has forgotten its target.
 */
package com.obroria.clasipar.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class ModeSpinnerViewHolder$$ViewBinder<T extends com.obroria.clasipar.ui.viewholder.ModeSpinnerViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.viewholder.ModeSpinnerViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.textView = null;
    }
  }
}

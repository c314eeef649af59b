/*
 * Binds the single text view with id text onto a LocationViewHolder and returns an unbinder that
 * nulls it again. The lookup fails with the field name if the layout lacks that id. The unbinder
 * throws if unbind is called a second time, because it forgets its target after the first call.
 */
package com.obroria.clasipar.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class LocationViewHolder$$ViewBinder<T extends com.obroria.clasipar.ui.viewholder.LocationViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.viewholder.LocationViewHolder> implements Unbinder {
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
      // Nulling the field leaves the holder with no reference to the view.
      target.text = null;
    }
  }
}

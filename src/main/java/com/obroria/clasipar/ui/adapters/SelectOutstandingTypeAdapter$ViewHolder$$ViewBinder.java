/*
 * Binds the price, description and container views of a SelectOutstandingTypeAdapter.ViewHolder. A
 * tap on the container calls the holder's no-argument onClick through a debouncing listener. The
 * returned InnerUnbinder keeps the container view so unbind can detach that listener before
 * nulling the three fields. A second unbind throws IllegalStateException.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class SelectOutstandingTypeAdapter$ViewHolder$$ViewBinder<T extends SelectOutstandingTypeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws if the id is missing from the row or the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.container, "field 'container' and method 'onClick'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    unbinder.containerView = view;
    // The debouncing listener ignores further clicks until the accepted one has been handled, so
    // rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectOutstandingTypeAdapter.ViewHolder> implements Unbinder {
    private T target;

    View containerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared at the end of the first unbind; a later call fails here instead of
      // touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtPrice = null;
      target.txtDescription = null;
      // The listener is removed through the stored view first, then the holder's field is nulled.
      containerView.setOnClickListener(null);
      target.container = null;
    }
  }
}

/*
 * Wires the row views of a MySearchsAdapter.ViewHolder. bind looks up each required view by id in
 * the source and casts it into the holder's field. For the options button and the container it
 * also installs a debouncing click listener that forwards to the holder's single onClick. The
 * returned InnerUnbinder keeps those two clicked views so unbind can detach their listeners before
 * nulling every field. Unbinding works once; a second call throws.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MySearchsAdapter$ViewHolder$$ViewBinder<T extends MySearchsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a row layout
    // without txt_search cannot be bound.
    view = finder.findRequiredView(source, R.id.txt_search, "field 'txtSearch'");
    target.txtSearch = finder.castView(view, R.id.txt_search, "field 'txtSearch'");
    view = finder.findRequiredView(source, R.id.btn_options, "field 'btnOptions' and method 'onClick'");
    target.btnOptions = finder.castView(view, R.id.btn_options, "field 'btnOptions'");
    // The view is kept on the unbinder so unbind can clear its listener through its own reference,
    // not through the holder field it is about to null.
    unbinder.btnOptionsView = view;
    // Both clickable views call the same onClick on the holder, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container' and method 'onClick'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    unbinder.containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MySearchsAdapter.ViewHolder> implements Unbinder {
    private T target;

    View btnOptionsView;

    View containerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null at the end of the first unbind, which makes any repeated call fail
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so the row views stop calling into a
     * holder that has dropped its references.
     */
    protected void unbind(T target) {
      target.txtSearch = null;
      btnOptionsView.setOnClickListener(null);
      target.btnOptions = null;
      containerView.setOnClickListener(null);
      target.container = null;
    }
  }
}

/*
 * Binds the title, value and container views of a RecyclerTaxonomiesAdapter.ViewHolder by id into
 * its fields. It adds no click wiring, because the holder sets its own container listener. The
 * InnerUnbinder returned by bind only nulls those three fields, and only once; a second unbind
 * throws IllegalStateException.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class RecyclerTaxonomiesAdapter$ViewHolder$$ViewBinder<T extends RecyclerTaxonomiesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id, or a view of a different type, makes binding throw with the field named in the
    // message.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_value, "field 'txtValue'");
    target.txtValue = finder.castView(view, R.id.txt_value, "field 'txtValue'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RecyclerTaxonomiesAdapter.ViewHolder> implements Unbinder {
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
     * No listener is removed here, so the listener set in the holder constructor stays on the
     * container view.
     */
    protected void unbind(T target) {
      target.txtTitle = null;
      target.txtValue = null;
      target.container = null;
    }
  }
}

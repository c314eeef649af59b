/*
 * Binds the adapter's `btnOptions` and `container` fields to the views with matching ids under
 * `source`. A missing view or a view of the wrong type fails at bind time. The returned `Unbinder`
 * later sets both fields back to null.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MyAdsAdapter$$ViewBinder<T extends com.obroria.clasipar.ui.adapters.MyAdsAdapter> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_options, "field 'btnOptions'");
    target.btnOptions = finder.castView(view, R.id.btn_options, "field 'btnOptions'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.adapters.MyAdsAdapter> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // `unbind` works only once, because it clears `target` afterwards; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that `unbind()` calls exactly once, with the still-set target, to null each
     * bound field.
     */
    protected void unbind(T target) {
      target.btnOptions = null;
      target.container = null;
    }
  }
}

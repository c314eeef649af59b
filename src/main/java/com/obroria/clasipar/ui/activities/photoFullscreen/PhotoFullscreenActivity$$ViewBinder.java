/*
 * Connects the fullscreen photo activity's pager and watermark fields to the views in its layout,
 * and returns an unbinder that clears them later. bind looks up each id in the source, casts the
 * view and stores it on the target. The unbinder holds the target until unbind nulls both fields
 * and drops the target, so a second unbind throws.
 */
package com.obroria.clasipar.ui.activities.photoFullscreen;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;
import com.obroria.clasipar.utils.ViewPagerFixed;

public class PhotoFullscreenActivity$$ViewBinder<T extends PhotoFullscreenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.img_watermark, "field 'imgWatermark'");
    target.imgWatermark = finder.castView(view, R.id.img_watermark, "field 'imgWatermark'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass of this binder can override it to return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoFullscreenActivity> implements Unbinder {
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
      target.viewPager = null;
      target.imgWatermark = null;
    }
  }
}

/*
 * Fills the activity's view fields from a source and returns an unbinder that later clears them.
 * bind looks up each required view by id, casts it into the matching field on the target, and
 * gives three of them click listeners that all call the target's single onClick. The views that
 * carry listeners are also stored in the unbinder. The unbinder's unbind then detaches those
 * listeners and nulls every bound field, and it may run only once.
 */
package com.obroria.clasipar.ui.activities.adPublished;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class AdPublishedActivity$$ViewBinder<T extends com.obroria.clasipar.ui.activities.adPublished.AdPublishedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.img_check, "field 'imgCheck'");
    target.imgCheck = finder.castView(view, R.id.img_check, "field 'imgCheck'");
    view = finder.findRequiredView(source, R.id.cardview_published_confirm, "field 'cardviewPublishedConfirm'");
    target.cardviewPublishedConfirm = finder.castView(view, R.id.cardview_published_confirm, "field 'cardviewPublishedConfirm'");
    view = finder.findRequiredView(source, R.id.txt_ad_published, "field 'txtAdPublished'");
    target.txtAdPublished = finder.castView(view, R.id.txt_ad_published, "field 'txtAdPublished'");
    view = finder.findRequiredView(source, R.id.txt_thank_for_publish, "field 'txtThankForPublish'");
    target.txtThankForPublish = finder.castView(view, R.id.txt_thank_for_publish, "field 'txtThankForPublish'");
    view = finder.findRequiredView(source, R.id.txt_ad_number_intro, "field 'txtAdNumberIntro'");
    target.txtAdNumberIntro = finder.castView(view, R.id.txt_ad_number_intro, "field 'txtAdNumberIntro'");
    view = finder.findRequiredView(source, R.id.txt_ad_number, "field 'txtAdNumber'");
    target.txtAdNumber = finder.castView(view, R.id.txt_ad_number, "field 'txtAdNumber'");
    view = finder.findRequiredView(source, R.id.highlight_ad_btn, "field 'highlightAdBtn' and method 'onClick'");
    target.highlightAdBtn = finder.castView(view, R.id.highlight_ad_btn, "field 'highlightAdBtn'");
    // The raw view is kept here so unbind can remove its listener without going through the
    // target's field.
    unbinder.highlightAdBtnView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. All three
    // listeners forward to the same target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_go_back, "field 'txtGoBack' and method 'onClick'");
    target.txtGoBack = finder.castView(view, R.id.txt_go_back, "field 'txtGoBack'");
    unbinder.txtGoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_see_ad, "field 'txtSeeAd' and method 'onClick'");
    target.txtSeeAd = finder.castView(view, R.id.txt_see_ad, "field 'txtSeeAd'");
    unbinder.txtSeeAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar gets no listener, so it is not stored in the unbinder.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass return its own unbinder type, for example one that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three clickable views until unbind releases them.
   */
  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.activities.adPublished.AdPublishedActivity> implements Unbinder {
    private T target;

    View highlightAdBtnView;

    View txtGoBackView;

    View txtSeeAdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of touching
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target makes unbind one-shot and stops the unbinder from keeping the activity
      // reachable.
      target = null;
    }

    /**
     * Each listener is cleared on its stored view before the matching target field is nulled, so
     * the stored views must still be set when this runs.
     */
    protected void unbind(T target) {
      target.imgCheck = null;
      target.cardviewPublishedConfirm = null;
      target.txtAdPublished = null;
      target.txtThankForPublish = null;
      target.txtAdNumberIntro = null;
      target.txtAdNumber = null;
      highlightAdBtnView.setOnClickListener(null);
      target.highlightAdBtn = null;
      txtGoBackView.setOnClickListener(null);
      target.txtGoBack = null;
      txtSeeAdView.setOnClickListener(null);
      target.txtSeeAd = null;
      target.toolbar = null;
    }
  }
}

/*
 * Binds every view of the order-detail layout into the matching field of a DetailOrderActivity and
 * routes taps on the cancel button to its onClick method. bind looks up each id in source, casts
 * the view to the field's type, and assigns it. It keeps the cancel button view on the returned
 * InnerUnbinder so that unbind can later detach the listener and null every field it set. bind
 * must run before unbind, and unbind works only once, because it clears the unbinder's target
 * reference after the first call.
 */
package com.obroria.clasipar.ui.activities.detailOrder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

/**
 * The type parameter lets the same binder serve DetailOrderActivity or any subclass of it, since
 * every field it writes is declared on that class.
 */
public class DetailOrderActivity$$ViewBinder<T extends DetailOrderActivity> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed sequence through the same local view variable, and the first id that
   * source lacks stops the whole bind. The description string names the field, or the field and
   * method, in the resulting error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that the cancel button view can be recorded on
    // it while binding is still in progress.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView checks the found view against the field's declared type, so a layout element of
    // another class fails here instead of at first use.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cards_container, "field 'cardsContainer'");
    target.cardsContainer = finder.castView(view, R.id.cards_container, "field 'cardsContainer'");
    view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary'");
    target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
    view = finder.findRequiredView(source, R.id.txt_plan_premium, "field 'txtPlanPremium'");
    target.txtPlanPremium = finder.castView(view, R.id.txt_plan_premium, "field 'txtPlanPremium'");
    view = finder.findRequiredView(source, R.id.txt_plan_premium_price, "field 'txtPlanPremiumPrice'");
    target.txtPlanPremiumPrice = finder.castView(view, R.id.txt_plan_premium_price, "field 'txtPlanPremiumPrice'");
    view = finder.findRequiredView(source, R.id.txt_subtotal, "field 'txtSubtotal'");
    target.txtSubtotal = finder.castView(view, R.id.txt_subtotal, "field 'txtSubtotal'");
    view = finder.findRequiredView(source, R.id.txt_subtotal_price, "field 'txtSubtotalPrice'");
    target.txtSubtotalPrice = finder.castView(view, R.id.txt_subtotal_price, "field 'txtSubtotalPrice'");
    view = finder.findRequiredView(source, R.id.txt_payment_method_title, "field 'txtPaymentMethodTitle'");
    target.txtPaymentMethodTitle = finder.castView(view, R.id.txt_payment_method_title, "field 'txtPaymentMethodTitle'");
    view = finder.findRequiredView(source, R.id.txt_payment_method, "field 'txtPaymentMethod'");
    target.txtPaymentMethod = finder.castView(view, R.id.txt_payment_method, "field 'txtPaymentMethod'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txt_total, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.txt_total_price, "field 'txtTotalPrice'");
    target.txtTotalPrice = finder.castView(view, R.id.txt_total_price, "field 'txtTotalPrice'");
    // A single lookup serves both the btnCancelOrder field and the click handler, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'onClick'");
    target.btnCancelOrder = finder.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'");
    // The unbinder keeps its own reference to the button because unbind nulls
    // target.btnCancelOrder and still needs the view to remove the listener.
    unbinder.btnCancelOrderView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap is meant to
    // reach doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view p0 is not forwarded, because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progress_bar_btn, "field 'progressBarBtn'");
    target.progressBarBtn = finder.castView(view, R.id.progress_bar_btn, "field 'progressBarBtn'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.txt_details, "field 'txtDetails'");
    target.txtDetails = finder.castView(view, R.id.txt_details, "field 'txtDetails'");
    view = finder.findRequiredView(source, R.id.txt_order_title, "field 'txtOrderTitle'");
    target.txtOrderTitle = finder.castView(view, R.id.txt_order_title, "field 'txtOrderTitle'");
    view = finder.findRequiredView(source, R.id.txt_order_num, "field 'txtOrderNum'");
    target.txtOrderNum = finder.castView(view, R.id.txt_order_num, "field 'txtOrderNum'");
    view = finder.findRequiredView(source, R.id.txt_date_title, "field 'txtDateTitle'");
    target.txtDateTitle = finder.castView(view, R.id.txt_date_title, "field 'txtDateTitle'");
    view = finder.findRequiredView(source, R.id.txt_date_value, "field 'txtDateValue'");
    target.txtDateValue = finder.castView(view, R.id.txt_date_value, "field 'txtDateValue'");
    view = finder.findRequiredView(source, R.id.txt_status_title, "field 'txtStatusTitle'");
    target.txtStatusTitle = finder.castView(view, R.id.txt_status_title, "field 'txtStatusTitle'");
    view = finder.findRequiredView(source, R.id.txt_status_value, "field 'txtStatusValue'");
    target.txtStatusValue = finder.castView(view, R.id.txt_status_value, "field 'txtStatusValue'");
    view = finder.findRequiredView(source, R.id.txt_name_of, "field 'txtNameOf'");
    target.txtNameOf = finder.castView(view, R.id.txt_name_of, "field 'txtNameOf'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_email, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txt_email, "field 'txtEmail'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.detailOrderLayout, "field 'detailOrderLayout'");
    target.detailOrderLayout = finder.castView(view, R.id.detailOrderLayout, "field 'detailOrderLayout'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txt_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txt_location, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // The caller must keep this unbinder to release the views, since it is the only object that
    // holds btnCancelOrderView.
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return an unbinder subclass that clears
   * extra fields by overriding unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailOrderActivity> implements Unbinder {
    /**
     * A null target marks the bindings as already released, and unbind() checks this before doing
     * any work.
     */
    private T target;

    /**
     * This field is package-private and is filled by bind. It stays null if bind never reaches the
     * cancel button lookup.
     */
    View btnCancelOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The method is final so that subclasses cannot skip the once-only check; they override
     * unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is cleared only after the fields are nulled, so that a second call is rejected by
      // the check above.
      target = null;
    }

    /**
     * Every field assigned in bind is set to null here, so the views are no longer referenced
     * through the activity.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.cardsContainer = null;
      target.txtSummary = null;
      target.txtPlanPremium = null;
      target.txtPlanPremiumPrice = null;
      target.txtSubtotal = null;
      target.txtSubtotalPrice = null;
      target.txtPaymentMethodTitle = null;
      target.txtPaymentMethod = null;
      target.txtTotal = null;
      target.txtTotalPrice = null;
      // The listener captures target, so it is removed here to drop that reference from the button
      // view.
      btnCancelOrderView.setOnClickListener(null);
      target.btnCancelOrder = null;
      target.progressBar = null;
      target.progressBarBtn = null;
      target.cardView = null;
      target.txtDetails = null;
      target.txtOrderTitle = null;
      target.txtOrderNum = null;
      target.txtDateTitle = null;
      target.txtDateValue = null;
      target.txtStatusTitle = null;
      target.txtStatusValue = null;
      target.txtNameOf = null;
      target.txtName = null;
      target.txtEmail = null;
      target.txtPhone = null;
      target.detailOrderLayout = null;
      target.txtAddress = null;
      target.txtLocation = null;
      target.toolbarTitle = null;
    }
  }
}

/*
 * Binds every view field of a `MyAdsAdapter.ViewHolder` from its row layout, and wires the options
 * button's click to the holder's `onClick()`. `bind` looks up and casts each required view by id
 * and stores it on the target. It keeps the options button in the unbinder, so `unbind` can detach
 * that listener before nulling every field. The unbinder is created first, so it can receive that
 * button reference during binding.
 */
package com.obroria.clasipar.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MyAdsAdapter$ViewHolder$$ViewBinder<T extends com.obroria.clasipar.ui.adapters.MyAdsAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method because this view also gets a click
    // listener; a missing view fails with this text.
    view = finder.findRequiredView(source, R.id.btn_options, "field 'btnOptions' and method 'onClick'");
    target.btnOptions = finder.castView(view, R.id.btn_options, "field 'btnOptions'");
    // Kept here so `unbind` can still reach the clicked view to detach its listener.
    unbinder.btnOptionsView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so one
    // burst of taps opens one popup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Forwards to the holder's `@OnClick` method, which shows the options popup menu.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.img_corner, "field 'imgCorner'");
    target.imgCorner = finder.castView(view, R.id.img_corner, "field 'imgCorner'");
    view = finder.findRequiredView(source, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
    target.txtSellOrRent = finder.castView(view, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
    view = finder.findRequiredView(source, R.id.txt_type_ad, "field 'txtTypeAd'");
    target.txtTypeAd = finder.castView(view, R.id.txt_type_ad, "field 'txtTypeAd'");
    // The layout id `wrapper_type_add` fills the field `cardTypeAd`; the two names differ, so the
    // description string uses the field name.
    view = finder.findRequiredView(source, R.id.wrapper_type_add, "field 'cardTypeAd'");
    target.cardTypeAd = finder.castView(view, R.id.wrapper_type_add, "field 'cardTypeAd'");
    view = finder.findRequiredView(source, R.id.txt_product_price, "field 'txtProductPrice'");
    target.txtProductPrice = finder.castView(view, R.id.txt_product_price, "field 'txtProductPrice'");
    view = finder.findRequiredView(source, R.id.txt_product_description, "field 'txtProductDescription'");
    target.txtProductDescription = finder.castView(view, R.id.txt_product_description, "field 'txtProductDescription'");
    view = finder.findRequiredView(source, R.id.switch_outstand, "field 'switchOutstand'");
    target.switchOutstand = finder.castView(view, R.id.switch_outstand, "field 'switchOutstand'");
    view = finder.findRequiredView(source, R.id.txt_pay_pending, "field 'txtPayPending'");
    target.txtPayPending = finder.castView(view, R.id.txt_pay_pending, "field 'txtPayPending'");
    view = finder.findRequiredView(source, R.id.txt_outstand, "field 'txtOutstand'");
    target.txtOutstand = finder.castView(view, R.id.txt_outstand, "field 'txtOutstand'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.adapters.MyAdsAdapter.ViewHolder> implements Unbinder {
    private T target;

    View btnOptionsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only one unbind is allowed per bind; after `target` is cleared, a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is detached first so the button no longer holds a callback into the target
      // whose fields are being cleared.
      btnOptionsView.setOnClickListener(null);
      target.btnOptions = null;
      target.imgProduct = null;
      target.imgCorner = null;
      target.txtSellOrRent = null;
      target.txtTypeAd = null;
      target.cardTypeAd = null;
      target.txtProductPrice = null;
      target.txtProductDescription = null;
      target.switchOutstand = null;
      target.txtPayPending = null;
      target.txtOutstand = null;
      target.cardView = null;
    }
  }
}

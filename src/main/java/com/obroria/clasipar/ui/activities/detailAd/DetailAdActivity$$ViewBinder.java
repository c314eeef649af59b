/*
 * Looks up each view the ad detail screen needs by resource id, casts it to the field's declared
 * type and stores it on the activity. It also routes clicks on five buttons to the activity's
 * single onClick. bind must run after the layout is inflated, because every lookup is required and
 * fails when an id is absent or has the wrong type. bind returns an InnerUnbinder that keeps the
 * five clickable views, so a later unbind can detach their listeners and null every field. unbind
 * may be called only once.
 */
package com.obroria.clasipar.ui.activities.detailAd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

/**
 * The type parameter lets the same binder fill any subclass of DetailAdActivity, since it only
 * touches fields declared there.
 */
public class DetailAdActivity$$ViewBinder<T extends DetailAdActivity> implements ViewBinder<T> {
  /**
   * The finder searches source for each id. The quoted description is used only in the failure
   * message, so a missing view names the field that needed it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_img, "field 'toolbarImg'");
    target.toolbarImg = finder.castView(view, R.id.toolbar_img, "field 'toolbarImg'");
    view = finder.findRequiredView(source, R.id.img_watermark, "field 'imgWatermark'");
    target.imgWatermark = finder.castView(view, R.id.img_watermark, "field 'imgWatermark'");
    view = finder.findRequiredView(source, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
    target.txtSellOrRent = finder.castView(view, R.id.txt_sell_or_rent, "field 'txtSellOrRent'");
    view = finder.findRequiredView(source, R.id.price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.number_of_visits, "field 'txtNumberOfVisits'");
    target.txtNumberOfVisits = finder.castView(view, R.id.number_of_visits, "field 'txtNumberOfVisits'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_description_title, "field 'txtTitleDescription'");
    target.txtTitleDescription = finder.castView(view, R.id.txt_description_title, "field 'txtTitleDescription'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.txt_dates_of_contact, "field 'txtDatesOfContact'");
    target.txtDatesOfContact = finder.castView(view, R.id.txt_dates_of_contact, "field 'txtDatesOfContact'");
    // The description names both the field and the click method, so a missing button reports both
    // uses of the id.
    view = finder.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onClick'");
    target.btnReport = finder.castView(view, R.id.btn_report, "field 'btnReport'");
    // The view is kept on the unbinder because unbind nulls target.btnReport and still needs a
    // reference to clear this listener.
    unbinder.viewBtnReport = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so a double tap on a button
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All five buttons call the same onClick, and the activity tells them apart by the id of
        // the view passed in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onClick'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    unbinder.viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onClick'");
    target.btnSms = finder.castView(view, R.id.btn_sms, "field 'btnSms'");
    unbinder.viewBtnSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_email, "field 'btnEmail' and method 'onClick'");
    target.btnEmail = finder.castView(view, R.id.btn_email, "field 'btnEmail'");
    unbinder.viewBtnEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onClick'");
    target.btnChat = finder.castView(view, R.id.btn_chat, "field 'btnChat'");
    unbinder.viewBtnChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_call, "field 'txtCall'");
    target.txtCall = finder.castView(view, R.id.txt_call, "field 'txtCall'");
    view = finder.findRequiredView(source, R.id.txt_sms, "field 'txtSms'");
    target.txtSms = finder.castView(view, R.id.txt_sms, "field 'txtSms'");
    view = finder.findRequiredView(source, R.id.txt_email, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txt_email, "field 'txtEmail'");
    view = finder.findRequiredView(source, R.id.txt_chat, "field 'txtChat'");
    target.txtChat = finder.castView(view, R.id.txt_chat, "field 'txtChat'");
    view = finder.findRequiredView(source, R.id.publisher_ad_view_1, "field 'publisherAdView1'");
    target.publisherAdView1 = finder.castView(view, R.id.publisher_ad_view_1, "field 'publisherAdView1'");
    view = finder.findRequiredView(source, R.id.publisher_ad_view_2, "field 'publisherAdView2'");
    target.publisherAdView2 = finder.castView(view, R.id.publisher_ad_view_2, "field 'publisherAdView2'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.txt_category_name, "field 'txtCategoryName'");
    target.txtCategoryName = finder.castView(view, R.id.txt_category_name, "field 'txtCategoryName'");
    view = finder.findRequiredView(source, R.id.recycler_metakeys, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_metakeys, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.progress_bar_complaint, "field 'progressBarComplaint'");
    target.progressBarComplaint = finder.castView(view, R.id.progress_bar_complaint, "field 'progressBarComplaint'");
    view = finder.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");
    target.buttonsContainer = finder.castView(view, R.id.buttons_container, "field 'buttonsContainer'");
    view = finder.findRequiredView(source, R.id.recycler_taxonomy, "field 'recyclerTaxonomy'");
    target.recyclerTaxonomy = finder.castView(view, R.id.recycler_taxonomy, "field 'recyclerTaxonomy'");
    view = finder.findRequiredView(source, R.id.adDetailLayout, "field 'adDetailLayout'");
    target.adDetailLayout = finder.castView(view, R.id.adDetailLayout, "field 'adDetailLayout'");
    view = finder.findRequiredView(source, R.id.cardViewTaxonomy, "field 'cardViewTaxonomy'");
    target.cardViewTaxonomy = finder.castView(view, R.id.cardViewTaxonomy, "field 'cardViewTaxonomy'");
    // This view is bound as a plain field with no click listener, unlike the five buttons above.
    view = finder.findRequiredView(source, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    target.btnConfirmarCorreo = finder.castView(view, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can return an unbinder that also clears its
   * own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the five click views until unbind, and serves as the handle returned by
   * bind.
   */
  protected static class InnerUnbinder<T extends DetailAdActivity> implements Unbinder {
    /**
     * These five views are read only in unbind(T), to remove the click listeners that bind
     * attached.
     */
    View viewBtnReport;
    View viewBtnCall;
    View viewBtnSms;
    View viewBtnEmail;
    View viewBtnChat;
    /**
     * A null target marks this unbinder as already used.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The method is final so that every subclass keeps the rule that a second call throws instead
     * of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the fields are nulled. From then on the unbinder holds no
      // reference to the activity, and any repeated call hits the check above.
      target = null;
    }

    /**
     * Nulls every field that bind set, in the same order, so the activity no longer keeps views
     * after the layout is released.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.toolbarImg = null;
      target.imgWatermark = null;
      target.txtSellOrRent = null;
      target.txtPrice = null;
      target.txtNumberOfVisits = null;
      target.txtTitle = null;
      target.txtTitleDescription = null;
      target.txtDescription = null;
      target.txtDatesOfContact = null;
      // The listener is removed through the stored view rather than target.btnReport, which is set
      // to null on the next line.
      viewBtnReport.setOnClickListener(null);
      target.btnReport = null;
      viewBtnCall.setOnClickListener(null);
      target.btnCall = null;
      viewBtnSms.setOnClickListener(null);
      target.btnSms = null;
      viewBtnEmail.setOnClickListener(null);
      target.btnEmail = null;
      viewBtnChat.setOnClickListener(null);
      target.btnChat = null;
      target.txtCall = null;
      target.txtSms = null;
      target.txtEmail = null;
      target.txtChat = null;
      target.publisherAdView1 = null;
      target.publisherAdView2 = null;
      target.progressBar = null;
      target.scrollView = null;
      target.txtCategoryName = null;
      target.recyclerView = null;
      target.viewPager = null;
      target.indicator = null;
      target.progressBarComplaint = null;
      target.buttonsContainer = null;
      target.recyclerTaxonomy = null;
      target.adDetailLayout = null;
      target.cardViewTaxonomy = null;
      target.btnConfirmarCorreo = null;
    }
  }
}

/*
 * Binds the views of the create-ad layout to a CreateAdFragment's fields and releases them again.
 * bind looks each view up by id in the source through the Finder, casts it to the field's type and
 * assigns it straight onto the target. Six of the views also get a debouncing click listener that
 * forwards to target.onClick, and each of those views is recorded on the returned InnerUnbinder.
 * The unbinder holds the target until unbind runs once; that call detaches the six listeners,
 * nulls every bound field and makes any later call throw.
 */
package com.obroria.clasipar.ui.fragments.createAd;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;
import com.obroria.clasipar.utils.SmartViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Generic over subclasses of the fragment so one binder serves them all; the fields it assigns
 * must be visible from this package, because they are written directly rather than through
 * setters.
 */
public class CreateAdFragment$$ViewBinder<T extends com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup so each clickable view can be stored on it the moment
    // it is found; going through the protected createUnbinder lets a subclass supply its own
    // InnerUnbinder.
    CreateAdFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with an exception whose message uses the quoted description when the
    // layout has no view with this id, so every id listed in this method must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // The cast is checked against the field's declared widget type; a layout that puts a different
    // widget class under this id fails here with the same description.
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.txt_public_ad, "field 'txtPublicAd'");
    target.txtPublicAd = finder.castView(view, R.id.txt_public_ad, "field 'txtPublicAd'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The description names both the field and the click method, because this view is bound to a
    // field and also wired to onClick below.
    view = finder.findRequiredView(source, R.id.img_add_photo, "field 'imgAddPhoto' and method 'onClick'");
    target.imgAddPhoto = finder.castView(view, R.id.img_add_photo, "field 'imgAddPhoto'");
    // The raw view is kept on the unbinder so unbind can remove the listener from exactly this
    // view, even after the target's field has been set to null.
    unbinder.imgAddPhotoView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a quick double
    // tap on the add-photo image reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward to the same target.onClick; the fragment tells the sources
        // apart by the clicked view's id in its switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_count_photo, "field 'imgCountPhoto'");
    target.imgCountPhoto = finder.castView(view, R.id.img_count_photo, "field 'imgCountPhoto'");
    view = finder.findRequiredView(source, R.id.txt_count_photos, "field 'txtCountPhotos'");
    target.txtCountPhotos = finder.castView(view, R.id.txt_count_photos, "field 'txtCountPhotos'");
    view = finder.findRequiredView(source, R.id.txt_count_photos2, "field 'txtCountPhotos2'");
    target.txtCountPhotos2 = finder.castView(view, R.id.txt_count_photos2, "field 'txtCountPhotos2'");
    view = finder.findRequiredView(source, R.id.txt_add_img, "field 'txtAddPic' and method 'onClick'");
    target.txtAddPic = finder.castView(view, R.id.txt_add_img, "field 'txtAddPic'");
    unbinder.txtAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inputTitle, "field 'inputTitle'");
    target.inputTitle = finder.castView(view, R.id.inputTitle, "field 'inputTitle'");
    view = finder.findRequiredView(source, R.id.wrapperInputTitle, "field 'wrapperInputTitle'");
    target.wrapperInputTitle = finder.castView(view, R.id.wrapperInputTitle, "field 'wrapperInputTitle'");
    view = finder.findRequiredView(source, R.id.inputDescription, "field 'inputDescription'");
    target.inputDescription = finder.castView(view, R.id.inputDescription, "field 'inputDescription'");
    view = finder.findRequiredView(source, R.id.wrapperInputDescription, "field 'wrapperInputDescription'");
    target.wrapperInputDescription = finder.castView(view, R.id.wrapperInputDescription, "field 'wrapperInputDescription'");
    view = finder.findRequiredView(source, R.id.inputPrice, "field 'inputPrice'");
    target.inputPrice = finder.castView(view, R.id.inputPrice, "field 'inputPrice'");
    view = finder.findRequiredView(source, R.id.wrapperInputPrice, "field 'wrapperInputPrice'");
    target.wrapperInputPrice = finder.castView(view, R.id.wrapperInputPrice, "field 'wrapperInputPrice'");
    view = finder.findRequiredView(source, R.id.priceSpinner, "field 'priceSpinner'");
    target.priceSpinner = finder.castView(view, R.id.priceSpinner, "field 'priceSpinner'");
    view = finder.findRequiredView(source, R.id.txtIntention, "field 'txtIntention'");
    target.txtIntention = finder.castView(view, R.id.txtIntention, "field 'txtIntention'");
    view = finder.findRequiredView(source, R.id.iSellRadioBtn, "field 'iSellRadioBtn'");
    target.iSellRadioBtn = finder.castView(view, R.id.iSellRadioBtn, "field 'iSellRadioBtn'");
    view = finder.findRequiredView(source, R.id.iBuyRadioBtn, "field 'iBuyRadioBtn'");
    target.iBuyRadioBtn = finder.castView(view, R.id.iBuyRadioBtn, "field 'iBuyRadioBtn'");
    view = finder.findRequiredView(source, R.id.radioBtnGroup, "field 'radioBtnGroup'");
    target.radioBtnGroup = finder.castView(view, R.id.radioBtnGroup, "field 'radioBtnGroup'");
    view = finder.findRequiredView(source, R.id.card_select_a_category, "field 'cardCategory'");
    target.cardCategory = finder.castView(view, R.id.card_select_a_category, "field 'cardCategory'");
    view = finder.findRequiredView(source, R.id.inputDepartmentCity, "field 'inputDepartmentCity'");
    target.inputDepartmentCity = finder.castView(view, R.id.inputDepartmentCity, "field 'inputDepartmentCity'");
    view = finder.findRequiredView(source, R.id.inputLocateInMap, "field 'inputLocateInMap'");
    target.inputLocateInMap = finder.castView(view, R.id.inputLocateInMap, "field 'inputLocateInMap'");
    view = finder.findRequiredView(source, R.id.txt_select_a_category, "field 'txtSelectACategory'");
    target.txtSelectACategory = finder.castView(view, R.id.txt_select_a_category, "field 'txtSelectACategory'");
    view = finder.findRequiredView(source, R.id.wrapperInputDepartmentCity, "field 'wrapperInputDepartmentCity'");
    target.wrapperInputDepartmentCity = finder.castView(view, R.id.wrapperInputDepartmentCity, "field 'wrapperInputDepartmentCity'");
    view = finder.findRequiredView(source, R.id.wrapperInputLocateInMap, "field 'wrapperInputLocateInMap'");
    target.wrapperInputLocateInMap = finder.castView(view, R.id.wrapperInputLocateInMap, "field 'wrapperInputLocateInMap'");
    // The publish card is the submit control, so the debounce here also keeps a double tap from
    // running the fragment's checks twice in a row.
    view = finder.findRequiredView(source, R.id.card_public_ad, "field 'cardPublicAd' and method 'onClick'");
    target.cardPublicAd = finder.castView(view, R.id.card_public_ad, "field 'cardPublicAd'");
    unbinder.cardPublicAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.container_count_photo, "field 'containerCountPhoto'");
    target.containerCountPhoto = finder.castView(view, R.id.container_count_photo, "field 'containerCountPhoto'");
    view = finder.findRequiredView(source, R.id.container_count_photo2, "field 'containerCountPhoto2'");
    target.containerCountPhoto2 = finder.castView(view, R.id.container_count_photo2, "field 'containerCountPhoto2'");
    view = finder.findRequiredView(source, R.id.linear_recycler, "field 'linearRecycler'");
    target.linearRecycler = finder.castView(view, R.id.linear_recycler, "field 'linearRecycler'");
    view = finder.findRequiredView(source, R.id.floating_btn, "field 'btnAddImg' and method 'onClick'");
    target.btnAddImg = finder.castView(view, R.id.floating_btn, "field 'btnAddImg'");
    unbinder.btnAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    unbinder.imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_layer, "field 'imgLayer'");
    target.imgLayer = finder.castView(view, R.id.img_layer, "field 'imgLayer'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.txt_taxonomy, "field 'txtTaxonomy'");
    target.txtTaxonomy = finder.castView(view, R.id.txt_taxonomy, "field 'txtTaxonomy'");
    view = finder.findRequiredView(source, R.id.card_taxonomy, "field 'cardTaxonomy' and method 'onClick'");
    target.cardTaxonomy = finder.castView(view, R.id.card_taxonomy, "field 'cardTaxonomy'");
    unbinder.cardTaxonomyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The separator field is typed as a plain View, so the found view is assigned as it is, with
    // no cast.
    view = finder.findRequiredView(source, R.id.separator, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.createAdLayout, "field 'createAdLayout'");
    target.createAdLayout = finder.castView(view, R.id.createAdLayout, "field 'createAdLayout'");
    view = finder.findRequiredView(source, R.id.iRentRadioBtn, "field 'iRentRadioBtn'");
    target.iRentRadioBtn = finder.castView(view, R.id.iRentRadioBtn, "field 'iRentRadioBtn'");
    view = finder.findRequiredView(source, R.id.iBuySellRadioBtn, "field 'iBuySellRadioBtn'");
    target.iBuySellRadioBtn = finder.castView(view, R.id.iBuySellRadioBtn, "field 'iBuySellRadioBtn'");
    view = finder.findRequiredView(source, R.id.radioBtnGroupOther, "field 'radioBtnGroupOther'");
    target.radioBtnGroupOther = finder.castView(view, R.id.radioBtnGroupOther, "field 'radioBtnGroupOther'");
    view = finder.findRequiredView(source, R.id.container_btn_public_ad, "field 'containerBtnPublicAd'");
    target.containerBtnPublicAd = finder.castView(view, R.id.container_btn_public_ad, "field 'containerBtnPublicAd'");
    view = finder.findRequiredView(source, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    target.btnConfirmarCorreo = finder.castView(view, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    // The caller must keep this unbinder to release the bindings; dropping it leaves every field
    // set and every listener attached.
    return unbinder;
  }

  /**
   * Factory hook called once per bind; an override may return a subclass of InnerUnbinder that
   * clears additional state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Owns the link from the bindings back to the target for one bind call and undoes exactly what
   * that call set up.
   */
  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment> implements Unbinder {
    /**
     * Non-null only between bind and the first unbind; a null here is what marks the bindings as
     * already cleared.
     */
    private T target;

    /**
     * This and the next five fields hold the six views that received click listeners, kept apart
     * from the target's fields so the listeners can still be removed.
     */
    View imgAddPhotoView;

    View txtAddPicView;

    View cardPublicAdView;

    View btnAddImgView;

    View imgDeleteView;

    View cardTaxonomyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind, or an unbind after the target was cleared, throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared while target is still set; only afterwards is the reference
      // dropped, so the check above rejects any later call.
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear more state; an override that does not call this version
     * leaves the fragment's views and listeners in place.
     */
    protected void unbind(T target) {
      target.container = null;
      target.txtPublicAd = null;
      target.recyclerView = null;
      // The listener is removed through the stored view rather than target.imgAddPhoto, before
      // that field is nulled on the next line.
      imgAddPhotoView.setOnClickListener(null);
      target.imgAddPhoto = null;
      target.imgCountPhoto = null;
      target.txtCountPhotos = null;
      target.txtCountPhotos2 = null;
      txtAddPicView.setOnClickListener(null);
      target.txtAddPic = null;
      target.inputTitle = null;
      target.wrapperInputTitle = null;
      target.inputDescription = null;
      target.wrapperInputDescription = null;
      target.inputPrice = null;
      target.wrapperInputPrice = null;
      target.priceSpinner = null;
      target.txtIntention = null;
      target.iSellRadioBtn = null;
      target.iBuyRadioBtn = null;
      target.radioBtnGroup = null;
      target.cardCategory = null;
      target.inputDepartmentCity = null;
      target.inputLocateInMap = null;
      target.txtSelectACategory = null;
      target.wrapperInputDepartmentCity = null;
      target.wrapperInputLocateInMap = null;
      cardPublicAdView.setOnClickListener(null);
      target.cardPublicAd = null;
      target.progressBar = null;
      target.containerCountPhoto = null;
      target.containerCountPhoto2 = null;
      target.linearRecycler = null;
      btnAddImgView.setOnClickListener(null);
      target.btnAddImg = null;
      imgDeleteView.setOnClickListener(null);
      target.imgDelete = null;
      target.imgLayer = null;
      target.viewPager = null;
      target.indicator = null;
      target.txtTaxonomy = null;
      cardTaxonomyView.setOnClickListener(null);
      target.cardTaxonomy = null;
      target.separator = null;
      target.createAdLayout = null;
      target.iRentRadioBtn = null;
      target.iBuySellRadioBtn = null;
      target.radioBtnGroupOther = null;
      target.containerBtnPublicAd = null;
      target.btnConfirmarCorreo = null;
    }
  }
}

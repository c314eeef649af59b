/*
 * Connects the views and click handlers of an EditAdActivity layout using ButterKnife. bind looks
 * up each required view by id in the source and casts it into the matching field of the target. It
 * also attaches a debounced click listener to the six views whose clicks go to target.onClick. It
 * returns an InnerUnbinder that remembers those six views, so unbind can detach their listeners
 * and null every bound field. Each bind must be paired with at most one unbind.
 */
package com.obroria.clasipar.ui.activities.editAd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;
import com.obroria.clasipar.utils.SmartViewPager;

/**
 * T is bounded by EditAdActivity so a subclass of the activity can reuse these bindings. The
 * target's fields and onClick must be reachable from this package, since they are assigned and
 * called directly.
 */
public class EditAdActivity$$ViewBinder < T extends EditAdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each click-bound view can be recorded in it
        // as soon as it is found. If a later lookup throws, the unbinder is never returned, and
        // fields set so far stay set.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // One scratch variable is reused for every lookup; its value only matters between a
        // findRequiredView call and the lines that consume it.
        View view;
        // findRequiredView throws when the id is absent from source. The quoted description names
        // the field and method, so the error says which binding failed.
        view = finder.findRequiredView(source,R.id.img_add_photo,"field 'imgAddPhoto' and method 'onClick'");
        // castView converts to the declared type of imgAddPhoto and fails with the same
        // description if the layout view has another type.
        target.imgAddPhoto = finder.castView(view,R.id.img_add_photo,"field 'imgAddPhoto'");
        // Kept in the unbinder because this view gets a listener that unbind must remove; views
        // without listeners are not stored.
        unbinder.imgAddPhotoView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // gets back to re-enable them, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                // Every click-bound view calls this same onClick, so the activity has to tell them
                // apart by the clicked view, for example by its id.
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source,R.id.img_count_photo,"field 'imgCountPhoto'");
        target.imgCountPhoto = finder.castView(view,R.id.img_count_photo,"field 'imgCountPhoto'");
        view = finder.findRequiredView(source,R.id.txt_count_photos,"field 'txtCountPhotos'");
        target.txtCountPhotos = finder.castView(view,R.id.txt_count_photos,"field 'txtCountPhotos'");
        view = finder.findRequiredView(source,R.id.txt_count_photos2,"field 'txtCountPhotos2'");
        target.txtCountPhotos2 = finder.castView(view,R.id.txt_count_photos2,"field 'txtCountPhotos2'");
        // txt_add_img gets the same handler as img_add_photo, so both reach onClick and the
        // activity decides what each one does.
        view = finder.findRequiredView(source,R.id.txt_add_img,"field 'txtAddPic' and method 'onClick'");
        target.txtAddPic = finder.castView(view,R.id.txt_add_img,"field 'txtAddPic'");
        unbinder.txtAddPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source,R.id.inputTitle,"field 'inputTitle'");
        target.inputTitle = finder.castView(view,R.id.inputTitle,"field 'inputTitle'");
        view = finder.findRequiredView(source,R.id.wrapperInputTitle,"field 'wrapperInputTitle'");
        target.wrapperInputTitle = finder.castView(view,R.id.wrapperInputTitle,"field 'wrapperInputTitle'");
        view = finder.findRequiredView(source,R.id.inputDescription,"field 'inputDescription'");
        target.inputDescription = finder.castView(view,R.id.inputDescription,"field 'inputDescription'");
        view = finder.findRequiredView(source,R.id.wrapperInputDescription,"field 'wrapperInputDescription'");
        target.wrapperInputDescription = finder.castView(view,R.id.wrapperInputDescription,"field 'wrapperInputDescription'");
        view = finder.findRequiredView(source,R.id.inputPrice,"field 'inputPrice'");
        target.inputPrice = finder.castView(view,R.id.inputPrice,"field 'inputPrice'");
        view = finder.findRequiredView(source,R.id.wrapperInputPrice,"field 'wrapperInputPrice'");
        target.wrapperInputPrice = finder.castView(view,R.id.wrapperInputPrice,"field 'wrapperInputPrice'");
        view = finder.findRequiredView(source,R.id.priceSpinner,"field 'priceSpinner'");
        target.priceSpinner = finder.castView(view,R.id.priceSpinner,"field 'priceSpinner'");
        view = finder.findRequiredView(source,R.id.txtIntention,"field 'txtIntention'");
        target.txtIntention = finder.castView(view,R.id.txtIntention,"field 'txtIntention'");
        view = finder.findRequiredView(source,R.id.iSellRadioBtn,"field 'iSellRadioBtn'");
        target.iSellRadioBtn = finder.castView(view,R.id.iSellRadioBtn,"field 'iSellRadioBtn'");
        view = finder.findRequiredView(source,R.id.iBuyRadioBtn,"field 'iBuyRadioBtn'");
        target.iBuyRadioBtn = finder.castView(view,R.id.iBuyRadioBtn,"field 'iBuyRadioBtn'");
        view = finder.findRequiredView(source,R.id.radioBtnGroup,"field 'radioBtnGroup'");
        target.radioBtnGroup = finder.castView(view,R.id.radioBtnGroup,"field 'radioBtnGroup'");
        view = finder.findRequiredView(source,R.id.card_select_a_category,"field 'cardCategory'");
        target.cardCategory = finder.castView(view,R.id.card_select_a_category,"field 'cardCategory'");
        view = finder.findRequiredView(source,R.id.inputDepartmentCity,"field 'inputDepartmentCity'");
        target.inputDepartmentCity = finder.castView(view,R.id.inputDepartmentCity,"field 'inputDepartmentCity'");
        view = finder.findRequiredView(source,R.id.inputLocateInMap,"field 'inputLocateInMap'");
        target.inputLocateInMap = finder.castView(view,R.id.inputLocateInMap,"field 'inputLocateInMap'");
        view = finder.findRequiredView(source,R.id.txt_select_a_category,"field 'txtSelectACategory'");
        target.txtSelectACategory = finder.castView(view,R.id.txt_select_a_category,"field 'txtSelectACategory'");
        view = finder.findRequiredView(source,R.id.wrapperInputDepartmentCity,"field 'wrapperInputDepartmentCity'");
        target.wrapperInputDepartmentCity = finder.castView(view,R.id.wrapperInputDepartmentCity,"field 'wrapperInputDepartmentCity'");
        view = finder.findRequiredView(source,R.id.wrapperInputLocateInMap,"field 'wrapperInputLocateInMap'");
        target.wrapperInputLocateInMap = finder.castView(view,R.id.wrapperInputLocateInMap,"field 'wrapperInputLocateInMap'");
        view = finder.findRequiredView(source,R.id.progress_bar,"field 'progressBar'");
        target.progressBar = finder.castView(view,R.id.progress_bar,"field 'progressBar'");
        view = finder.findRequiredView(source,R.id.container_count_photo,"field 'containerCountPhoto'");
        target.containerCountPhoto = finder.castView(view,R.id.container_count_photo,"field 'containerCountPhoto'");
        view = finder.findRequiredView(source,R.id.container_count_photo2,"field 'containerCountPhoto2'");
        target.containerCountPhoto2 = finder.castView(view,R.id.container_count_photo2,"field 'containerCountPhoto2'");
        view = finder.findRequiredView(source,R.id.linear_recycler,"field 'linearRecycler'");
        target.linearRecycler = finder.castView(view,R.id.linear_recycler,"field 'linearRecycler'");
        view = finder.findRequiredView(source,R.id.floating_btn,"field 'btnAddImg' and method 'onClick'");
        target.btnAddImg = finder.castView(view,R.id.floating_btn,"field 'btnAddImg'");
        unbinder.btnAddImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source,R.id.img_delete,"field 'imgDelete' and method 'onClick'");
        target.imgDelete = finder.castView(view,R.id.img_delete,"field 'imgDelete'");
        unbinder.imgDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source,R.id.view_pager,"field 'viewPager'");
        target.viewPager = finder.castView(view,R.id.view_pager,"field 'viewPager'");
        view = finder.findRequiredView(source,R.id.indicator,"field 'indicator'");
        target.indicator = finder.castView(view,R.id.indicator,"field 'indicator'");
        // Each clickable view follows the same three steps: field, unbinder slot, debounced
        // listener. A new clickable view needs all three, plus a listener reset in unbind.
        view = finder.findRequiredView(source,R.id.btn_save_changes,"field 'btnSaveChanges' and method 'onClick'");
        target.btnSaveChanges = finder.castView(view,R.id.btn_save_changes,"field 'btnSaveChanges'");
        unbinder.btnSaveChangesView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onClick(clicked);
            }
        });
        // The description names cardEditAd while the id is card_public_ad, so an error for this
        // lookup reports the field name, not the id.
        view = finder.findRequiredView(source,R.id.card_public_ad,"field 'cardEditAd'");
        target.cardEditAd = finder.castView(view,R.id.card_public_ad,"field 'cardEditAd'");
        view = finder.findRequiredView(source,R.id.toolbar_img,"field 'toolbarImg'");
        target.toolbarImg = finder.castView(view,R.id.toolbar_img,"field 'toolbarImg'");
        view = finder.findRequiredView(source,R.id.toolbar,"field 'toolbar'");
        target.toolbar = finder.castView(view,R.id.toolbar,"field 'toolbar'");
        view = finder.findRequiredView(source,R.id.container_carousel,"field 'containerCarousel'");
        target.containerCarousel = finder.castView(view,R.id.container_carousel,"field 'containerCarousel'");
        view = finder.findRequiredView(source,R.id.container_btn_public_ad,"field 'containerBtnPublicAd'");
        target.containerBtnPublicAd = finder.castView(view,R.id.container_btn_public_ad,"field 'containerBtnPublicAd'");
        view = finder.findRequiredView(source,R.id.content_frame,"field 'contentFrame'");
        target.contentFrame = finder.castView(view,R.id.content_frame,"field 'contentFrame'");
        view = finder.findRequiredView(source,R.id.container,"field 'container'");
        target.container = finder.castView(view,R.id.container,"field 'container'");
        view = finder.findRequiredView(source,R.id.card_taxonomy,"field 'cardTaxonomy' and method 'onClick'");
        target.cardTaxonomy = finder.castView(view,R.id.card_taxonomy,"field 'cardTaxonomy'");
        unbinder.cardTaxonomyView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source,R.id.recycler_view,"field 'recyclerView'");
        target.recyclerView = finder.castView(view,R.id.recycler_view,"field 'recyclerView'");
        view = finder.findRequiredView(source,R.id.editAdLayout,"field 'editAdLayout'");
        target.editAdLayout = finder.castView(view,R.id.editAdLayout,"field 'editAdLayout'");
        view = finder.findRequiredView(source,R.id.img_layer,"field 'imgLayer'");
        target.imgLayer = finder.castView(view,R.id.img_layer,"field 'imgLayer'");
        view = finder.findRequiredView(source,R.id.iRentRadioBtn,"field 'iRentRadioBtn'");
        target.iRentRadioBtn = finder.castView(view,R.id.iRentRadioBtn,"field 'iRentRadioBtn'");
        view = finder.findRequiredView(source,R.id.iBuySellRadioBtn,"field 'iBuySellRadioBtn'");
        target.iBuySellRadioBtn = finder.castView(view,R.id.iBuySellRadioBtn,"field 'iBuySellRadioBtn'");
        view = finder.findRequiredView(source,R.id.radioBtnGroupOther,"field 'radioBtnGroupOther'");
        target.radioBtnGroupOther = finder.castView(view,R.id.radioBtnGroupOther,"field 'radioBtnGroupOther'");
        // confirmar_correo is bound as a field only. No listener is set here, so any click
        // handling for it has to be attached by the activity itself.
        view = finder.findRequiredView(source,R.id.confirmar_correo,"field 'btnConfirmarCorreo'");
        target.btnConfirmarCorreo = finder.castView(view,R.id.confirmar_correo,"field 'btnConfirmarCorreo'");
        // Reached only when every lookup succeeded; the caller keeps this to release the bindings
        // later.
        return unbinder;
    }
    /**
     * Hook for a subclass binder: it can override this to return its own InnerUnbinder subclass
     * that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target){
        return new InnerUnbinder<T>(target);
    }
    /**
     * Holds the target and the click-bound views between bind and unbind.
     */
    protected static class InnerUnbinder<T extends EditAdActivity> implements Unbinder {
        /**
         * Non-null from construction until the first unbind, so it also serves as the flag that
         * detects a second unbind.
         */
        private T target;
        /**
         * Package-visible so bind can fill it directly. Each of these six holds the view whose
         * listener unbind clears.
         */
        View imgAddPhotoView;
        View txtAddPicView;
        View btnAddImgView;
        View imgDeleteView;
        View btnSaveChangesView;
        View cardTaxonomyView;
        protected InnerUnbinder(T target){
            this.target = target;
        }
        @Override
        public final void unbind(){
            // A second unbind throws instead of clearing the fields again.
            if(target == null)throw new IllegalStateException("Bindings already cleared.");
            // The work goes through the overridable unbind(T), so a subclass can clear more fields
            // and call super.
            unbind(target);
            // Dropping the reference means the unbinder no longer keeps the activity reachable,
            // even if it outlives it.
            target = null;
        }
        /**
         * Listeners are removed through the saved views because each listener captured the final
         * target. Leaving them attached would keep the activity reachable for as long as the views
         * live.
         */
        protected void unbind(final T target){
            // Setting a null listener detaches the debounced listener attached in bind.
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
            target.progressBar = null;
            target.containerCountPhoto = null;
            target.containerCountPhoto2 = null;
            target.linearRecycler = null;
            btnAddImgView.setOnClickListener(null);
            target.btnAddImg = null;
            imgDeleteView.setOnClickListener(null);
            target.imgDelete = null;
            target.viewPager = null;
            target.indicator = null;
            btnSaveChangesView.setOnClickListener(null);
            target.btnSaveChanges = null;
            target.cardEditAd = null;
            target.toolbarImg = null;
            target.toolbar = null;
            target.containerCarousel = null;
            target.containerBtnPublicAd = null;
            target.contentFrame = null;
            target.container = null;
            cardTaxonomyView.setOnClickListener(null);
            target.cardTaxonomy = null;
            target.recyclerView = null;
            target.editAdLayout = null;
            target.imgLayer = null;
            target.iRentRadioBtn = null;
            target.iBuySellRadioBtn = null;
            target.radioBtnGroupOther = null;
            target.btnConfirmarCorreo = null;
        }
    }
}

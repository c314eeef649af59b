/*
 * Binds every view-typed field of the edit-profile fragment to its layout view by resource id, and
 * routes clicks on the save button and the profile image to the fragment's onClick. bind returns
 * an unbinder that later nulls the same fields and detaches both click listeners. bind has to run
 * before unbind, and unbind may run only once. The unbinder keeps its own references to the two
 * clickable views so it can clear their listeners without reading the fragment's fields.
 */
package com.obroria.clasipar.ui.fragments.editProfile;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the two clickable views can be stored in it as
    // soon as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at once when the id is missing from source; the quoted description
    // only names the field in that failure message. castView then assigns the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progress_bar_btn, "field 'progressBarBtn'");
    target.progressBarBtn = finder.castView(view, R.id.progress_bar_btn, "field 'progressBarBtn'");
    view = finder.findRequiredView(source, R.id.inputName, "field 'inputName'");
    target.inputName = finder.castView(view, R.id.inputName, "field 'inputName'");
    view = finder.findRequiredView(source, R.id.wrapperInputName, "field 'wrapperInputName'");
    target.wrapperInputName = finder.castView(view, R.id.wrapperInputName, "field 'wrapperInputName'");
    view = finder.findRequiredView(source, R.id.inputLastName, "field 'inputLastName'");
    target.inputLastName = finder.castView(view, R.id.inputLastName, "field 'inputLastName'");
    view = finder.findRequiredView(source, R.id.wrapperInputLastName, "field 'wrapperInputLastName'");
    target.wrapperInputLastName = finder.castView(view, R.id.wrapperInputLastName, "field 'wrapperInputLastName'");
    view = finder.findRequiredView(source, R.id.inputCelularRegis, "field 'inputPhoneNumber'");
    target.inputPhoneNumber = finder.castView(view, R.id.inputCelularRegis, "field 'inputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.wrapperInputCelularRegis, "field 'wrapperInputCelularRegis'");
    target.wrapperInputCelularRegis = finder.castView(view, R.id.wrapperInputCelularRegis, "field 'wrapperInputCelularRegis'");
    view = finder.findRequiredView(source, R.id.inputBirthday, "field 'inputBirthday'");
    target.inputBirthday = finder.castView(view, R.id.inputBirthday, "field 'inputBirthday'");
    view = finder.findRequiredView(source, R.id.wrapperInputBirthday, "field 'wrapperInputBirthday'");
    target.wrapperInputBirthday = finder.castView(view, R.id.wrapperInputBirthday, "field 'wrapperInputBirthday'");
    // The description names both the field and the method because this one view backs both of
    // them.
    view = finder.findRequiredView(source, R.id.btn_save_changes, "field 'btnSaveChanges' and method 'onClick'");
    target.btnSaveChanges = finder.castView(view, R.id.btn_save_changes, "field 'btnSaveChanges'");
    // Stored so unbind can detach the listener from this exact view, whatever the fragment's field
    // holds by then.
    unbinder.btnSaveChangesView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the next frame. Both
    // clickable views forward to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_register, "field 'cardRegister'");
    target.cardRegister = finder.castView(view, R.id.card_register, "field 'cardRegister'");
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile' and method 'onClick'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    unbinder.imgProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.img_camera, "field 'imgCamera'");
    target.imgCamera = finder.castView(view, R.id.img_camera, "field 'imgCamera'");
    view = finder.findRequiredView(source, R.id.inputDepartmentCity, "field 'inputDepartmentCity'");
    target.inputDepartmentCity = finder.castView(view, R.id.inputDepartmentCity, "field 'inputDepartmentCity'");
    view = finder.findRequiredView(source, R.id.wrapperInputDepartmentCity, "field 'wrapperInputDepartmentCity'");
    target.wrapperInputDepartmentCity = finder.castView(view, R.id.wrapperInputDepartmentCity, "field 'wrapperInputDepartmentCity'");
    view = finder.findRequiredView(source, R.id.editProfileLayout, "field 'editProfileLayout'");
    target.editProfileLayout = finder.castView(view, R.id.editProfileLayout, "field 'editProfileLayout'");
    view = finder.findRequiredView(source, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    target.btnConfirmarCorreo = finder.castView(view, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditProfileFragment> implements Unbinder {
    /**
     * Holds the fragment only until unbind; null marks the bindings as cleared.
     */
    private T target;

    View btnSaveChangesView;

    View imgProfileView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clears the fragment's fields first; the reference is dropped only after that.
      unbind(target);
      target = null;
    }

    /**
     * Nulls the fields in the order bind set them. The two listeners are detached before their
     * fields are nulled, so the views no longer hold the anonymous listeners that reach back to
     * the fragment.
     */
    protected void unbind(T target) {
      target.progressBar = null;
      target.progressBarBtn = null;
      target.inputName = null;
      target.wrapperInputName = null;
      target.inputLastName = null;
      target.wrapperInputLastName = null;
      target.inputPhoneNumber = null;
      target.wrapperInputCelularRegis = null;
      target.inputBirthday = null;
      target.wrapperInputBirthday = null;
      btnSaveChangesView.setOnClickListener(null);
      target.btnSaveChanges = null;
      target.cardRegister = null;
      imgProfileView.setOnClickListener(null);
      target.imgProfile = null;
      target.txtName = null;
      target.imgCamera = null;
      target.inputDepartmentCity = null;
      target.wrapperInputDepartmentCity = null;
      target.editProfileLayout = null;
      target.btnConfirmarCorreo = null;
    }
  }
}

/*
 * Connects RegisterActivity's package-visible view fields to the views found in a layout source,
 * and wires four of those views to the activity's onClick. bind looks up each view by resource id
 * through the ButterKnife Finder, casts it to the field's type and assigns it. Along the way it
 * puts debouncing click listeners on the register button and on the three social login cards. The
 * returned InnerUnbinder keeps those four views, so that a single later unbind can detach their
 * listeners and null every field that was bound here.
 */
package com.obroria.clasipar.ui.activities.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

/**
 * Binder for RegisterActivity and its subclasses; the type parameter T keeps field access typed
 * when a subclass reuses it.
 */
public class RegisterActivity$$ViewBinder<T extends com.obroria.clasipar.ui.activities.register.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind when the id is absent from the source, and the quoted
    // description names the field in that failure message. castView then checks the found view
    // against the field's declared type.
    view = finder.findRequiredView(source, R.id.inputName, "field 'inputName'");
    target.inputName = finder.castView(view, R.id.inputName, "field 'inputName'");
    view = finder.findRequiredView(source, R.id.wrapperInputName, "field 'wrapperInputName'");
    target.wrapperInputName = finder.castView(view, R.id.wrapperInputName, "field 'wrapperInputName'");
    view = finder.findRequiredView(source, R.id.inputEmail, "field 'inputEmail'");
    target.inputEmail = finder.castView(view, R.id.inputEmail, "field 'inputEmail'");
    view = finder.findRequiredView(source, R.id.wrapperInputEmail, "field 'wrapperInputEmail'");
    target.wrapperInputEmail = finder.castView(view, R.id.wrapperInputEmail, "field 'wrapperInputEmail'");
    // The layout id inputCelularRegis feeds the field named inputCelular, and the description text
    // uses the field name, so renaming the id or the field means editing this text as well.
    view = finder.findRequiredView(source, R.id.inputCelularRegis, "field 'inputCelular'");
    target.inputCelular = finder.castView(view, R.id.inputCelularRegis, "field 'inputCelular'");
    view = finder.findRequiredView(source, R.id.wrapperInputCelularRegis, "field 'wrapperInputCelularRegis'");
    target.wrapperInputCelularRegis = finder.castView(view, R.id.wrapperInputCelularRegis, "field 'wrapperInputCelularRegis'");
    view = finder.findRequiredView(source, R.id.inputPassword, "field 'inputPassword'");
    target.inputPassword = finder.castView(view, R.id.inputPassword, "field 'inputPassword'");
    view = finder.findRequiredView(source, R.id.wrapperInputPassword, "field 'wrapperInputPassword'");
    target.wrapperInputPassword = finder.castView(view, R.id.wrapperInputPassword, "field 'wrapperInputPassword'");
    view = finder.findRequiredView(source, R.id.inputConfirmPassword, "field 'inputConfirmPassword'");
    target.inputConfirmPassword = finder.castView(view, R.id.inputConfirmPassword, "field 'inputConfirmPassword'");
    view = finder.findRequiredView(source, R.id.wrapperInputConfirmPassword, "field 'wrapperInputConfirmPassword'");
    target.wrapperInputConfirmPassword = finder.castView(view, R.id.wrapperInputConfirmPassword, "field 'wrapperInputConfirmPassword'");
    view = finder.findRequiredView(source, R.id.inputBirthday, "field 'inputBirthday'");
    target.inputBirthday = finder.castView(view, R.id.inputBirthday, "field 'inputBirthday'");
    view = finder.findRequiredView(source, R.id.wrapperInputBirthday, "field 'wrapperInputBirthday'");
    target.wrapperInputBirthday = finder.castView(view, R.id.wrapperInputBirthday, "field 'wrapperInputBirthday'");
    view = finder.findRequiredView(source, R.id.rulesCheckBox, "field 'rulesCheckBox'");
    target.rulesCheckBox = finder.castView(view, R.id.rulesCheckBox, "field 'rulesCheckBox'");
    view = finder.findRequiredView(source, R.id.receiveEmailsCheckBox, "field 'receiveEmailsCheckBox'");
    target.receiveEmailsCheckBox = finder.castView(view, R.id.receiveEmailsCheckBox, "field 'receiveEmailsCheckBox'");
    view = finder.findRequiredView(source, R.id.card_register_button, "field 'cardRegisterBtn'");
    target.cardRegisterBtn = finder.castView(view, R.id.card_register_button, "field 'cardRegisterBtn'");
    // This view is both a field and a click target, which is why its description mentions the
    // method as well as the field.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // The view is kept on the unbinder so that unbind can detach the listener from the exact view
    // it was set on, whatever the target field holds by then.
    unbinder.btnRegisterView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has
    // finished dispatching. doClick passes the clicked view on to target.onClick, which picks the
    // action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.inputLastName, "field 'inputLastName'");
    target.inputLastName = finder.castView(view, R.id.inputLastName, "field 'inputLastName'");
    view = finder.findRequiredView(source, R.id.wrapperInputLastName, "field 'wrapperInputLastName'");
    target.wrapperInputLastName = finder.castView(view, R.id.wrapperInputLastName, "field 'wrapperInputLastName'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.inputDepartmentCity, "field 'inputDepartmentCity'");
    target.inputDepartmentCity = finder.castView(view, R.id.inputDepartmentCity, "field 'inputDepartmentCity'");
    view = finder.findRequiredView(source, R.id.wrapperInputDepartmentCity, "field 'wrapperInputDepartmentCity'");
    target.wrapperInputDepartmentCity = finder.castView(view, R.id.wrapperInputDepartmentCity, "field 'wrapperInputDepartmentCity'");
    view = finder.findRequiredView(source, R.id.txt_login_fb, "field 'txtLoginFb'");
    target.txtLoginFb = finder.castView(view, R.id.txt_login_fb, "field 'txtLoginFb'");
    view = finder.findRequiredView(source, R.id.card_view_fb, "field 'cardViewFb' and method 'onClick'");
    target.cardViewFb = finder.castView(view, R.id.card_view_fb, "field 'cardViewFb'");
    // The Facebook card follows the same pattern as the register button: it is stored for unbind
    // and forwarded to the shared onClick.
    unbinder.cardViewFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_login_twitter, "field 'txtLoginTwitter'");
    target.txtLoginTwitter = finder.castView(view, R.id.txt_login_twitter, "field 'txtLoginTwitter'");
    view = finder.findRequiredView(source, R.id.card_view_twitter, "field 'cardViewTwitter' and method 'onClick'");
    target.cardViewTwitter = finder.castView(view, R.id.card_view_twitter, "field 'cardViewTwitter'");
    // The Twitter card is stored and wired to the same onClick, which tells it apart by its id.
    unbinder.cardViewTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_login_google, "field 'txtLoginGoogle'");
    target.txtLoginGoogle = finder.castView(view, R.id.txt_login_google, "field 'txtLoginGoogle'");
    view = finder.findRequiredView(source, R.id.card_view_google, "field 'cardViewGoogle' and method 'onClick'");
    target.cardViewGoogle = finder.castView(view, R.id.card_view_google, "field 'cardViewGoogle'");
    // The Google card is the last click target; it is stored and forwarded like the other three.
    unbinder.cardViewGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registerLayout, "field 'registerLayout'");
    target.registerLayout = finder.castView(view, R.id.registerLayout, "field 'registerLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // The returned unbinder holds the target and the four click views, and calling unbind on it
    // reverses what this method did.
    return unbinder;
  }

  /**
   * Factory hook, so a subclass binder can supply its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds what bind produced so that it can be undone, and unbind can succeed only once.
   */
  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.activities.register.RegisterActivity> implements Unbinder {
    /**
     * Nulled after unbinding, so a null value here marks the bindings as cleared.
     */
    private T target;

    View btnRegisterView;

    View cardViewFbView;

    View cardViewTwitterView;

    View cardViewGoogleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // target is set to null only after the per-field clearing returns, so an exception thrown
      // inside it leaves target set.
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field that bind set and removes the click listeners from the four stored views,
     * so those views stop calling into the activity.
     */
    protected void unbind(T target) {
      target.inputName = null;
      target.wrapperInputName = null;
      target.inputEmail = null;
      target.wrapperInputEmail = null;
      target.inputCelular = null;
      target.wrapperInputCelularRegis = null;
      target.inputPassword = null;
      target.wrapperInputPassword = null;
      target.inputConfirmPassword = null;
      target.wrapperInputConfirmPassword = null;
      target.inputBirthday = null;
      target.wrapperInputBirthday = null;
      target.rulesCheckBox = null;
      target.receiveEmailsCheckBox = null;
      target.cardRegisterBtn = null;
      // The listener is removed through the stored view, and only then is the matching target
      // field nulled.
      btnRegisterView.setOnClickListener(null);
      target.btnRegister = null;
      target.progressBar = null;
      target.inputLastName = null;
      target.wrapperInputLastName = null;
      target.toolbar = null;
      target.inputDepartmentCity = null;
      target.wrapperInputDepartmentCity = null;
      target.txtLoginFb = null;
      cardViewFbView.setOnClickListener(null);
      target.cardViewFb = null;
      target.txtLoginTwitter = null;
      cardViewTwitterView.setOnClickListener(null);
      target.cardViewTwitter = null;
      target.txtLoginGoogle = null;
      cardViewGoogleView.setOnClickListener(null);
      target.cardViewGoogle = null;
      target.registerLayout = null;
      target.toolbarTitle = null;
    }
  }
}

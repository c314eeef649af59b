/*
 * Binds the login fragment's fields to views in its inflated layout and wires their clicks, then
 * returns an object that undoes both. bind looks up each required view by id through the Finder
 * and casts it into the matching field of the target. For the six clickable views it also attaches
 * a debouncing listener that forwards to the target's single onClick, and it records each of those
 * views in the unbinder. The unbinder keeps the target and those six views, and its unbind may run
 * only once. createUnbinder is the hook through which a subclass can supply its own unbinder.
 */
package com.obroria.clasipar.ui.fragments.login;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as its listener is attached; unbind later needs those references to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from source,
    // so binding stops at the first missing id and the fields before it stay set; castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.txt_login_fb, "field 'txtLoginFb'");
    target.txtLoginFb = finder.castView(view, R.id.txt_login_fb, "field 'txtLoginFb'");
    view = finder.findRequiredView(source, R.id.txtLoginWithEmail, "field 'txtLoginWithEmail'");
    target.txtLoginWithEmail = finder.castView(view, R.id.txtLoginWithEmail, "field 'txtLoginWithEmail'");
    view = finder.findRequiredView(source, R.id.inputEmailLogin, "field 'inputEmailLogin'");
    target.inputEmailLogin = finder.castView(view, R.id.inputEmailLogin, "field 'inputEmailLogin'");
    view = finder.findRequiredView(source, R.id.wrapperInputEmailLogin, "field 'wrapperInputEmailLogin'");
    target.wrapperInputEmailLogin = finder.castView(view, R.id.wrapperInputEmailLogin, "field 'wrapperInputEmailLogin'");
    view = finder.findRequiredView(source, R.id.inputPasswordLogin, "field 'inputPasswordLogin'");
    target.inputPasswordLogin = finder.castView(view, R.id.inputPasswordLogin, "field 'inputPasswordLogin'");
    view = finder.findRequiredView(source, R.id.wrapperInputPasswordLogin, "field 'wrapperInputPasswordLogin'");
    target.wrapperInputPasswordLogin = finder.castView(view, R.id.wrapperInputPasswordLogin, "field 'wrapperInputPasswordLogin'");
    // The description names both the field and onClick because the field and the click wiring both
    // depend on this id.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // The unbinder keeps its own reference to the view, so removing the listener later does not
    // depend on the fragment's field still holding it.
    unbinder.loginBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so quick
    // taps do not fire onClick twice; all six listeners forward to the same onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtForgotPassword, "field 'txtForgotPassword' and method 'onClick'");
    target.txtForgotPassword = finder.castView(view, R.id.txtForgotPassword, "field 'txtForgotPassword'");
    unbinder.txtForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRegister, "field 'txtRegister' and method 'onClick'");
    target.txtRegister = finder.castView(view, R.id.txtRegister, "field 'txtRegister'");
    unbinder.txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_view_fb, "field 'cardViewFb' and method 'onClick'");
    target.cardViewFb = finder.castView(view, R.id.card_view_fb, "field 'cardViewFb'");
    unbinder.cardViewFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.card_view_inputs, "field 'cardViewInputs'");
    target.cardViewInputs = finder.castView(view, R.id.card_view_inputs, "field 'cardViewInputs'");
    view = finder.findRequiredView(source, R.id.txt_login_twitter, "field 'txtLoginTwitter'");
    target.txtLoginTwitter = finder.castView(view, R.id.txt_login_twitter, "field 'txtLoginTwitter'");
    view = finder.findRequiredView(source, R.id.card_view_twitter, "field 'cardViewTwitter' and method 'onClick'");
    target.cardViewTwitter = finder.castView(view, R.id.card_view_twitter, "field 'cardViewTwitter'");
    unbinder.cardViewTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_login_google, "field 'txtLoginGoole'");
    target.txtLoginGoole = finder.castView(view, R.id.txt_login_google, "field 'txtLoginGoole'");
    view = finder.findRequiredView(source, R.id.card_view_google, "field 'cardViewGoogle' and method 'onClick'");
    target.cardViewGoogle = finder.castView(view, R.id.card_view_google, "field 'cardViewGoogle'");
    unbinder.cardViewGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_view_btn_login, "field 'cardViewBtnLogin'");
    target.cardViewBtnLogin = finder.castView(view, R.id.card_view_btn_login, "field 'cardViewBtnLogin'");
    view = finder.findRequiredView(source, R.id.loginLayout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.loginLayout, "field 'loginLayout'");
    // The returned unbinder is the only handle that can clear these fields and listeners later.
    return unbinder;
  }

  /**
   * A subclass of this binder can return a subclass of InnerUnbinder whose unbind(T) clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds what bind touched so it can be reversed: the target, and the six views that received
   * click listeners.
   */
  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second call is detected.
     */
    private T target;

    /**
     * Each of the six View fields is set during bind and used only to detach that view's click
     * listener.
     */
    View loginBtnView;

    View txtForgotPasswordView;

    View txtRegisterView;

    View cardViewFbView;

    View cardViewTwitterView;

    View cardViewGoogleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // target is nulled only after the hook returns, so if the hook throws, the unbinder is not
      // yet marked as cleared.
      unbind(target);
      target = null;
    }

    /**
     * Every field assigned in bind is nulled here, and each listener is removed before its field
     * is cleared; any binding added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.txtLoginFb = null;
      target.txtLoginWithEmail = null;
      target.inputEmailLogin = null;
      target.wrapperInputEmailLogin = null;
      target.inputPasswordLogin = null;
      target.wrapperInputPasswordLogin = null;
      loginBtnView.setOnClickListener(null);
      target.loginBtn = null;
      txtForgotPasswordView.setOnClickListener(null);
      target.txtForgotPassword = null;
      txtRegisterView.setOnClickListener(null);
      target.txtRegister = null;
      cardViewFbView.setOnClickListener(null);
      target.cardViewFb = null;
      target.progressBar = null;
      target.cardViewInputs = null;
      target.txtLoginTwitter = null;
      cardViewTwitterView.setOnClickListener(null);
      target.cardViewTwitter = null;
      target.txtLoginGoole = null;
      cardViewGoogleView.setOnClickListener(null);
      target.cardViewGoogle = null;
      target.cardViewBtnLogin = null;
      target.loginLayout = null;
    }
  }
}

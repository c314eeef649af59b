/*
 * Connects the password recovery screen's ten view fields by id and routes the recovery button's
 * clicks to the activity's onClick. bind finds each field, casts it to its declared type and
 * assigns it in turn. It also keeps the button view on the unbinder so that unbind can detach the
 * listener later. unbind may run only once: it nulls every field, removes the listener and then
 * forgets the target, so a second call throws.
 */
package com.obroria.clasipar.ui.activities.recoverPassword;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class PasswordRecoveryActivity$$ViewBinder<T extends PasswordRecoveryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_password_recovery, "field 'imgPasswordRecovery'");
    target.imgPasswordRecovery = finder.castView(view, R.id.img_password_recovery, "field 'imgPasswordRecovery'");
    view = finder.findRequiredView(source, R.id.input_email_recovery, "field 'inputEmailRecovery'");
    target.inputEmailRecovery = finder.castView(view, R.id.input_email_recovery, "field 'inputEmailRecovery'");
    view = finder.findRequiredView(source, R.id.wrapper_input_email_recovery, "field 'wrapperInputEmailRecovery'");
    target.wrapperInputEmailRecovery = finder.castView(view, R.id.wrapper_input_email_recovery, "field 'wrapperInputEmailRecovery'");
    // The description names both the field and the click method because this one view serves both
    // bindings. It is the text reported in the error if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.password_recovery_btn, "field 'passwordRecoveryBtn' and method 'onClick'");
    target.passwordRecoveryBtn = finder.castView(view, R.id.password_recovery_btn, "field 'passwordRecoveryBtn'");
    // Kept on the unbinder so unbind can reach the button and remove its listener independently of
    // the target's field.
    unbinder.passwordRecoveryBtnView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it, and the clicked view is not
        // passed on because onClick takes no arguments.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.password_recovery_cardview, "field 'passwordRecoveryCardview'");
    target.passwordRecoveryCardview = finder.castView(view, R.id.password_recovery_cardview, "field 'passwordRecoveryCardview'");
    view = finder.findRequiredView(source, R.id.cardview_password_recovery, "field 'cardviewPasswordRecovery'");
    target.cardviewPasswordRecovery = finder.castView(view, R.id.cardview_password_recovery, "field 'cardviewPasswordRecovery'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the only reference to the target that unbind needs, and the clicked view whose listener
   * must be removed.
   */
  protected static class InnerUnbinder<T extends PasswordRecoveryActivity> implements Unbinder {
    private T target;

    View passwordRecoveryBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so calling it again is an error rather than a
      // no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgPasswordRecovery = null;
      target.inputEmailRecovery = null;
      target.wrapperInputEmailRecovery = null;
      // Clearing the listener releases the anonymous class, which captured the activity, so the
      // button no longer keeps the activity reachable.
      passwordRecoveryBtnView.setOnClickListener(null);
      target.passwordRecoveryBtn = null;
      target.passwordRecoveryCardview = null;
      target.cardviewPasswordRecovery = null;
      target.toolbar = null;
      target.progressBar = null;
      target.container = null;
      target.toolbarTitle = null;
    }
  }
}

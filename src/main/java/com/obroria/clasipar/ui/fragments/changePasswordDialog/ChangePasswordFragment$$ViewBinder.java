/*
 * Looks up each view the change-password dialog needs in a source by id, casts it into the target
 * fragment's fields, and sends clicks on the reject and accept buttons to the fragment's one
 * onClick method. bind returns an InnerUnbinder that holds both button views, so unbind can remove
 * their listeners and null every bound field. findRequiredView fails when an id is absent, and the
 * quoted text names the field in that error. Unbinding works once; a second call throws.
 */
package com.obroria.clasipar.ui.fragments.changePasswordDialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.input_old_password, "field 'inputOldPassword'");
    target.inputOldPassword = finder.castView(view, R.id.input_old_password, "field 'inputOldPassword'");
    view = finder.findRequiredView(source, R.id.input_new_password, "field 'inputNewPassword'");
    target.inputNewPassword = finder.castView(view, R.id.input_new_password, "field 'inputNewPassword'");
    view = finder.findRequiredView(source, R.id.input_new_password_confirm, "field 'inputNewPasswordConfirm'");
    target.inputNewPasswordConfirm = finder.castView(view, R.id.input_new_password_confirm, "field 'inputNewPasswordConfirm'");
    // The description also names onClick because this view is the click source as well as a field.
    view = finder.findRequiredView(source, R.id.reject_button, "field 'rejectButton' and method 'onClick'");
    target.rejectButton = finder.castView(view, R.id.reject_button, "field 'rejectButton'");
    // The unbinder keeps its own reference so unbind can reach the view to remove its listener.
    unbinder.rejectButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accept_button, "field 'acceptButton' and method 'onClick'");
    target.acceptButton = finder.castView(view, R.id.accept_button, "field 'acceptButton'");
    unbinder.acceptButtonView = view;
    // Both buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePasswordFragment> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as already cleared.
     */
    private T target;

    View rejectButtonView;

    View acceptButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise null fields on a target that may be
      // bound again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtTitle = null;
      target.inputOldPassword = null;
      target.inputNewPassword = null;
      target.inputNewPasswordConfirm = null;

      // The listener is removed before the field is cleared, so the button cannot call back into a
      // fragment whose views are gone.
      rejectButtonView.setOnClickListener(null);
      target.rejectButton = null;

      acceptButtonView.setOnClickListener(null);
      target.acceptButton = null;
    }
  }
}

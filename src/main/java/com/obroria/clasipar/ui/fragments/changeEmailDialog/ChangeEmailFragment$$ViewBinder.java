/*
 * Wires the change email dialog's views and click handlers into a ChangeEmailFragment and returns
 * an object that undoes the wiring. bind looks up each required view by id, casts it into the
 * matching field, and sends clicks on both buttons to the fragment's onClick. The returned
 * InnerUnbinder keeps the two clickable views so unbind can clear their listeners before nulling
 * every field.
 */
package com.obroria.clasipar.ui.fragments.changeEmailDialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class ChangeEmailFragment$$ViewBinder<T extends ChangeEmailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChangeEmailFragment$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the inflated layout; the quoted text only
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'inputPassword'");
    target.inputPassword = finder.castView(view, R.id.input_password, "field 'inputPassword'");
    view = finder.findRequiredView(source, R.id.input_email, "field 'inputEmail'");
    target.inputEmail = finder.castView(view, R.id.input_email, "field 'inputEmail'");
    view = finder.findRequiredView(source, R.id.reject_button, "field 'rejectButton' and method 'onClick'");
    target.rejectButton = finder.castView(view, R.id.reject_button, "field 'rejectButton'");
    unbinder.rejectView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. Both buttons
    // share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accept_button, "field 'acceptButton' and method 'onClick'");
    target.acceptButton = finder.castView(view, R.id.accept_button, "field 'acceptButton'");
    unbinder.acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ChangeEmailFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChangeEmailFragment> implements Unbinder {
    private T target;

    View rejectView;

    View acceptView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one has cleared the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtTitle = null;
      target.txtDescription = null;
      target.inputPassword = null;
      target.inputEmail = null;
      // The listeners capture the target, so they are removed from the views; nulling only the
      // fields would leave the buttons still calling onClick.
      rejectView.setOnClickListener(null);
      target.rejectButton = null;
      acceptView.setOnClickListener(null);
      target.acceptButton = null;
    }
  }
}

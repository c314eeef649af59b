/*
 * Binds the view fields of ComplaintAdActivity from a layout source and wires the send button's
 * clicks to the activity's onClick method. For each id, bind asks Finder.findRequiredView for the
 * view, passing a description string used in the error if the view is absent, and then casts it to
 * the field's type with castView. It returns an InnerUnbinder that holds the target and the send
 * button view. Calling its unbind nulls every bound field and detaches the click listener; a
 * second call throws.
 */
package com.obroria.clasipar.ui.activities.complaintAd;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class ComplaintAdActivity$$ViewBinder<T extends ComplaintAdActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created before any lookup so the send button view can be stored on it
		// while binding proceeds; createUnbinder is protected so a subclass can return its own
		// unbinder.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// Every binding follows the same pair of calls: find the required view, then cast it into
		// the matching field. The local variable view is reused for each id.
		view = finder.findRequiredView(source, R.id.inputName, "field 'inputName'");
		target.inputName = finder.castView(view, R.id.inputName, "field 'inputName'");
		view = finder.findRequiredView(source, R.id.wrapperInputName, "field 'wrapperInputName'");
		target.wrapperInputName = finder.castView(view, R.id.wrapperInputName, "field 'wrapperInputName'");
		view = finder.findRequiredView(source, R.id.inputEmail, "field 'inputEmail'");
		target.inputEmail = finder.castView(view, R.id.inputEmail, "field 'inputEmail'");
		view = finder.findRequiredView(source, R.id.wrapperInputEmail, "field 'wrapperInputEmail'");
		target.wrapperInputEmail = finder.castView(view, R.id.wrapperInputEmail, "field 'wrapperInputEmail'");
		view = finder.findRequiredView(source, R.id.inputDescription, "field 'inputDescription'");
		target.inputDescription = finder.castView(view, R.id.inputDescription, "field 'inputDescription'");
		view = finder.findRequiredView(source, R.id.wrapperInputDescription, "field 'wrapperInputDescription'");
		target.wrapperInputDescription = finder.castView(view, R.id.wrapperInputDescription, "field 'wrapperInputDescription'");
		// The description names both the field and the method because this one view backs the
		// btnSend field and the click handler.
		view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
		target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
		// Keeping this reference lets unbind remove the listener without going through
		// target.btnSend, which it sets to null.
		unbinder.btnSendView = view;
		// Clicks arrive at doClick, which calls the activity's no-argument onClick, so the view
		// that was clicked is not passed on.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick();
			}
		});
		view = finder.findRequiredView(source, R.id.img, "field 'img'");
		target.img = finder.castView(view, R.id.img, "field 'img'");
		view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
		target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.complaintLayout, "field 'complaintLayout'");
		target.complaintLayout = finder.castView(view, R.id.complaintLayout, "field 'complaintLayout'");
		view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
		target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
		view = finder.findRequiredView(source, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
		target.btnConfirmarCorreo = finder.castView(view, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
		return unbinder;
	}

	/**
	 * Factory hook used by bind; overriding it changes which unbinder bind returns.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	/**
	 * Reverses one bind call; it holds the target only until unbind runs.
	 */
	protected static class InnerUnbinder<T extends ComplaintAdActivity> implements Unbinder {

        /**
         * Non-null from construction until the first unbind, and unbind uses this to detect a
         * repeated call.
         */
        private T target;

        View btnSendView;

        protected InnerUnbinder(T target) {
	      this.target = target;
	    }

	  @Override
	  public final void unbind() {
	    // A second unbind finds target already null and fails here instead of clearing fields
	    // again.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");
		  unbind(target);
	    // Cleared after the fields are reset so the unbinder keeps no reference to the activity.
	    target = null;
	  }

	  /**
	   * Resets exactly the fields that bind assigned and detaches the click listener through the
	   * stored btnSendView.
	   */
	  protected void unbind(T target) {
		target.inputName = null;
		target.wrapperInputName = null;
		target.inputEmail = null;
		target.wrapperInputEmail = null;
		target.inputDescription = null;
		target.wrapperInputDescription = null;
		btnSendView.setOnClickListener(null);
		target.btnSend = null;
		target.img = null;
		target.cardView = null;
		target.toolbar = null;
		target.progressBar = null;
		target.complaintLayout = null;
		target.toolbarTitle = null;
		target.btnConfirmarCorreo = null;
	  }
  }
}

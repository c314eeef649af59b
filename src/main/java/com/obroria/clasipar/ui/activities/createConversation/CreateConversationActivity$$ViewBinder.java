/*
 * Fills a CreateConversationActivity's view fields from its layout and wires the send button's
 * click to target.onClick. bind looks up each required view by id, casts it into the matching
 * field, and returns an InnerUnbinder holding the target and the send button view. Calling unbind
 * on that result nulls every bound field and removes the click listener. It may run only once,
 * because a second call throws.
 */
package com.obroria.clasipar.ui.activities.createConversation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class CreateConversationActivity$$ViewBinder<T extends CreateConversationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when no view with this id exists in the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.advertiserPicture, "field 'advertiserPicture'");
    target.advertiserPicture = finder.castView(view, R.id.advertiserPicture, "field 'advertiserPicture'");
    view = finder.findRequiredView(source, R.id.advertiserLabel, "field 'advertiserLabel'");
    target.advertiserLabel = finder.castView(view, R.id.advertiserLabel, "field 'advertiserLabel'");
    view = finder.findRequiredView(source, R.id.advertiserName, "field 'advertiserName'");
    target.advertiserName = finder.castView(view, R.id.advertiserName, "field 'advertiserName'");
    view = finder.findRequiredView(source, R.id.editTextMessage, "field 'editTextMessage'");
    target.editTextMessage = finder.castView(view, R.id.editTextMessage, "field 'editTextMessage'");
    view = finder.findRequiredView(source, R.id.btnSendMessage, "field 'btnSendMessage' and method 'onClick'");
    target.btnSendMessage = finder.castView(view, R.id.btnSendMessage, "field 'btnSendMessage'");
    // The button view is kept on the unbinder so unbind can still detach its listener after
    // target.btnSendMessage has been nulled.
    viewBinding.btnSendMessageView = view;
    // Debouncing drops rapid repeat clicks, so one tap starts at most one create request through
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.createLayout, "field 'createLayout'");
    target.createLayout = finder.castView(view, R.id.createLayout, "field 'createLayout'");
    view = finder.findRequiredView(source, R.id.content_create_conversation, "field 'contentCreateConversation'");
    target.contentCreateConversation = finder.castView(view, R.id.content_create_conversation, "field 'contentCreateConversation'");
    view = finder.findRequiredView(source, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    target.btnConfirmarCorreo = finder.castView(view, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
    return viewBinding;
  }

  /**
   * Protected factory, so a subclass can return its own unbinder that also carries extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CreateConversationActivity> implements Unbinder {
    private T target;

    View btnSendMessageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already released, so a repeated unbind fails here instead
      // of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.advertiserPicture = null;
      target.advertiserLabel = null;
      target.advertiserName = null;
      target.editTextMessage = null;
      // The listener is removed before the field is cleared, so the button no longer refers back
      // to the activity.
      btnSendMessageView.setOnClickListener(null);
      target.btnSendMessage = null;
      target.progressBar = null;
      target.createLayout = null;
      target.contentCreateConversation = null;
      target.btnConfirmarCorreo = null;
    }
  }
}

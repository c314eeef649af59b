/*
 * Finds the avatar image and the receiver, message and date text views of a conversation row by
 * id, and stores them on the ConversationViewHolder. It returns an unbinder that nulls the same
 * four fields. The holder's constructor needs these fields set before it applies fonts. The
 * returned unbinder can be used once, and a second unbind throws.
 */
package com.obroria.clasipar.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class ConversationViewHolder$$ViewBinder<T extends com.obroria.clasipar.ui.viewholder.ConversationViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted field name when the id is missing from the row layout,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.receiver, "field 'receiver'");
    target.receiver = finder.castView(view, R.id.receiver, "field 'receiver'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // This factory is protected, so a subclass can return an unbinder that clears more fields.
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.viewholder.ConversationViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.avatar = null;
      target.receiver = null;
      target.message = null;
      target.date = null;
    }
  }
}

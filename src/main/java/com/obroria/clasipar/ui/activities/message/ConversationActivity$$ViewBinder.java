/*
 * ButterKnife binder for ConversationActivity: bind looks up each required view by id, casts it
 * into the matching activity field, and wires the send button's click to onClick. It returns an
 * unbinder that later clears those fields and the click listener. findRequiredView fails with the
 * given field description when a view is missing from the layout.
 */
package com.obroria.clasipar.ui.activities.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.adsInfo, "field 'adsInfo'");
    target.adsInfo = finder.castView(view, R.id.adsInfo, "field 'adsInfo'");
    view = finder.findRequiredView(source, R.id.messageRecyclerView, "field 'messageRecyclerView'");
    target.messageRecyclerView = finder.castView(view, R.id.messageRecyclerView, "field 'messageRecyclerView'");
    view = finder.findRequiredView(source, R.id.conversationLayout, "field 'conversationLayout'");
    target.conversationLayout = finder.castView(view, R.id.conversationLayout, "field 'conversationLayout'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.msg, "field 'msg'");
    // The send view is kept on the unbinder so that its click listener can be removed on unbind.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    unbinder.sendView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_conversation, "field 'activityConversation'");
    target.activityConversation = finder.castView(view, R.id.activity_conversation, "field 'activityConversation'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConversationActivity> implements Unbinder {
    private T target;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // An unbinder works only once; a second unbind call throws because target was set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.progressBar = null;
      target.adsInfo = null;
      target.messageRecyclerView = null;
      target.conversationLayout = null;
      target.msg = null;
      // Removing the listener drops the anonymous listener's reference to the activity.
      sendView.setOnClickListener(null);
      target.send = null;
      target.activityConversation = null;
    }
  }
}

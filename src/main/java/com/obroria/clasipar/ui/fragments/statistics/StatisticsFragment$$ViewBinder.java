/*
 * Looks up the four text views of a StatisticsFragment layout by id, casts each to its field's
 * type and stores it on the fragment. It then returns an unbinder that sets those same fields back
 * to null. bind must run before the fragment reads the fields. The unbinder works once, because it
 * drops its target after the first unbind.
 */
package com.obroria.clasipar.ui.fragments.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class StatisticsFragment$$ViewBinder<T extends com.obroria.clasipar.ui.fragments.statistics.StatisticsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass may return its own unbinder that also clears
    // extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted field name appears in that failure message.
    view = finder.findRequiredView(source, R.id.txt_number_visits, "field 'txtNumberVisits'");
    target.txtNumberVisits = finder.castView(view, R.id.txt_number_visits, "field 'txtNumberVisits'");
    view = finder.findRequiredView(source, R.id.txt_visits, "field 'txtVisits'");
    target.txtVisits = finder.castView(view, R.id.txt_visits, "field 'txtVisits'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txt_location, "field 'txtLocation'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obroria.clasipar.ui.fragments.statistics.StatisticsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second unbind on the same unbinder throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same fields that bind set, so the fragment keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.txtNumberVisits = null;
      target.txtVisits = null;
      target.txtTitle = null;
      target.txtLocation = null;
    }
  }
}

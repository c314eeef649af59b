/*
 * Binds the four view fields of a SpinnerFilterActivity to views looked up by id in a source, and
 * clears them again through the returned unbinder. bind looks up each id with findRequiredView,
 * casts the view to the field's type and stores it, then returns the unbinder made by
 * createUnbinder. That unbinder keeps the target until unbind sets all four fields to null, after
 * which it refuses a second call.
 */
package com.obroria.clasipar.ui.activities.spinnerFilter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class SpinnerFilterActivity$$ViewBinder<T extends SpinnerFilterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        SpinnerFilterActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each field is a lookup followed by a cast, and the quoted field name goes along so a
        // failed lookup can name the field it was meant for.
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.lvExp, "field 'expandList'");
        target.expandList = finder.castView(view, R.id.lvExp, "field 'expandList'");
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.content_spinner_filter, "field 'contentSpinnerFilter'");
        target.contentSpinnerFilter = finder.castView(view, R.id.content_spinner_filter, "field 'contentSpinnerFilter'");
        return unbinder;
    }

    /**
     * bind returns whatever this method gives, so a subclass can swap in its own unbinder here.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Simple helper class to hold the views and do the unbinding. Override {@link #createUnbinder
     * (Object)} to replace the class used in {@link #bind(Finder, Object, Object)}.
     */
    protected static class InnerUnbinder<T extends SpinnerFilterActivity>
            implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @SuppressWarnings("CallSuperDoesNotCallSuper")
        @Override
        public final void unbind() {
            // Clearing target below makes the unbinder single-use: a second call throws here
            // instead of nulling the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.progressBar = null;
            target.expandList = null;
            target.cardView = null;
            target.contentSpinnerFilter = null;
        }
    }
}

/*
 * Fills the seven @BindView fields of SelectOutstandingTypeActivity from its view hierarchy and
 * clears them again later. bind looks up each id through the Finder, casts the found view to the
 * field's type and assigns it to the activity's package-visible field. It then returns an unbinder
 * that holds the activity. That unbinder's unbind sets the same seven fields back to null and
 * drops its own reference, so each bind allows exactly one unbind.
 */
package com.obroria.clasipar.ui.activities.selectOutstandingType;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class SelectOutstandingTypeActivity$$ViewBinder<T extends SelectOutstandingTypeActivity> implements ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView fails, naming the quoted field, when the id is
     * absent from the layout, so binding stops at the first missing view and later fields stay
     * unset.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView converts the found view to the field's declared type; the id and description
        // are used only to word the failure if the cast does not fit.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.txt_select, "field 'txtSelect'");
        target.txtSelect = finder.castView(view, R.id.txt_select, "field 'txtSelect'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.outstandingLayout, "field 'outstandingLayout'");
        target.outstandingLayout = finder.castView(view, R.id.outstandingLayout, "field 'outstandingLayout'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
        target.btnConfirmarCorreo = finder.castView(view, R.id.confirmar_correo, "field 'btnConfirmarCorreo'");
        return unbinder;
    }

    /**
     * Protected and overridable, so a subclass binder can supply an unbinder that also clears
     * fields of its own.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SelectOutstandingTypeActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is nulled right after the fields are cleared, so a second call reaches this
            // check and throws, and the unbinder no longer holds the activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the fields that bind assigned, so the two lists must be kept in step when
         * a view is added or removed.
         */
        protected void unbind(T target) {
            target.toolbar = null;
            target.txtSelect = null;
            target.recyclerView = null;
            target.progressBar = null;
            target.outstandingLayout = null;
            target.toolbarTitle = null;
            target.btnConfirmarCorreo = null;
        }
    }
}

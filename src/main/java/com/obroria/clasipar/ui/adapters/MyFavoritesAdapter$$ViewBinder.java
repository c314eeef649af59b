/*
 * Binds the adapter's btnOptions and container fields to the views with those ids inside source,
 * and returns an InnerUnbinder that later sets both fields back to null. bind must run before
 * unbind. The unbinder holds the target only until its first unbind, so a second unbind throws.
 */
package com.obroria.clasipar.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MyFavoritesAdapter$$ViewBinder<T extends MyFavoritesAdapter> implements ViewBinder<T> {

    @Override
    @SuppressWarnings("ResourceType")
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.btn_options, "field 'btnOptions'");
        target.btnOptions = finder.castView(view, R.id.btn_options, "field 'btnOptions'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass can return an InnerUnbinder subclass that clears extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MyFavoritesAdapter> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.btnOptions = null;
            target.container = null;
        }
    }
}

/*
 * Binds fifteen views of a MyOrdersAdapter.ViewHolder row to its fields by id and returns an
 * InnerUnbinder that can null them again. No click handling is wired here; the holder sets its own
 * listener on container. bind must succeed before the holder's constructor calls setFonts and uses
 * container. unbind may be called once.
 */
package com.obroria.clasipar.ui.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

public class MyOrdersAdapter$ViewHolder$$ViewBinder<T extends MyOrdersAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    @SuppressWarnings("ResourceType")
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // Lookups run in field order. The first id missing from source, or a view of the wrong
        // type at castView, stops binding with an error naming that field and leaves the later
        // fields unset.
        view = finder.findRequiredView(source, R.id.txt_order_title, "field 'txtOrderTitle'");
        target.txtOrderTitle = finder.castView(view, R.id.txt_order_title, "field 'txtOrderTitle'");
        view = finder.findRequiredView(source, R.id.txt_order_num, "field 'txtOrderNum'");
        target.txtOrderNum = finder.castView(view, R.id.txt_order_num, "field 'txtOrderNum'");
        // Title labels are bound next to their values so setFonts can give each its own typeface.
        view = finder.findRequiredView(source, R.id.txt_payment_method_title, "field 'txtPaymentMethodTitle'");
        target.txtPaymentMethodTitle = finder.castView(view, R.id.txt_payment_method_title, "field 'txtPaymentMethodTitle'");
        view = finder.findRequiredView(source, R.id.txt_payment_method, "field 'txtPaymentMethod'");
        target.txtPaymentMethod = finder.castView(view, R.id.txt_payment_method, "field 'txtPaymentMethod'");
        view = finder.findRequiredView(source, R.id.txt_date_title, "field 'txtDateTitle'");
        target.txtDateTitle = finder.castView(view, R.id.txt_date_title, "field 'txtDateTitle'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
        view = finder.findRequiredView(source, R.id.txt_status_title, "field 'txtStatusTitle'");
        target.txtStatusTitle = finder.castView(view, R.id.txt_status_title, "field 'txtStatusTitle'");
        view = finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
        // imgStatus is an ImageView whose background the adapter colors by order status.
        target.imgStatus = finder.castView(view, R.id.img_status, "field 'imgStatus'");
        view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
        target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
        view = finder.findRequiredView(source, R.id.txt_code_title, "field 'txtCodeTitle'");
        target.txtCodeTitle = finder.castView(view, R.id.txt_code_title, "field 'txtCodeTitle'");
        view = finder.findRequiredView(source, R.id.txt_code, "field 'txtCode'");
        target.txtCode = finder.castView(view, R.id.txt_code, "field 'txtCode'");
        view = finder.findRequiredView(source, R.id.txt_plan_title, "field 'txtPlanTitle'");
        target.txtPlanTitle = finder.castView(view, R.id.txt_plan_title, "field 'txtPlanTitle'");
        view = finder.findRequiredView(source, R.id.txt_plan, "field 'txtPlan'");
        target.txtPlan = finder.castView(view, R.id.txt_plan, "field 'txtPlan'");
        view = finder.findRequiredView(source, R.id.txt_details, "field 'txtDetails'");
        target.txtDetails = finder.castView(view, R.id.txt_details, "field 'txtDetails'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        // castView casts to the field's declared type, a CardView, so the view with the container
        // id must be a CardView.
        target.container = finder.castView(view, R.id.container, "field 'container'");
        return unbinder;
    }

    /**
     * A subclass may override this to return an InnerUnbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MyOrdersAdapter.ViewHolder> implements Unbinder {
        /**
         * Held only until unbind; null marks the bindings as cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls the same fifteen fields bind set, in the same order. The views themselves are left
         * as they are.
         */
        protected void unbind(T target) {
            target.txtOrderTitle = null;
            target.txtOrderNum = null;
            target.txtPaymentMethodTitle = null;
            target.txtPaymentMethod = null;
            target.txtDateTitle = null;
            target.txtDate = null;
            target.txtStatusTitle = null;
            target.imgStatus = null;
            target.txtStatus = null;
            target.txtCodeTitle = null;
            target.txtCode = null;
            target.txtPlanTitle = null;
            target.txtPlan = null;
            target.txtDetails = null;
            target.container = null;
        }
    }
}

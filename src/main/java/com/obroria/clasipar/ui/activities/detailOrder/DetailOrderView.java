/*
 * Callbacks the order-detail presenter uses to drive the screen: progress and input state, loaded
 * order, and cancel outcome, with errors passed as strings.
 */
package com.obroria.clasipar.ui.activities.detailOrder;

import com.obroria.clasipar.model.ListMyOrders;

public interface DetailOrderView {

    void enableInputs(boolean enable);

    void showProgressBar(boolean state);

    void showProgressBarBtn(boolean state);

    void getOrderDetailSuccess(ListMyOrders.MyOrders order);

    void getOrderDetailError(String error);

    void cancelOrderSuccess();

    void cancelOrderError(String error);
}

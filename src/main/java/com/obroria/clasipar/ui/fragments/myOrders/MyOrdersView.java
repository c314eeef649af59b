/*
 * Callbacks an orders screen receives for paged order results, load errors, progress state and
 * input enabling.
 */
package com.obroria.clasipar.ui.fragments.myOrders;

import com.obroria.clasipar.model.ListMyOrders;

public interface MyOrdersView {

    void enableInputs(boolean enable);
    void showProgressBar(boolean state);
    void getMyOrdersSuccess(ListMyOrders myOrdersList);
    void getMyOrdersError(int code, String error);
}

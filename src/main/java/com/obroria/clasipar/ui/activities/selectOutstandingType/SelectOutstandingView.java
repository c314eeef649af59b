/*
 * Callbacks SelectOutstandingTypeActivity implements to receive the outstanding item list, the
 * order id created for a chosen item, each call's error message, and input and progress state.
 */
package com.obroria.clasipar.ui.activities.selectOutstandingType;

import com.obroria.clasipar.model.ListOutstandingItem;

public interface SelectOutstandingView {

    void enableInputs(boolean option);

    void showProgressBar(boolean show);

    void getOutstandingItemSuccess(ListOutstandingItem listOutstandingItem);

    void getOutstandingItemError(String error);

    void outstandAdSuccess(int orderId);

    void outstandAdError(String error);

}

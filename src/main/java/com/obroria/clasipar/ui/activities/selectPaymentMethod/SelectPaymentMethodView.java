package com.obroria.clasipar.ui.activities.selectPaymentMethod;

import java.util.HashMap;
import java.util.List;

/**
 * Callbacks for the payment screen: loading the payment methods, and loading state.
 */
public interface SelectPaymentMethodView {

    void enableInputs(boolean option);

    void showProgressBar(boolean show);

    void getPaymentMethodsSuccess(List<HashMap<String, String>> paymentMethods);

    void getPaymentMethodsError(String error);
}

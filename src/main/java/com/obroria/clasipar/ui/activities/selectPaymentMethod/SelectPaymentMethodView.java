package com.obroria.clasipar.ui.activities.selectPaymentMethod;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface SelectPaymentMethodView {
}

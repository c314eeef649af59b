/*
 * Callbacks a registration screen implements to receive register and login results, plain
 * messages, and input and progress state.
 */
package com.obroria.clasipar.ui.activities.register;

import com.obroria.clasipar.model.User;

public interface RegisterView {

    void registerSuccess();

    void registerError(String msg);

    void loginSuccess(User user);

    void loginError(String msg);

    void showMessage(String msg);

    void enableInputs(boolean enable);

    void showProgressBar(boolean option);
}

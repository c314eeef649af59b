/*
 * Callbacks a presenter uses to toggle inputs and progress, show messages and report login
 * outcome.
 */
package com.obroria.clasipar.ui.fragments.login;

import com.obroria.clasipar.model.User;

public interface LoginView {
    void enableInputs(boolean state);
    void showProgressBar(boolean state);
    void showMessage(String message);
    void loginSuccess(User user);
    void loginError(String error);
}

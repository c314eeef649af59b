/*
 * These are the callbacks through which the login presenter reports progress and the login result
 * to the splash screen.
 */
package com.obroria.clasipar.ui.activities.splash;

import com.obroria.clasipar.model.User;

public interface SplashView {

    void showProgressBar(boolean state);
    void loginSuccess(User user);
    void loginError(String error);
}

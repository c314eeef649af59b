/*
 * Callback contract for reporting profile loading and logout results, plus progress-bar toggling,
 * to a screen.
 */
package com.obroria.clasipar.ui.activities.main;

import com.obroria.clasipar.model.User;

public interface MainActivityView {
    void showProgressBar(boolean value);

    void getProfileInfoSuccess(User user);

    void getProfileInfoError(int code, String error);

    void logOutSuccess();

    void logOutError(String error);
}

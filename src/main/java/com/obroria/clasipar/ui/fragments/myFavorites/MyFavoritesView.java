/*
 * Callbacks the favorites presenter uses to drive the screen: progress, input state, page results,
 * errors and delete outcome.
 */
package com.obroria.clasipar.ui.fragments.myFavorites;

import com.obroria.clasipar.model.Ads;

public interface MyFavoritesView {
    void enableInputs(boolean state);

    void showProgressBar(boolean state);

    void getMyFavSuccess(Ads.ListAds listAds);

    void getMyFavError(int code, String error);

    void deleteFavSuccess();

    void deleteFavError(String error);
}

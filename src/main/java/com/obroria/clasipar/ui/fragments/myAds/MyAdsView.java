/*
 * Callbacks the presenter makes on the my-ads screen: a success and a failure method each for
 * loading, deleting, refreshing and concretar requests, plus input and progress toggles.
 */
package com.obroria.clasipar.ui.fragments.myAds;

import com.obroria.clasipar.model.Ads;

public interface MyAdsView {
    void getMyAdsSuccess(Ads.ListAds listAds);

    void getMyAdsError(int code, String error);

    void deleteAdSuccess();

    void deleteAdError(String error);

    void refreshAdMessageSuccess();

    void refreshAdMessageFailed(String error);

    void concretarAdMessageSuccess();

    void concretarAdMessageFailed(String error);

    void enableInputs(boolean state);

    void showProgressBar(boolean state);

}

/*
 * Callbacks for the ad detail screen. Loading the ad, its watermark and its meta keys, and adding
 * or removing a favorite each report either a result or an error message, alongside switches for
 * inputs and a progress bar.
 */
package com.obroria.clasipar.ui.activities.detailAd;

import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;

import java.util.List;

public interface DetailAdView {
    void enableInputs(boolean enable);

    void showProgressBar(boolean show);

    void getDetailAdError(String errorMsg);

    void getDetailAdSuccess(Ads ad);

    void getWatermarkSuccess(String url);

    void getWatermarkError(String errorMsg);

    void getAdMetakeysSuccess(List<AdsMetaKeys> list);

    void getAdMetakeysError(String errorMsg);

    void favAdSuccess(int adId);

    void favAdError(String errorMsg);

    void deleteFavSuccess();

    void deleteFavError(String errorMsg);
}

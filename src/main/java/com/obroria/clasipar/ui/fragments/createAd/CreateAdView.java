/*
 * Callbacks that a create-ad screen implements so that code fetching currencies and ad meta keys,
 * posting an ad and uploading its image can report back. Each request has a success and an error
 * method; all errors carry a code except image upload, which gets only a message. enableInputs and
 * showProgressBar change the screen while requests run.
 */
package com.obroria.clasipar.ui.fragments.createAd;

import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.Currency;

public interface CreateAdView {

    void enableInputs(boolean state);

    void showProgressBar(boolean state);

    //currencies list
    void getCurrenciesListSuccess(Currency.ListCurrencies currenciesList);
    void getCurrenciesListError(int code, String message);

    //ads meta keys list
    void getAdsMetaKeysSuccess(AdsMetaKeys.ListAdMetaKeys adsMetaKeysList);
    void getAdsMetaKeysError(int code, String message);

    //post new ad
    void postAdSuccess(int idAd);
    void postAdError(int errorCode, String message);

    //put image into new ad
    void putImgAdSuccess();
    void putImgAdError(String message);

}

/*
 * Callbacks through which edit-ad results reach the screen: toggling inputs and progress, and
 * success or error for editing the ad, deleting and uploading images, and loading meta keys,
 * currencies and categories.
 */
package com.obroria.clasipar.ui.activities.editAd;

import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.Currency;

import java.util.ArrayList;

public interface EditAdView {
    void enableInputs(boolean state);

    void showProgressBar(boolean state);

    void editAdError(String message);

    void editAdSuccess();

    void deleteImgAdError(String message);

    void deleteImgAdSuccess();

    void putImgAdError(String message);

    void putImgAdSuccess();

    void getAdsMetaKeysSuccess(AdsMetaKeys.ListAdMetaKeys adMetaKeys);

    /**
     * Only these two loads pass an int code along with the message; the other error callbacks
     * receive just a message.
     */
    void getAdsMetaKeysError(int code,String message);

    void getCurrenciesListSuccess(Currency.ListCurrencies currencies);

    void getCurrenciesListError(int code,String message);

    void getAdsCategorySuccess(ArrayList<AdCategories> adCategories);

    void getAdsCategoryError(String message);
}

/*
 * Callbacks for an ad search screen: the ad list result or an error with a numeric code, the
 * outcome of saving a search, and toggles for inputs and two separate progress bars.
 */
package com.obroria.clasipar.ui.activities.searchClasipar;

import com.obroria.clasipar.model.Ads;

public interface SearchClasiparView {

    void enableInputs(boolean option);

    void showProgressBar(boolean show);

    void showRecyclerProgressBar(boolean option);

    void getAdsListSuccess(Ads.ListAds ads);

    void getAdsListError(int code, String error);

    void saveSearchSuccess();

    void saveSearchError(String msg);

}

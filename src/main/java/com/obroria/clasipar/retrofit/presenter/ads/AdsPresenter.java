/*
 * Declares the ad operations the view layer can request, mirroring CallAPI method for method, with
 * getAdsList as the one signature that differs. As in CallAPI, each method returns void, so
 * results arrive through a callback rather than a return value.
 */
package com.obroria.clasipar.retrofit.presenter.ads;

import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.OutstandAd;
import com.obroria.clasipar.model.PostAd;

import java.util.List;

import okhttp3.MultipartBody;

public interface AdsPresenter {

    void getMyAds(String userToken, String id);

    void getMyFavs(String userToken, String id);

    void favAd(String userToken, int adId);

    void deleteFavAd(String userToken, int adId, int position);

    void postAd(String userToken, PostAd postAd, List<AdsMetaKeys> adsKeyList);

    void editAd(String userToken, PostAd postAd, List<AdsMetaKeys> adsKeyList);

    void deleteAd(String userToken, String adId);

    void putImgAd(String userToken, String adId, List<MultipartBody.Part> fileParts, int position);

    void deleteImgAd(String userToken, List<String> params);

    void getSearchList(String userToken, String id);

    void deleteSearch(String userToken, String id);

    void saveSearch(String userToken, String name, Ads.SearchOptions searchOptions);

    void getAdsCategories(String userToken, int position, String parentId);

    void getAdsCategory(String userToken, String id);

    /**
     * Takes an extra int page. CallAPI.getAdsList and AdsRepository.getAdsList have only param and
     * id, so page cannot be handed to them as a separate argument.
     */
    void getAdsList(String userToken, String param, String id, int page);

    void getAdDetail(String userToken, String id);

    void getAdsMetaKeys(String userToken, String categoryId, int position);

    void getCurrenciesList(String userToken, int position);

    void getLocationsList(String userToken, int position, String parentId);

    void getLocationsListAll(String userToken, int position);

    void complaintAd(String userToken, int adId, String name, String email, String complaint);

    void getAllTaxonomyList(String userToken, String categoryId, int position);

    /**
     * The same parentId rule applies as in CallAPI: AdsInteractorImpl treats 0 as no parent and
     * calls a different repository method.
     */
    void getTaxonomyList(String cookieValue, int categoryId, int parentId, int position);

    void getOutstandingItem(String userToken, String adId);

    void outstandAd(String userToken, OutstandAd outstandAd);

    void getOrderList(String userToken, String page);

    void getOrderDetail(String userToken, int orderId);

    void cancelOrder(String userToken, int orderId);

    void getWatermark(String userToken, int position);

    /**
     * Singular here and in CallAPI; the repository's counterpart is getCategoryFilters.
     */
    void getCategoryFilter(String userToken, String categoryId);

    void getAllCategories(String userToken);

    void getStatistics(String userToken, String adId);

    void refreshAd(String userToken, String adId);

    void concretarAd(String userToken, String adId);

    void getPaymentMethods(String userToken);
}

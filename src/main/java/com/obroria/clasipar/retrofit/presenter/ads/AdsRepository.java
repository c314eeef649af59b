/*
 * Declares the data-access calls behind AdsInteractorImpl, one or two per CallAPI request. Every
 * method returns void. AdsRepositoryImpl is built with the DataOutput listener, and that listener
 * is how outcomes reach the caller. Taxonomy loading is split into two methods, and category
 * filters use the plural name getCategoryFilters.
 */
package com.obroria.clasipar.retrofit.presenter.ads;

import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.OutstandAd;
import com.obroria.clasipar.model.PostAd;

import java.util.List;

import okhttp3.MultipartBody;

public interface AdsRepository {

    void getMyAds(String userToken, String id);

    void getMyFavs(String userToken, String id);

    void favAd(String userToken, int adId);

    void deleteFavAd(String userToken, int adId, int position);

    void postAd(String userToken, PostAd postAd, List<AdsMetaKeys> adsKeyList);

    void editAd(String userToken, PostAd postAd, List<AdsMetaKeys> adsKeyList);

    void deleteAd(String userToken, String adId);

    /**
     * position travels alongside the image parts and matches the position argument of
     * putImgAdSuccess and putImgAdError.
     */
    void putImgAd(String userToken, String adId, List<MultipartBody.Part> fileParts, int position);

    void deleteImgAd(String userToken, List<String> params);

    void getSearchList(String userToken, String id);

    void deleteSearch(String userToken, String id);

    void saveSearch(String userToken, String name, Ads.SearchOptions searchOptions);

    void getAdsCategories(String userToken, int position, String parentId);

    void getAdsCategory(String userToken, String id);

    /**
     * Has no page parameter, although AdsPresenter.getAdsList accepts one.
     */
    void getAdsList(String userToken, String param, String id);

    void getAdDetail(String userToken, String id);

    void getAdsMetaKeys(String userToken, String categoryId, int position);

    void getCurrenciesList(String userToken, int position);

    void getLocationsList(String userToken, int position, String parentId);

    void getLocationsListAll(String userToken, int position);

    void complaintAd(String userToken, int adId, String name, String email, String complaint);

    void getAllTaxonomyList(String userToken, String categoryId, int position);

    /**
     * AdsInteractorImpl calls this when parentId is 0; it takes no parentId at all.
     */
    void getTaxonomyList(String cookieValue, int categoryId, int position);

    /**
     * Called for any nonzero parentId, which is passed on unchanged.
     */
    void getTaxonomyListTag(String cookieValue, int categoryId, int parentId, int position);

    void getOutstandingItem(String userToken, String adId);

    void outstandAd(String userToken, OutstandAd outstandAd);

    void getOrderList(String userToken, String page);

    void getOrderDetail(String userToken, int orderId);

    void cancelOrder(String userToken, int orderId);

    void getWatermark(String userToken, int position);

    /**
     * Reached from CallAPI.getCategoryFilter with the same userToken and categoryId.
     */
    void getCategoryFilters(String userToken, String categoryId);

    void getAllCategories(String userToken);

    void getStatistics(String userToken, String adId);

    void refreshAd(String userToken, String adId);

    void concretarAd(String userToken, String adId);

    void getPaymentMethods(String userToken);
}

/*
 * Implements CallAPI by forwarding each request to an AdsRepositoryImpl that the constructor
 * builds with the same DataOutput listener. Results therefore go to that listener without passing
 * through this class. Every method delegates one-to-one with unchanged arguments, with two
 * exceptions. getTaxonomyList picks one of two repository calls by parentId, and getCategoryFilter
 * calls the repository method named getCategoryFilters.
 */
package com.obroria.clasipar.retrofit.presenter.ads;

import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.OutstandAd;
import com.obroria.clasipar.model.PostAd;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Holds no request state of its own; its only fields are the repository and listener set once in
 * the constructor.
 */
public class AdsInteractorImpl implements AdsInteractor.CallAPI {

    private AdsRepository repository;
    /**
     * Kept so the constructor can hand it to the repository; no method here reads it afterwards.
     */
    private AdsInteractor.DataOutput dataOutput;

    /**
     * The listener must be assigned before the repository is built, because the repository
     * receives dataOutput; swapping the two lines would pass it null. Neither field is reassigned,
     * so one instance serves one listener for its whole lifetime.
     */
    public AdsInteractorImpl(AdsInteractor.DataOutput listener) {
        dataOutput = listener;
        repository = new AdsRepositoryImpl(dataOutput);
    }

    /**
     * From here on, userToken and the other arguments pass straight through. Null or empty values
     * are not checked here and reach the repository as given.
     */
    @Override
    public void getMyAds(String userToken, String id) {
        repository.getMyAds(userToken, id);
    }

    @Override
    public void getMyFavs(String userToken, String id) {
        repository.getMyFavs(userToken, id);
    }

    @Override
    public void favAd(String userToken, int adId) {
        repository.favAd(userToken, adId);
    }

    @Override
    public void deleteFavAd(String userToken, int adId, int position) {
        repository.deleteFavAd(userToken, adId, position);
    }

    @Override
    public void postAd(String userToken, PostAd postAd, List<AdsMetaKeys> adsKeyList) {
        repository.postAd(userToken, postAd, adsKeyList);
    }

    @Override
    public void editAd(String userToken, PostAd postAd, List<AdsMetaKeys> adsKeyList) {
        repository.editAd(userToken, postAd, adsKeyList);
    }

    @Override
    public void deleteAd(String userToken, String adId) {
        repository.deleteAd(userToken, adId);
    }

    /**
     * fileParts and position reach the repository unchanged; position is what
     * DataOutput.putImgAdSuccess and putImgAdError carry.
     */
    @Override
    public void putImgAd(String userToken, String adId, List<MultipartBody.Part> fileParts, int position) {
        repository.putImgAd(userToken, adId, fileParts, position);
    }

    @Override
    public void deleteImgAd(String userToken, List<String> params) {
        repository.deleteImgAd(userToken, params);
    }

    @Override
    public void getSearchList(String userToken, String id) {
        repository.getSearchList(userToken, id);
    }

    @Override
    public void deleteSearch(String userToken, String id) {
        repository.deleteSearch(userToken, id);
    }

    @Override
    public void saveSearch(String userToken, String name, Ads.SearchOptions searchOptions) {
        repository.saveSearch(userToken, name, searchOptions);
    }

    @Override
    public void getAdsCategories(String userToken, int position, String parentId) {
        repository.getAdsCategories(userToken, position, parentId);
    }

    @Override
    public void getAdsCategory(String userToken, String id) {
        repository.getAdsCategory(userToken, id);
    }

    @Override
    public void getAdsList(String userToken, String param, String id) {
        repository.getAdsList(userToken, param, id);
    }

    @Override
    public void getAdDetail(String userToken, String id) {
        repository.getAdDetail(userToken, id);
    }

    @Override
    public void getAdsMetaKeys(String userToken, String categoryId, int position) {
        repository.getAdsMetaKeys(userToken, categoryId, position);
    }

    @Override
    public void getCurrenciesList(String userToken, int position) {
        repository.getCurrenciesList(userToken, position);
    }

    @Override
    public void getLocationsList(String userToken, int position, String parentId) {
        repository.getLocationsList(userToken, position, parentId);
    }

    @Override
    public void getLocationsListAll(String userToken, int position) {
        repository.getLocationsListAll(userToken, position);
    }

    @Override
    public void complaintAd(String userToken, int adId, String name, String email, String complaint) {
        repository.complaintAd(userToken, adId, name, email, complaint);
    }

    @Override
    public void getAllTaxonomyList(String userToken, String categoryId, int position) {
        repository.getAllTaxonomyList(userToken, categoryId, position);
    }

    /**
     * Chooses between two repository calls, because AdsRepository splits taxonomy loading in two,
     * and parentId 0 means no parent. For example, categoryId 5 with parentId 0 calls
     * getTaxonomyList(cookieValue, 5, position) and drops parentId. categoryId 5 with parentId 12
     * calls getTaxonomyListTag(cookieValue, 5, 12, position). Any nonzero parentId, including a
     * negative one, takes the second branch.
     */
    @Override
    public void getTaxonomyList(String cookieValue, int categoryId, int parentId, int position) {
        if (parentId == 0) {
            repository.getTaxonomyList(cookieValue, categoryId, position);
        } else {
            repository.getTaxonomyListTag(cookieValue, categoryId, parentId, position);
        }
    }

    @Override
    public void getOutstandingItem(String userToken, String adId) {
        repository.getOutstandingItem(userToken, adId);
    }

    @Override
    public void outstandAd(String userToken, OutstandAd outstandAd) {
        repository.outstandAd(userToken, outstandAd);
    }

    @Override
    public void getOrderList(String userToken, String page) {
        repository.getOrderList(userToken, page);
    }

    @Override
    public void getOrderDetail(String userToken, int orderId) {
        repository.getOrderDetail(userToken, orderId);
    }

    @Override
    public void cancelOrder(String userToken, int orderId) {
        repository.cancelOrder(userToken, orderId);
    }

    @Override
    public void getWatermark(String userToken, int position) {
        repository.getWatermark(userToken, position);
    }

    @Override
    public void getCategoryFilter(String userToken, String categoryId) {
        // The name changes here: CallAPI.getCategoryFilter maps onto
        // AdsRepository.getCategoryFilters.
        repository.getCategoryFilters(userToken, categoryId);
    }

    @Override
    public void getAllCategories(String userToken) {
        repository.getAllCategories(userToken);
    }

    @Override
    public void getStatistics(String userToken, String adId) {
        repository.getStatistics(userToken, adId);
    }

    @Override
    public void refreshAd(String userToken, String adId) {
        repository.refreshAd(userToken, adId);
    }

    @Override
    public void concretarAd(String userToken, String adId) {
        repository.concretarAd(userToken, adId);
    }

    @Override
    public void getPaymentMethods(String userToken) {
        repository.getPaymentMethods(userToken);
    }


}

/*
 * Defines the two halves of the ads data flow. CallAPI lists every request a caller can start:
 * ads, favourites, images, saved searches, categories, locations, taxonomies, orders, statistics
 * and payment methods. DataOutput lists the success and error callbacks through which results come
 * back. Requests return void, so each result reaches the caller only through a DataOutput method.
 * Several requests carry a position that reappears in the matching callback, letting one listener
 * tell apart replies for different items.
 */
package com.obroria.clasipar.retrofit.presenter.ads;

import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.Currency;
import com.obroria.clasipar.model.Filter;
import com.obroria.clasipar.model.ListMyOrders;
import com.obroria.clasipar.model.ListOutstandingItem;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.MySearchs;
import com.obroria.clasipar.model.OutstandAd;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.model.Statistics;
import com.obroria.clasipar.model.TaxonomyPopulate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * The outer type only groups the two nested contracts and has no methods of its own.
 */
public interface AdsInteractor {

    /**
     * Implemented by the receiver of results; an instance is handed to AdsInteractorImpl and from
     * there to the repository. Error methods take either an int code with a message or only a
     * message, so only some failures report a numeric code.
     */
    interface DataOutput {
        void getMyAdsSuccess(Ads.ListAds response);

        void getMyAdsError(int code, String message);

        void getMyFavsSuccess(Ads.ListAds response);

        void getMyFavsError(int code, String message);

        void favAdSuccess(int favoriteId);

        void favAdError(String message);

        /**
         * Reports a position, not the ad id, matching the position argument of
         * CallAPI.deleteFavAd, so the receiver can locate the affected entry.
         */
        void deleteFavAdSuccess(int position);

        /**
         * This error also carries the position besides the message, so the receiver can tell which
         * favourite operation failed.
         */
        void deleteFavAdError(String message, int position);

        void postAdSuccess(int id);

        void postAdError(int code, String message);

        void editAdSuccess();

        void editAdError(String error);

        void deleteAdSuccess();

        void deleteAdError(String error);

        /**
         * Both image callbacks carry the position that putImgAd accepts, so the outcome for each
         * image slot can be matched.
         */
        void putImgAdSuccess(int position);

        void putImgAdError(String error, int position);

        void deleteImgAdSuccess();

        void deleteImgAdError(String error);

        void getSearchListSuccess(MySearchs.ListMySearchs response);

        void getSearchListError(int code, String message);

        void deleteSearchSuccess();

        void deleteSearchError(int code, String message);

        void saveSearchSuccess();

        void saveSearchError(String error);

        /**
         * positionItemFilter appears on both success and error, matching the position argument of
         * the request, so several filter items can share one listener.
         */
        void getAdsCategoriesSuccess(AdCategories.ListAdsCategories response, int positionItemFilter);

        void getAdsCategoriesError(int code, String message, int positionItemFilter);

        void getAdsCategorySuccess(ArrayList<AdCategories> response);

        void getAdsCategoryError(String message);

        void getAdsListSuccess(Ads.ListAds response);

        void getAdsListError(int code, String message);

        void getAdDetailSuccess(Ads response);

        void getAdDetailError(String message);

        void getAdsMetaKeysSuccess(AdsMetaKeys.ListAdMetaKeys response, int positionItemFilter);

        void getAdsMetaKeysError(int code, String message, int positionItemFilter);

        void getCurrenciesListSuccess(Currency.ListCurrencies response, int positionItemFilter);

        void getCurrenciesListError(int code, String message, int positionItemFilter);

        void getLocationsListSuccess(Location.ListLocations response, int positionItemFilter);

        void getLocationsListError(String message, int positionItemFilter);

        /**
         * Receives a plain ArrayList rather than the ListLocations wrapper used by
         * getLocationsListSuccess.
         */
        void getLocationsListAllSuccess(ArrayList<Location> response, int positionItemFilter);

        void complaintAdSuccess(int complaintId);

        void complaintAdError(String message);

        void getAllTaxonomyListSuccess(Filter response, int positionFilter);

        void getAllTaxonomyListError(int code, String message, int positionPutTaxonomy);

        void getTaxonomyListSuccess(List<TaxonomyPopulate> response, int type);

        void getTaxonomyListError(int code, String message, int positionPutTaxonomy);

        void getOutstandingItemSuccess(ListOutstandingItem response);

        void getOutstandingItemError(String message);

        void outstandAdSuccess(int orderId);

        void outstandAdError(String message);

        void getOrderListSuccess(ListMyOrders response);

        void getOrderListError(int code, String message);

        void getOrderDetailSuccess(ListMyOrders.MyOrders response);

        void getOrderDetailError(String message);

        void cancelOrderSuccess();

        void cancelOrderError(String message);

        void getWatermarkSuccess(String response, int position);

        void getWatermarkError(String message, int position);

        void getCategoryFilterSuccess(Filter response);

        void getCategoryFilterError(int code,String message);

        void getAllCategoriesSuccess(Filter response);

        void getAllCategoriesError(int code, String message);

        void getStatisticsSuccess(Statistics response);

        void getStatisticsError(String message);

        void refreshAdSuccess(SimpleResponse response);

        void refreshAdError(String message);

        void concretarAdSuccess(SimpleResponse response);

        void concretarAdError(String message);

        /**
         * Each payment method arrives as an untyped String-to-String map rather than a model
         * object.
         */
        void getPaymentMethodsSuccess(List<HashMap<String, String>> response);

        void getPaymentMethodsError(String message);

    }

    /**
     * Implemented by AdsInteractorImpl, which forwards each call to an AdsRepository.
     */
    interface CallAPI {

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
         * Only param and id are passed here; the AdsPresenter version adds a page argument.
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
         * Takes a cookieValue instead of a userToken. A parentId of 0 selects a different
         * repository call in AdsInteractorImpl.
         */
        void getTaxonomyList(String cookieValue, int categoryId, int parentId, int position);

        void getOutstandingItem(String userToken, String adId);

        void outstandAd(String userToken, OutstandAd outstandAd);

        void getOrderList(String userToken, String page);

        void getOrderDetail(String userToken, int orderId);

        void cancelOrder(String userToken, int orderId);

        void getWatermark(String userToken, int position);

        void getCategoryFilter(String userToken, String categoryId);

        void getAllCategories(String userToken);

        void getStatistics(String userToken, String adId);

        void refreshAd(String userToken, String adId);

        void concretarAd(String userToken, String adId);

        void getPaymentMethods(String userToken);
    }
}

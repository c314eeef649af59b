/*
 * Connects many screen views to one AdsInteractorImpl that performs the ad, search, favourite,
 * taxonomy, order and payment requests. Each constructor stores a single view and creates an
 * interactor that reports back to this object, so every other view field stays null. Request
 * methods usually show a progress indicator and disable inputs on that view, then delegate to the
 * interactor. The DataOutput callbacks undo that UI state and forward the result or error. Several
 * requests take an int "from" code that the interactor echoes back, and the presenter uses it to
 * choose which view receives the callback.
 */
package com.obroria.clasipar.retrofit.presenter.ads;

import android.os.SystemClock;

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
import com.obroria.clasipar.ui.activities.adTaxonomies.AdTaxonomiesView;
import com.obroria.clasipar.ui.activities.complaintAd.ComplaintAdView;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdView;
import com.obroria.clasipar.ui.activities.detailOrder.DetailOrderView;
import com.obroria.clasipar.ui.activities.editAd.EditAdView;
import com.obroria.clasipar.ui.activities.photoFullscreen.PhotoFullScreenView;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparView;
import com.obroria.clasipar.ui.activities.searchFilters.SearchFiltersView;
import com.obroria.clasipar.ui.activities.selectOutstandingType.SelectOutstandingView;
import com.obroria.clasipar.ui.activities.selectPaymentMethod.SelectPaymentMethodView;
import com.obroria.clasipar.ui.activities.spinner.SpinnerView;
import com.obroria.clasipar.ui.activities.statistics.StatisticsView;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdView;
import com.obroria.clasipar.ui.fragments.mainClasipar.MainClasiparView;
import com.obroria.clasipar.ui.fragments.myAds.MyAdsView;
import com.obroria.clasipar.ui.fragments.myFavorites.MyFavoritesView;
import com.obroria.clasipar.ui.fragments.myOrders.MyOrdersView;
import com.obroria.clasipar.ui.fragments.mySearchs.MySearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Implements AdsPresenter for calls coming from views and AdsInteractor.DataOutput for results
 * coming back from the interactor. Only the request and callback methods that belong to the view
 * passed to the constructor may be used. Any other method reaches a view field that was never
 * assigned.
 */
public class AdsPresenterImpl implements AdsPresenter, AdsInteractor.DataOutput {

    /**
     * One field per screen that can own this presenter. Exactly one is set by the chosen
     * constructor and the rest remain null for the object's lifetime.
     */
    private MainClasiparView mainClasiparView;
    private SearchClasiparView searchClasiparView;
    private CreateAdView createAdView;
    private SpinnerView spinnerView;
    private MyAdsView myAdsView;
    private EditAdView editAdView;
    private MySearchView mySearchView;
    private DetailAdView detailAdView;
    private MyFavoritesView myFavoritesView;
    private StatisticsView statisticsView;
    private PhotoFullScreenView photoFullScreenView;
    private ComplaintAdView complaintAdView;
    private DetailOrderView detailOrderView;
    private MyOrdersView myOrdersView;
    private AdTaxonomiesView adTaxonomiesView;
    private SelectPaymentMethodView selectPaymentMethodView;
    private SelectOutstandingView selectOutstandingView;
    private SearchFiltersView searchFiltersView;

    /**
     * Built with this presenter as its DataOutput, so every success or error callback below is
     * invoked on the same instance that issued the request.
     */
    private AdsInteractorImpl interactor;

    /**
     * Origin codes for image uploads and currency lists. The same numbers 1 and 2 are reused by
     * the other code groups below, so a from value is meaningful only within the method family it
     * was passed to.
     */
    public static final int FROM_CREATE_AD = 1;
    public static final int FROM_EDIT_AD = 2;

    /**
     * Origin codes for getAdsCategories. They pick which view shows the progress indicator and
     * which view receives the categories callback.
     */
    public static final int CATEGORIES_FROM_MAIN = 1;
    public static final int CATEGORIES_FROM_CREATE_AD = 2;

    /**
     * Origin codes for getAdsMetaKeys. Value 1 routes the result to the detail screen and also
     * ends that screen's loading state; 2 and 3 route to the create and edit screens without
     * touching their progress.
     */
    public static final int METAKEYS_DETAIL_AD = 1;
    public static final int METAKEYS_CREATE_AD = 2;
    public static final int METAKEYS_EDIT_AD = 3;

    /**
     * Origin codes for deleteFavAd. Only the my-favourites path toggles inputs and progress; the
     * detail path just forwards the outcome.
     */
    public static final int DELETE_FAV_FROM_DETAIL = 1;
    public static final int DELETE_FAV_FROM_MYFAVS = 2;

    /**
     * Origin codes for the taxonomy requests. TAXONOMY_DETAIL targets adTaxonomiesView, and any
     * other value is treated as the search-filters screen.
     */
    public static final int TAXONOMY_DETAIL = 1;
    public static final int TAXONOMY_FILTER = 2;

    /**
     * Origin codes for getWatermark. WATERMARK_DETAIL goes to detailAdView, and every other value
     * is delivered to photoFullScreenView.
     */
    public static final int WATERMARK_DETAIL = 1;
    public static final int WATERMARK_FULL_SCREEN = 2;

    /**
     * Every constructor follows this pattern: store the single view, then create the interactor
     * bound to this presenter.
     */
    public AdsPresenterImpl(DetailAdView detailAdView) {
        this.detailAdView = detailAdView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(SearchFiltersView searchFiltersView) {
        this.searchFiltersView = searchFiltersView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(MyOrdersView myOrdersView) {
        this.myOrdersView = myOrdersView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(DetailOrderView detailOrderView) {
        this.detailOrderView = detailOrderView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(SelectOutstandingView selectOutstandingView) {
        this.selectOutstandingView = selectOutstandingView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(SelectPaymentMethodView selectPaymentMethodView) {
        this.selectPaymentMethodView = selectPaymentMethodView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(AdTaxonomiesView adTaxonomiesView) {
        this.adTaxonomiesView = adTaxonomiesView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(MySearchView mySearchView) {
        this.mySearchView = mySearchView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(EditAdView editAdView) {
        this.editAdView = editAdView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(ComplaintAdView complaintAdView) {
        this.complaintAdView = complaintAdView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(MyFavoritesView myFavoritesView) {
        this.myFavoritesView = myFavoritesView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(MainClasiparView mainClasiparView) {
        this.mainClasiparView = mainClasiparView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(SearchClasiparView searchClasiparView) {
        this.searchClasiparView = searchClasiparView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(CreateAdView createAdView) {
        this.createAdView = createAdView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(SpinnerView spinnerView) {
        this.spinnerView = spinnerView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(MyAdsView myAdsView) {
        this.myAdsView = myAdsView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(StatisticsView statisticsView) {
        this.statisticsView = statisticsView;
        interactor = new AdsInteractorImpl(this);
    }

    public AdsPresenterImpl(PhotoFullScreenView photoFullScreenView) {
        this.photoFullScreenView = photoFullScreenView;
        interactor = new AdsInteractorImpl(this);
    }

    @Override
    public void postAd(String cookie, PostAd postAd, List<AdsMetaKeys> selectedAdsMetaKeys) {
        createAdView.showProgressBar(true);
        createAdView.enableInputs(false);
        interactor.postAd(cookie, postAd, selectedAdsMetaKeys);
    }

    @Override
    public void editAd(String cookie, PostAd postAd, List<AdsMetaKeys> selectedAdsMetaKeys) {
        editAdView.showProgressBar(true);
        editAdView.enableInputs(false);
        interactor.editAd(cookie, postAd, selectedAdsMetaKeys);
    }

    @Override
    public void deleteAd(String cookie, String postId) {
        myAdsView.showProgressBar(true);
        myAdsView.enableInputs(false);
        interactor.deleteAd(cookie, postId);
    }

    @Override
    public void putImgAd(String cookie, String postId, List<MultipartBody.Part> body, int from) {
        if (from == FROM_EDIT_AD) {
            editAdView.enableInputs(false);
            editAdView.showProgressBar(true);
        }
        interactor.putImgAd(cookie, postId, body, from);
    }

    @Override
    public void deleteImgAd(String cookie, List<String> imgsId) {
        editAdView.enableInputs(false);
        editAdView.showProgressBar(true);
        interactor.deleteImgAd(cookie, imgsId);
    }

    @Override
    public void getSearchList(String cookie, String page) {
        mySearchView.showProgressBar(true);
        mySearchView.enableInputs(false);
        interactor.getSearchList(cookie, page);
    }

    @Override
    public void deleteSearch(String cookie, String id) {
        mySearchView.showProgressBar(true);
        mySearchView.enableInputs(false);
        interactor.deleteSearch(cookie, id);
    }

    @Override
    public void saveSearch(String cookie, String name, Ads.SearchOptions searchOptions) {
        interactor.saveSearch(cookie, name, searchOptions);
    }

    @Override
    public void getAdsCategories(String cookie, int from, String parentId) {
        if (from == CATEGORIES_FROM_MAIN) {
            mainClasiparView.showProgressBar(true);
        } else if (from == CATEGORIES_FROM_CREATE_AD) {
            spinnerView.showProgressBar(true);
        }
        interactor.getAdsCategories(cookie, from, parentId);
    }

    @Override
    public void getAdsCategory(String cookie, String categoryId) {
        interactor.getAdsCategory(cookie, categoryId);
    }

    @Override
    public void getAdsList(String cookie, String params, String search, int page) {
        if (page == 0) {
            searchClasiparView.enableInputs(false);
            searchClasiparView.showProgressBar(true);
        } else if (page == 1) {
            searchClasiparView.showRecyclerProgressBar(true);
        }
        interactor.getAdsList(cookie, params, search);
    }

    @Override
    public void getAdDetail(String cookie, String postId) {
        detailAdView.enableInputs(false);
        detailAdView.showProgressBar(true);
        interactor.getAdDetail(cookie, postId);
    }

    @Override
    public void getAdsMetaKeys(String cookie, String categoryId, int from) {
        interactor.getAdsMetaKeys(cookie, categoryId, from);
    }

    @Override
    public void getMyAds(String cookie, String page) {
        myAdsView.showProgressBar(true);
        myAdsView.enableInputs(false);
        interactor.getMyAds(cookie, page);
    }

    @Override
    public void getMyFavs(String cookie, String page) {
        myFavoritesView.showProgressBar(true);
        myFavoritesView.enableInputs(false);
        interactor.getMyFavs(cookie, page);
    }

    @Override
    public void getCurrenciesList(String cookie, int from) {
        interactor.getCurrenciesList(cookie, from);
    }

    @Override
    public void getLocationsList(String cookie, int from, String locationsId) {
        spinnerView.showProgressBar(true);
        interactor.getLocationsList(cookie, from, locationsId);
    }

    @Override
    public void getLocationsListAll(String cookie, int from) {
        spinnerView.showProgressBar(true);
        interactor.getLocationsListAll(cookie, from);
    }

    @Override
    public void favAd(String cookie, int postId) {
        interactor.favAd(cookie, postId);
    }

    @Override
    public void deleteFavAd(String cookie, int adId, int from) {
        if (from == DELETE_FAV_FROM_MYFAVS) {
            myFavoritesView.enableInputs(false);
            myFavoritesView.showProgressBar(true);
        }
        interactor.deleteFavAd(cookie, adId, from);
    }

    @Override
    public void complaintAd(String cookie, int postId, String name, String email, String complaint) {
        complaintAdView.showProgressBar(true);
        interactor.complaintAd(cookie, postId, name, email, complaint);
    }

    @Override
    public void getAllTaxonomyList(String cookie, String categoryId, int from) {
        if (from == TAXONOMY_DETAIL) {
            adTaxonomiesView.showProgressBar(true);
        } else {
            searchFiltersView.showProgressBar(true);
        }
        interactor.getAllTaxonomyList(cookie, categoryId, from);
    }

    @Override
    public void getTaxonomyList(String cookie, int categoryId, int parentId, int from) {
        if (from == TAXONOMY_DETAIL) {
            adTaxonomiesView.enableInputs(false);
            adTaxonomiesView.showProgressBar(true);
        }
        interactor.getTaxonomyList(cookie, categoryId, parentId, from);
    }

    @Override
    public void getOutstandingItem(String cookie, String postId) {
        selectOutstandingView.enableInputs(false);
        selectOutstandingView.showProgressBar(true);
        interactor.getOutstandingItem(cookie, postId);
    }

    @Override
    public void outstandAd(String cookie, OutstandAd outstandAd) {
        interactor.outstandAd(cookie, outstandAd);
    }

    @Override
    public void getOrderList(String cookie, String page) {
        myOrdersView.enableInputs(false);
        myOrdersView.showProgressBar(true);
        interactor.getOrderList(cookie, page);
    }

    @Override
    public void getOrderDetail(String cookie, int orderId) {
        detailOrderView.enableInputs(false);
        detailOrderView.showProgressBar(true);
        interactor.getOrderDetail(cookie, orderId);
    }

    @Override
    public void cancelOrder(String cookie, int orderId) {
        detailOrderView.enableInputs(false);
        detailOrderView.showProgressBarBtn(true);
        interactor.cancelOrder(cookie, orderId);
    }

    @Override
    public void getWatermark(String cookie, int from) {
        interactor.getWatermark(cookie, from);
    }

    @Override
    public void getCategoryFilter(String cookie, String categoryId) {
        searchFiltersView.showProgressBar(true);
        interactor.getCategoryFilter(cookie, categoryId);
    }

    @Override
    public void getAllCategories(String cookie) {
        searchFiltersView.showProgressBar(true);
        interactor.getAllCategories(cookie);
    }

    @Override
    public void getStatistics(String cookie, String adId) {
        interactor.getStatistics(cookie, adId);
    }

    @Override
    public void refreshAd(String cookie, String postId) {
        myAdsView.showProgressBar(true);
        interactor.refreshAd(cookie, postId);
    }

    @Override
    public void concretarAd(String cookie, String postId) {
        myAdsView.showProgressBar(true);
        interactor.concretarAd(cookie, postId);
    }

    @Override
    public void getPaymentMethods(String cookie) {
        selectPaymentMethodView.enableInputs(false);
        selectPaymentMethodView.showProgressBar(true);
        interactor.getPaymentMethods(cookie);
    }

    @Override
    public void postAdSuccess(int postId) {
        createAdView.postAdSuccess(postId);
    }

    @Override
    public void postAdError(int code, String message) {
        createAdView.showProgressBar(false);
        createAdView.enableInputs(true);
        createAdView.postAdError(code, message);
    }

    @Override
    public void editAdSuccess() {
        editAdView.editAdSuccess();
    }

    @Override
    public void editAdError(String message) {
        editAdView.showProgressBar(false);
        editAdView.enableInputs(true);
        editAdView.editAdError(message);
    }

    @Override
    public void deleteAdSuccess() {
        myAdsView.showProgressBar(false);
        myAdsView.enableInputs(true);
        myAdsView.deleteAdSuccess();
    }

    @Override
    public void deleteAdError(String message) {
        myAdsView.showProgressBar(false);
        myAdsView.enableInputs(true);
        myAdsView.deleteAdError(message);
    }

    @Override
    public void putImgAdSuccess(int from) {
        if (from == FROM_CREATE_AD) {
            createAdView.putImgAdSuccess();
        } else if (from == FROM_EDIT_AD) {
            editAdView.putImgAdSuccess();
        }
    }

    @Override
    public void putImgAdError(String message, int from) {
        if (from == FROM_CREATE_AD) {
            createAdView.showProgressBar(false);
            createAdView.enableInputs(true);
            createAdView.putImgAdError(message);
        } else if (from == FROM_EDIT_AD) {
            editAdView.showProgressBar(false);
            editAdView.enableInputs(true);
            editAdView.putImgAdError(message);
        }
    }

    @Override
    public void deleteImgAdSuccess() {
        editAdView.deleteImgAdSuccess();
    }

    @Override
    public void deleteImgAdError(String message) {
        editAdView.enableInputs(true);
        editAdView.showProgressBar(false);
        editAdView.deleteImgAdError(message);
    }

    @Override
    public void getSearchListSuccess(MySearchs.ListMySearchs mySearchs) {
        mySearchView.enableInputs(true);
        mySearchView.showProgressBar(false);
        mySearchView.getMySearchsSuccess(mySearchs);
    }

    @Override
    public void getSearchListError(int code, String message) {
        mySearchView.enableInputs(true);
        mySearchView.showProgressBar(false);
        mySearchView.getMySearchsError(code, message);
    }

    @Override
    public void deleteSearchSuccess() {
        mySearchView.enableInputs(true);
        mySearchView.showProgressBar(false);
        mySearchView.deleteSearchSuccess();
    }

    @Override
    public void deleteSearchError(int code, String message) {
        mySearchView.enableInputs(true);
        mySearchView.showProgressBar(false);
        mySearchView.deleteSearchError(code, message);
    }

    @Override
    public void saveSearchSuccess() {
        searchClasiparView.saveSearchSuccess();
    }

    @Override
    public void saveSearchError(String message) {
        searchClasiparView.saveSearchError(message);
    }

    @Override
    public void getAdDetailSuccess(Ads ads) {
        detailAdView.getDetailAdSuccess(ads);
    }

    @Override
    public void getAdDetailError(String message) {
        detailAdView.enableInputs(true);
        detailAdView.showProgressBar(false);
        detailAdView.getDetailAdError(message);
    }

    @Override
    public void getAdsCategoriesSuccess(AdCategories.ListAdsCategories adsCategories, int from) {
        if (from == CATEGORIES_FROM_MAIN) {
            mainClasiparView.showProgressBar(false);
            mainClasiparView.getAdsCategoriesSuccess(adsCategories);
        } else if (from == CATEGORIES_FROM_CREATE_AD) {
            spinnerView.showProgressBar(false);
            spinnerView.getCategoriesSuccess(adsCategories);
        }
    }

    @Override
    public void getAdsCategoriesError(int code, String message, int from) {
        if (from == CATEGORIES_FROM_MAIN) {
            mainClasiparView.showProgressBar(false);
            mainClasiparView.getAdsCategoriesError(code, message);
        } else if (from == CATEGORIES_FROM_CREATE_AD) {
            spinnerView.showProgressBar(false);
            spinnerView.getCategoriesError(code, message);
        }
    }

    @Override
    public void getAdsCategorySuccess(ArrayList<AdCategories> adCategories) {
        editAdView.getAdsCategorySuccess(adCategories);
    }

    @Override
    public void getAdsCategoryError(String message) {
        editAdView.getAdsCategoryError(message);
    }

    @Override
    public void getAdsListSuccess(Ads.ListAds adsList) {
        searchClasiparView.enableInputs(true);
        searchClasiparView.showProgressBar(false);
        searchClasiparView.getAdsListSuccess(adsList);
    }

    @Override
    public void getAdsListError(int code, String message) {
        searchClasiparView.enableInputs(true);
        searchClasiparView.showProgressBar(false);
        searchClasiparView.showRecyclerProgressBar(false);
        searchClasiparView.getAdsListError(code, message);

    }

    @Override
    public void getMyAdsSuccess(Ads.ListAds listAds) {
        myAdsView.showProgressBar(false);
        myAdsView.enableInputs(true);
        myAdsView.getMyAdsSuccess(listAds);
    }

    @Override
    public void getMyAdsError(int code, String message) {
        myAdsView.showProgressBar(false);
        myAdsView.enableInputs(true);
        myAdsView.getMyAdsError(code, message);
    }

    @Override
    public void getMyFavsSuccess(Ads.ListAds listFav) {
        myFavoritesView.showProgressBar(false);
        myFavoritesView.enableInputs(true);
        myFavoritesView.getMyFavSuccess(listFav);
    }

    @Override
    public void getMyFavsError(int code, String message) {
        myFavoritesView.showProgressBar(false);
        myFavoritesView.enableInputs(true);
        myFavoritesView.getMyFavError(code, message);
    }

    @Override
    public void favAdSuccess(int favId) {
        detailAdView.favAdSuccess(favId);
    }

    @Override
    public void favAdError(String message) {
        detailAdView.favAdError(message);
    }

    @Override
    public void deleteFavAdSuccess(int from) {
        if (from == DELETE_FAV_FROM_DETAIL) {
            detailAdView.deleteFavSuccess();
        } else if (from == DELETE_FAV_FROM_MYFAVS) {
            myFavoritesView.enableInputs(true);
            myFavoritesView.showProgressBar(false);
            myFavoritesView.deleteFavSuccess();
        }
    }

    @Override
    public void deleteFavAdError(String message, int from) {
        if (from == DELETE_FAV_FROM_DETAIL) {
            detailAdView.deleteFavError(message);
        } else if (from == DELETE_FAV_FROM_MYFAVS) {
            myFavoritesView.enableInputs(true);
            myFavoritesView.showProgressBar(false);
            myFavoritesView.deleteFavError(message);
        }
    }

    @Override
    public void getAdsMetaKeysSuccess(AdsMetaKeys.ListAdMetaKeys listAdMetaKeys, int from) {
        if (from == METAKEYS_CREATE_AD) {
            createAdView.getAdsMetaKeysSuccess(listAdMetaKeys);
        } else if (from == METAKEYS_EDIT_AD) {
            editAdView.getAdsMetaKeysSuccess(listAdMetaKeys);
        } else if (from == METAKEYS_DETAIL_AD) {
            detailAdView.enableInputs(true);
            detailAdView.showProgressBar(false);
            detailAdView.getAdMetakeysSuccess(listAdMetaKeys.getAdsMetaKeysList());
        }
    }

    @Override
    public void getAdsMetaKeysError(int code, String message, int from) {
        if (from == METAKEYS_CREATE_AD) {
            createAdView.getAdsMetaKeysError(code, message);
        } else if (from == METAKEYS_EDIT_AD) {
            editAdView.getAdsMetaKeysError(code, message);
        } else if (from == METAKEYS_DETAIL_AD) {
            detailAdView.enableInputs(true);
            detailAdView.showProgressBar(false);
            detailAdView.getAdMetakeysError(message);
        }
    }

    @Override
    public void getCurrenciesListSuccess(Currency.ListCurrencies listCurrencies, int from) {
        if (from == FROM_CREATE_AD) {
            createAdView.getCurrenciesListSuccess(listCurrencies);
        } else if (from == FROM_EDIT_AD) {
            editAdView.getCurrenciesListSuccess(listCurrencies);
        }
    }

    @Override
    public void getCurrenciesListError(int code, String message, int from) {
        if (from == FROM_CREATE_AD) {
            createAdView.getCurrenciesListError(code, message);
        } else if (from == FROM_EDIT_AD) {
            editAdView.getCurrenciesListError(code, message);
        }
    }

    @Override
    public void getLocationsListSuccess(Location.ListLocations locations, int from) {
        spinnerView.showProgressBar(false);
        spinnerView.getLocationsSuccess(locations);
    }

    @Override
    public void getLocationsListAllSuccess(ArrayList<Location> locations, int from) {
        spinnerView.showProgressBar(false);
        spinnerView.getLocationsAllSuccess(locations);
    }

    @Override
    public void getLocationsListError(String message, int from) {
        spinnerView.getLocationsError(message);
    }

    @Override
    public void complaintAdSuccess(int complaintId) {
        complaintAdView.showProgressBar(false);
        complaintAdView.complaintAdSuccess(complaintId);
    }

    @Override
    public void complaintAdError(String message) {
        complaintAdView.showProgressBar(false);
        complaintAdView.complaintAdError(message);
    }

    @Override
    public void getTaxonomyListSuccess(List<TaxonomyPopulate> taxonomyList, int from) {
        if (from == TAXONOMY_DETAIL) {
            adTaxonomiesView.enableInputs(true);
            adTaxonomiesView.showProgressBar(false);
            if (taxonomyList.size() != 0) {
                adTaxonomiesView.getTaxonomyListSuccess(taxonomyList);
            } else {
                adTaxonomiesView.emptyList(true);
            }
        } else {
            SystemClock.sleep(1000);
            searchFiltersView.showProgressBar(false);
            searchFiltersView.getTaxonomyListSuccess(taxonomyList);
        }
    }

    @Override
    public void getTaxonomyListError(int code, String message, int from) {
        if (from == TAXONOMY_DETAIL) {
            adTaxonomiesView.enableInputs(true);
            adTaxonomiesView.showProgressBar(false);
            adTaxonomiesView.getTaxonomyListError(code, message);
        } else {
            SystemClock.sleep(1000);
            searchFiltersView.showProgressBar(false);
            searchFiltersView.getTaxonomyListError(code, message);
        }
    }

    @Override
    public void getAllTaxonomyListSuccess(Filter filter, int from) {
        SystemClock.sleep(800);
        searchFiltersView.showProgressBar(false);
        searchFiltersView.getAllTaxonomyListSuccess(filter);
    }

    @Override
    public void getAllTaxonomyListError(int code, String message, int from) {
        SystemClock.sleep(1000);
        searchFiltersView.showProgressBar(false);
        searchFiltersView.getAllTaxonomyListError(code, message);
    }

    @Override
    public void getOutstandingItemSuccess(ListOutstandingItem listOutstandingItem) {
        selectOutstandingView.enableInputs(true);
        selectOutstandingView.showProgressBar(false);
        selectOutstandingView.getOutstandingItemSuccess(listOutstandingItem);
    }

    @Override
    public void getOutstandingItemError(String message) {
        selectOutstandingView.enableInputs(true);
        selectOutstandingView.showProgressBar(false);
        selectOutstandingView.getOutstandingItemError(message);
    }

    @Override
    public void outstandAdSuccess(int orderId) {
        selectOutstandingView.enableInputs(true);
        selectOutstandingView.showProgressBar(false);
        selectOutstandingView.outstandAdSuccess(orderId);
    }

    @Override
    public void outstandAdError(String message) {
        selectOutstandingView.enableInputs(true);
        selectOutstandingView.showProgressBar(false);
        selectOutstandingView.outstandAdError(message);
    }

    @Override
    public void getWatermarkSuccess(String watermark, int from) {
        if (from == WATERMARK_DETAIL) {
            detailAdView.getWatermarkSuccess(watermark);
        } else {
            photoFullScreenView.onSuccess(watermark);
        }
    }

    @Override
    public void getWatermarkError(String message, int from) {
        if (from == WATERMARK_DETAIL) {
            detailAdView.getWatermarkError(message);
        } else {
            photoFullScreenView.onFailure(message);
        }
    }

    @Override
    public void getCategoryFilterSuccess(Filter filter) {
        SystemClock.sleep(1000);
        searchFiltersView.showProgressBar(false);
        searchFiltersView.getCategoryFilterSuccess(filter);
    }

    @Override
    public void getCategoryFilterError(int code, String message) {
        SystemClock.sleep(1000);
        searchFiltersView.showProgressBar(false);
        searchFiltersView.getCategoryFilterError(code, message);
    }

    @Override
    public void getAllCategoriesSuccess(Filter filter) {
        SystemClock.sleep(1000);
        searchFiltersView.showProgressBar(false);
        searchFiltersView.getCategoryFilterSuccess(filter);
    }

    @Override
    public void getAllCategoriesError(int code, String message) {
        SystemClock.sleep(1000);
        searchFiltersView.showProgressBar(false);
        searchFiltersView.getCategoryFilterError(code, message);
    }

    @Override
    public void getStatisticsSuccess(Statistics statistics) {
        statisticsView.onSuccess(statistics);
    }

    @Override
    public void getStatisticsError(String message) {
        statisticsView.onError(message);
    }

    @Override
    public void refreshAdSuccess(SimpleResponse simpleResponse) {
        myAdsView.showProgressBar(false);
        myAdsView.refreshAdMessageSuccess();
    }

    @Override
    public void refreshAdError(String message) {
        myAdsView.showProgressBar(false);
        myAdsView.refreshAdMessageFailed(message);
    }

    @Override
    public void concretarAdSuccess(SimpleResponse simpleResponse) {
        myAdsView.showProgressBar(false);
        myAdsView.concretarAdMessageSuccess();
    }

    @Override
    public void concretarAdError(String message) {
        myAdsView.showProgressBar(false);
        myAdsView.concretarAdMessageFailed(message);
    }

    @Override
    public void getOrderListSuccess(ListMyOrders listMyOrders) {
        myOrdersView.enableInputs(true);
        myOrdersView.showProgressBar(false);
        myOrdersView.getMyOrdersSuccess(listMyOrders);
    }

    @Override
    public void getOrderListError(int code, String message) {
        myOrdersView.enableInputs(true);
        myOrdersView.showProgressBar(false);
        myOrdersView.getMyOrdersError(code, message);
    }

    @Override
    public void getOrderDetailSuccess(ListMyOrders.MyOrders myOrder) {
        detailOrderView.enableInputs(true);
        detailOrderView.showProgressBar(false);
        detailOrderView.getOrderDetailSuccess(myOrder);
    }

    @Override
    public void getOrderDetailError(String message) {
        detailOrderView.enableInputs(true);
        detailOrderView.showProgressBar(false);
        detailOrderView.getOrderDetailError(message);
    }

    @Override
    public void cancelOrderSuccess() {
        detailOrderView.enableInputs(true);
        detailOrderView.showProgressBarBtn(false);
        detailOrderView.cancelOrderSuccess();
    }

    @Override
    public void cancelOrderError(String message) {
        detailOrderView.enableInputs(true);
        detailOrderView.showProgressBarBtn(false);
        detailOrderView.cancelOrderError(message);
    }

    @Override
    public void getPaymentMethodsSuccess(List<HashMap<String, String>> paymentMethods) {
        selectPaymentMethodView.enableInputs(true);
        selectPaymentMethodView.showProgressBar(false);
        selectPaymentMethodView.getPaymentMethodsSuccess(paymentMethods);
    }

    @Override
    public void getPaymentMethodsError(String message) {
        selectPaymentMethodView.enableInputs(true);
        selectPaymentMethodView.showProgressBar(false);
        selectPaymentMethodView.getPaymentMethodsError(message);
    }

}

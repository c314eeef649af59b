/*
 * Shows the home screen. On view creation it binds views, loads two publisher banners and asks an
 * AdsPresenter for the ad categories. It also sets the drawer items and the email-confirmation
 * prompt from the stored token and status. The presenter answers through the MainClasiparView
 * callbacks: showProgressBar swaps the spinner and the container, success fills a three-column
 * category grid, and errors show a top snackbar. Search submits and category taps open
 * SearchClasiparActivity with a SearchFilters extra. The public-ad card opens CreateAdFragment for
 * users with a token, and featured-ad clicks open DetailAdActivity. Callbacks check the view
 * field, which is nulled in onDestroyView, so late results skip a destroyed layout.
 */
package com.obroria.clasipar.ui.fragments.mainClasipar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.MainList;
import com.obroria.clasipar.model.SearchFilters;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.adapters.CategoriesAdapter;
import com.obroria.clasipar.ui.adapters.FeaturedAdapter;
import com.obroria.clasipar.ui.adapters.MainAdapter;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MainClasiparFragment extends Fragment implements MainClasiparView, CategoriesAdapter.AdCategoriesItemClickListener,FeaturedAdapter.ClickListener {

    private final String QUERY_PARAM = "query";
    private final String CATEGORY_PARAM = "category";

    private List<MainList> mainLists;

    private AdsPresenter adsPresenter;
    private List<AdCategories> categoriesList;
    private CategoriesAdapter categoriesAdapter;
    private MainAdapter mainAdapter;

    /**
     * The root of the inflated layout, also used as the liveness check in the presenter callbacks.
     */
    private View view;

    @BindView(R.id.recycler_categories)
    RecyclerView recyclerCategories;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.txt_public_ad)
    TextView txtPublicAd;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.publisher_ad_top)
    PublisherAdView publisherAdTop;
    @BindView(R.id.publisher_ad)
    PublisherAdView publisherAdBottom;
    @BindView(R.id.public_ad)
    CardView publicAd;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.confirmar_correo)
    TextView btnConfirmarCorreo;

    /**
     * Both methods return false, so the SearchView also performs its default handling after a
     * submit opens the search screen.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            searchInClasipar(QUERY_PARAM, query);
            return false;
        }
    };

    public MainClasiparFragment(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come before loadAds, init and checkUserLogin, since all three use the bound
        // fields.
        ButterKnife.bind(this, view);
        // Without this call, onCreateOptionsMenu is never invoked and the search action does not
        // appear.
        setHasOptionsMenu(true);
        loadAds();
        init();
        checkUserLogin();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so a presenter result arriving after this point sees view == null
        // and does nothing.
        view = null;
        super.onDestroyView();
    }

    private void loadAds(){

        //Carga la publicidad superior
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        // Elevation 100 versus 5 keeps the bottom banner drawn above the scrolling content.
        ViewCompat.setElevation(publisherAdBottom, 100);
        ViewCompat.setElevation(scrollView, 5);

        publisherAdTop.loadAd(adRequest);

        //Carga publicidad inferior
        PublisherAdRequest adRequest2 = new PublisherAdRequest.Builder().build();

        publisherAdBottom.loadAd(adRequest2);
    }

    private void checkUserLogin(){

        // The cast requires that this fragment be hosted by MainActivity.
        MainActivity activity = (MainActivity)getActivity();

        // The drawer gets item set 2 when the stored user token is empty and set 1 otherwise.
        if (UserUtils.retrieveTokenUser().isEmpty()){
            activity.changeNavItems(2);
        }else {
            activity.changeNavItems(1);

        }

        // A status of exactly 0 shows the confirm-email prompt, and any other value hides it.
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        }else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
    }

    private void init(){

        MainActivity.getMainActivity().showToolbarImg(true);
        MainActivity.getMainActivity().changeToolbarTitle("");

        categoriesList = new ArrayList<>();

        // The presenter receives this fragment as its view, so its results come back through the
        // callbacks below.
        adsPresenter = new AdsPresenterImpl(this);

        getAdsCategories();

        txtPublicAd.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));

        mainLists = new ArrayList<>();
    }

    private void getAdsCategories(){
        // The header value is "clp_usid=" followed by the basic token when no user token is
        // stored, or by the user token otherwise.
        if (UserUtils.retrieveTokenUser().isEmpty()) {
            adsPresenter.getAdsCategories("clp_usid=".concat(UserUtils.retrieveTokenBasic()), AdsPresenterImpl.CATEGORIES_FROM_MAIN, "1");
        }else {
            adsPresenter.getAdsCategories("clp_usid=".concat(UserUtils.retrieveTokenUser()), AdsPresenterImpl.CATEGORIES_FROM_MAIN, "1");
        }

        // The adapter starts with the empty list created in init, and the success callback later
        // hands it the fetched list.
        categoriesAdapter = new CategoriesAdapter(categoriesList, this, getContext());

    }

    private void initAdapters(){

        // The list grows inside the loop, so indexes shift. For example, with 7 items an empty
        // MainList is inserted at index 3 (size 8) and again at index 6 (size 9), giving A B C _ D
        // E _ F G.
        for (int i = 1; i < mainLists.size(); i++){
            if (i % 3 == 0){
                mainLists.add(i, new MainList());
            }
        }

        mainAdapter = new MainAdapter(getContext(), mainLists, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        // The search menu item's action view must be a SearchView for this cast to succeed.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        searchView.setQueryHint(getResources().getString(R.string.hint_search));
        super.onCreateOptionsMenu(menu, inflater);
        // Final so the anonymous close and search-click listeners can capture it.
        final MainActivity mainActivity = (MainActivity)getActivity();

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // The toolbar title returns when the search box closes and is hidden when it
                // opens. Returning false lets the SearchView collapse normally.
                mainActivity.showToolbarTitle(true);
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showToolbarTitle(false);
            }
        });
    }

    private void searchInClasipar(String param, String value) {
        SearchFilters filter = new SearchFilters();
        // Only spaces are encoded. For example, "used car" becomes "used%20car", and other
        // characters pass unchanged.
        filter.setQuery(value.replace(" ", "%20"));
        startActivity(new Intent(getActivity(), SearchClasiparActivity.class).putExtra("filter-extra", filter));
        MainActivity mainActivity = (MainActivity)getActivity();
        // Clears the drawer selection, since the user is leaving the home entry for a search
        // screen.
        mainActivity.clearCheckedItems();
    }

    private void searchInClasipar(String param, AdCategories value){
        SearchFilters filter = new SearchFilters();
        // The whole category object is stored in the filter rather than only an id.
        filter.setIdCategory(value);
        startActivity(new Intent(getActivity(), SearchClasiparActivity.class).putExtra("filter-extra", filter));
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.clearCheckedItems();
    }

    @Override
    public void showProgressBar(boolean state) {
        // The spinner and the content container are never visible at the same time.
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAdsCategoriesSuccess(AdCategories.ListAdsCategories adCategoriesList) {

        if (view != null) {
            // The category grid shows three columns per row.
            GridLayoutManager categoriesLayoutManager = new GridLayoutManager(getContext(), 3);
            categoriesList = adCategoriesList.getList();
            recyclerCategories.setLayoutManager(categoriesLayoutManager);
            recyclerCategories.setAdapter(categoriesAdapter);
            categoriesAdapter.setCategoriesList(categoriesList);
        }
    }



    @Override
    public void getAdsCategoriesError(int code, String error) {

        if (view != null) {
            if (error != null) {
                // A connectivity failure is recognised by matching the error text to the
                // internet_error string. Other non-null messages get the generic error, null gets
                // error_conexion, and the code argument is not consulted.
                if (error.equals(getString(R.string.internet_error))) {
                    DialogHelper.topSnackBar(mainLayout, getString(R.string.internet_error));
                } else {
                    DialogHelper.topSnackBar(mainLayout,getString(R.string.error));
                }
            } else {
                DialogHelper.topSnackBar(mainLayout, getString(R.string.error_conexion));
            }
        }
    }

    @Override
    public void onRowCategoriesClick(AdCategories adCategories) {
        searchInClasipar(CATEGORY_PARAM, adCategories);
    }

    @OnClick(R.id.public_ad)
    public void onClick() {
        // Only users with a stored token may create an ad. For them the drawer is set to the
        // new-ad entry, the home flag is cleared and content_frame is replaced.
        if(!UserUtils.retrieveTokenUser().isEmpty()) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.getNavigationView().setCheckedItem(R.id.nav_new_ad);
            mainActivity.setInHome(false);
            getFragmentManager().beginTransaction().replace(R.id.content_frame, new CreateAdFragment()).commit();
        }else{
            DialogHelper.topSnackBar(mainLayout, getString(R.string.create_ad_error));
        }
    }

    @Override
    public void onClickListener(Ads ad, View v, int position) {
        Intent intent = new Intent(getActivity(), DetailAdActivity.class);
        // The ad id is a string parsed to int, so a non-numeric id throws NumberFormatException
        // here.
        intent.putExtra("AD_ID", Integer.parseInt(ad.getId()));
        startActivity(intent);
    }
}

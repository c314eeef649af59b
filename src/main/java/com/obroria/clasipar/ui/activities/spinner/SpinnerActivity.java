/*
 * Lets the user pick an ad category or a location from a list and hands the pick back to the
 * screen that asked for it. Two int extras set the starting list type and the target screen.
 * onCreate binds the views, builds the adapter and sends the first request through
 * AdsPresenterImpl, and the replies come back through the SpinnerView callbacks. The field type is
 * the shared state: clicks and back presses move it between a parent level and a child level, and
 * each move rebuilds the adapter. Categories are fetched from the server one level at a time,
 * while locations are fetched once and their children are read from the clicked item.
 */
package com.obroria.clasipar.ui.activities.spinner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.editAd.EditAdActivity;
import com.obroria.clasipar.ui.activities.register.RegisterActivity;
import com.obroria.clasipar.ui.adapters.SpinnerAdapter;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;
import com.obroria.clasipar.ui.fragments.editProfile.EditProfileFragment;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SpinnerActivity extends AppCompatActivity implements SpinnerView, SpinnerAdapter.OnRowSpinnerClick {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinnerActivity)
    RelativeLayout spinnerActivity;
    /**
     * Both lists start empty in init, so the first adapter has a list to show before any reply
     * arrives; the success callbacks replace them.
     */
    private List<Location> locationList;
    private List<AdCategories> adCategoriesList;
    /**
     * The category clicked last. It is null until the first click, and it is the parent that a
     * retry reloads at the subcategory level.
     */
    private AdCategories adCategories;
    private SpinnerAdapter adapter;
    private AdsPresenterImpl presenter;
    /**
     * The ad screens that receive the result, taken from static accessors when the activity is
     * constructed; screen decides which of them is used.
     */
    private CreateAdFragment createAdFragment = CreateAdFragment.getCreateAdFragment();
    private EditAdActivity editAdActivity = EditAdActivity.getEditAdActivity();
    /**
     * type holds one of the CHOOSE_ values and changes as the user moves between levels; screen
     * holds one of the _SCREEN values.
     */
    private int type;
    private int screen;
    /**
     * cont counts category failures since the last reset in call, onCategoryClick or
     * onBackPressed; a success does not reset it.
     */
    private int cont = 0;
    private int categoryID = 1;
    private int locationID = 1;

    /**
     * Constantes utilizadas
     */
    public static final String TYPE_EXTRA = "TYPE_EXTRA";
    public static final String SCREEN_EXTRA = "SCREEN_EXTRA";
    /**
     * TYPE_EXTRA takes the values 1 to 8 below. Types 1 to 4 return the pick to the ad screens, 5
     * and 6 to registration, and 7 and 8 to profile editing. Odd values start at the parent level
     * and even values at the child level.
     */
    public static final int CHOOSE_CATEGORY = 1;
    public static final int CHOOSE_SUB_CATEGORY = 2;
    public static final int CHOOSE_DEPARTMENT = 3;
    public static final int CHOOSE_CITY = 4;
    public static final int CHOOSE_DEPARTMENT_REGISTER = 5;
    public static final int CHOOSE_CITY_REGISTER = 6;
    public static final int CHOOSE_DEPARTMENT_EDIT_PROFILE = 7;
    public static final int CHOOSE_CITY_EDIT_PROFILE = 8;
    /**
     * SCREEN_EXTRA values. They only matter for types 1 to 4, because the register and
     * edit-profile types always deliver to their own receiver.
     */
    public static final int CREATE_AD_SCREEN = 1;
    public static final int EDIT_AD_SCREEN = 2;
    /*
     * Empieza el ciclo de vida del activity.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        // Views must be bound before init sets the toolbar. The extras must be read before the
        // type selects an adapter and a request, and init must create the lists and the presenter
        // before they are used.
        ButterKnife.bind(this);
        getExtras();
        init();
        setUpRecyclerView();
        call();
    }

    /**
     * Obtiene los datos enviados por parametro
     */
    private void getExtras() {
        // A missing extra gives 0. That value matches no branch in setUpRecyclerView or call, so
        // no adapter is set and no request is sent.
        type = getIntent().getIntExtra(TYPE_EXTRA, 0);
        screen = getIntent().getIntExtra(SCREEN_EXTRA, 0);
    }

    /**
     * Configura el recycler view
     */
    private void setUpRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // Builds a new adapter for the current type on every call, seeded with the list held at
        // that moment; replies then swap in their data through the adapter's setters. The two
        // constructors take their arguments in different orders.
        if (type == CHOOSE_CATEGORY || type == CHOOSE_SUB_CATEGORY) {
            adapter = new SpinnerAdapter(adCategoriesList, type, this, this);
        } else if (type == CHOOSE_DEPARTMENT || type == CHOOSE_CITY || type == CHOOSE_DEPARTMENT_REGISTER
                || type == CHOOSE_CITY_REGISTER || type == CHOOSE_DEPARTMENT_EDIT_PROFILE
                || type == CHOOSE_CITY_EDIT_PROFILE) {
            adapter = new SpinnerAdapter(locationList, this, type,this);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inicializa dependencias
     */
    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        locationList = new ArrayList<>();
        adCategoriesList = new ArrayList<>();
        presenter = new AdsPresenterImpl(this);
    }

    /**
     * Hace la peticion al servidor
     */
    private void call() {
        // Resets the failure count, then asks for either the children of categoryID or the full
        // location list.
        cont = 0;
        if (type == CHOOSE_CATEGORY || type == CHOOSE_SUB_CATEGORY) {
            presenter.getAdsCategories("clp_usid=".concat(getToken()), AdsPresenterImpl.CATEGORIES_FROM_CREATE_AD,
                    String.valueOf(categoryID));
        } else if (type == CHOOSE_DEPARTMENT || type == CHOOSE_CITY || type == CHOOSE_DEPARTMENT_REGISTER
                || type == CHOOSE_CITY_REGISTER || type == CHOOSE_DEPARTMENT_EDIT_PROFILE ||
                type == CHOOSE_CITY_EDIT_PROFILE) {
            presenter.getLocationsListAll("clp_usid=".concat(getToken()), 2);
        }
    }

    /**
     * Types 5 and 6 use the basic token; types 1 to 4, 7 and 8 use the user token.
     */
    private String getToken() {
        String token = "";
        if (type == CHOOSE_CATEGORY || type == CHOOSE_SUB_CATEGORY || type == CHOOSE_DEPARTMENT
                || type == CHOOSE_CITY || type == CHOOSE_DEPARTMENT_EDIT_PROFILE
                || type == CHOOSE_CITY_EDIT_PROFILE) {
            token = UserUtils.retrieveTokenUser();
        } else if (type == CHOOSE_DEPARTMENT_REGISTER || type == CHOOSE_CITY_REGISTER) {
            token = UserUtils.retrieveTokenBasic();
        }
        return token;
    }

    @Override
    public void showProgressBar(boolean start) {
        if (start) {
            progressBar.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCategoriesSuccess(AdCategories.ListAdsCategories adCategoriesList) {
        this.adCategoriesList = adCategoriesList.getList();
        adapter.setAdCategoriesList(this.adCategoriesList);
    }

    @Override
    public void getCategoriesError(int code, String serverMessage) {
        // Example: the first two failures bring cont to 1 and 2 and are handled by the switch
        // below. The third brings it to 3 and only shows the server message in a snackbar, even
        // for a 404, and sends no further retry.
        cont++;
        if (cont >= 3) {
            DialogHelper.topSnackBar(spinnerActivity, serverMessage);
        } else {
            switch (code) {
                // A 404 means the chosen category has no children, so the remembered selection
                // is delivered and the screen closes. On the create screen a null selection is not
                // passed on.
                case 404:
                    if (screen == CREATE_AD_SCREEN) {
                        if (adCategories != null) {
                            createAdFragment.setCategory(adCategories);
                        }
                    } else if (screen == EDIT_AD_SCREEN) {
                        editAdActivity.setCategory(adCategories);
                    }
                    // The screen closes even when nothing was delivered, for example a 404 on the
                    // create screen before any category was clicked.
                    finish();
                    break;
                default:
                    // Retries the list that failed: the clicked category's children, or the top level.
                    presenter.getAdsCategories("clp_usid=".concat(getToken()), AdsPresenterImpl.CATEGORIES_FROM_CREATE_AD,
                            type == CHOOSE_SUB_CATEGORY ? adCategories.getId() : String.valueOf(categoryID));
                    break;
            }
        }
    }

    @Override
    public void getLocationsSuccess(Location.ListLocations listLocations) {
        locationList = listLocations.getLocationList();
        adapter.setLocationList(locationList);
    }

    /**
     * Both location callbacks replace the held list, but this activity only sends the full-list
     * request, getLocationsListAll.
     */
    @Override
    public void getLocationsAllSuccess(ArrayList<Location> listLocations) {
        locationList = listLocations;
        adapter.setLocationList(locationList);
    }

    @Override
    public void getLocationsError(String serverMessage) {
        // Location errors are neither counted nor retried; the list stays as it was.
        DialogHelper.topSnackBar(spinnerActivity,serverMessage);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCategoryClick(AdCategories adCategories) {
        // A top-level click switches to the subcategory list and loads the children of the clicked
        // category. It is remembered too, so a 404 delivers this category and not an earlier one.
        if (type == CHOOSE_CATEGORY) {
            type = CHOOSE_SUB_CATEGORY;
            this.adCategories = adCategories;
            cont = 0;
            // The adapter is rebuilt for the subcategory type while it still holds the parent
            // list, until getCategoriesSuccess supplies the children.
            setUpRecyclerView();
            presenter.getAdsCategories("clp_usid=".concat(getToken()), AdsPresenterImpl.CATEGORIES_FROM_CREATE_AD,
                    String.valueOf(adCategories.getId()));
        } else if (type == CHOOSE_SUB_CATEGORY) {
            // At the subcategory level a click keeps the type and loads one more level down, so
            // depth is not limited here; this screen is left through the 404 branch or by going
            // back.
            this.adCategories = adCategories;
            cont = 0;
            presenter.getAdsCategories("clp_usid=".concat(getToken()), AdsPresenterImpl.CATEGORIES_FROM_CREATE_AD,
                    String.valueOf(adCategories.getId()));
        }
    }

    @Override
    public void onLocationClick(Location location) {
        // A null item is ignored. In each flow a location that has children switches to the
        // matching child type and shows those children without a request; a location with no
        // children goes to that flow's receiver, and the screen closes.
        if (location != null) {
            if (type == CHOOSE_DEPARTMENT || type == CHOOSE_CITY) {
                if (!location.getChilds().isEmpty()) {
                    type = CHOOSE_CITY;
                    setUpRecyclerView();
                    adapter.setLocationList(location.getChilds());
                } else {
                    // If screen matches neither value, the location is not delivered, but the
                    // screen still closes.
                    if (screen == CREATE_AD_SCREEN) {
                        createAdFragment.setLocation(location);
                    } else if (screen == EDIT_AD_SCREEN) {
                        editAdActivity.setLocation(location);
                    }
                    finish();
                }
            } else if (type == CHOOSE_DEPARTMENT_REGISTER || type == CHOOSE_CITY_REGISTER) {
                if (!location.getChilds().isEmpty()) {
                    type = CHOOSE_CITY_REGISTER;
                    setUpRecyclerView();
                    adapter.setLocationList(location.getChilds());
                } else {
                    RegisterActivity.getRegisterActivity().setLocation(location);
                    finish();
                }
            } else if (type == CHOOSE_DEPARTMENT_EDIT_PROFILE || type == CHOOSE_CITY_EDIT_PROFILE){
                if(!location.getChilds().isEmpty()){
                    type = CHOOSE_CITY_EDIT_PROFILE;
                    setUpRecyclerView();
                    adapter.setLocationList(location.getChilds());
                }else{
                    EditProfileFragment.getEditProfileFragment().setLocation(location);
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through the same back logic, so it also steps up one
            // level before it closes the screen.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Steps back one level. A subcategory list returns to the top-level categories of
        // categoryID. A child location list returns to the matching parent type and fetches the
        // full list again. At a parent level the screen closes without a result.
        cont = 0;
        if (type == CHOOSE_SUB_CATEGORY) {
            type = CHOOSE_CATEGORY;
            setUpRecyclerView();
            presenter.getAdsCategories("clp_usid=".concat(getToken()), AdsPresenterImpl.CATEGORIES_FROM_CREATE_AD,
                    String.valueOf(categoryID));
        } else if (type == CHOOSE_CITY || type == CHOOSE_CITY_REGISTER || type == CHOOSE_CITY_EDIT_PROFILE) {
            if (type == CHOOSE_CITY){
                type = CHOOSE_DEPARTMENT;
            }else if (type == CHOOSE_CITY_REGISTER){
                type = CHOOSE_DEPARTMENT_REGISTER;
            }else if (type == CHOOSE_CITY_EDIT_PROFILE){
                type = CHOOSE_DEPARTMENT_EDIT_PROFILE;
            }
            setUpRecyclerView();
            presenter.getLocationsListAll("clp_usid=".concat(getToken()), 2);
        } else {
            finish();
        }
    }
}

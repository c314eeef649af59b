package com.obroria.clasipar.ui.activities.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenter;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenterImpl;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;
import com.obroria.clasipar.ui.fragments.editProfile.EditProfileFragment;
import com.obroria.clasipar.ui.fragments.login.LoginFragment;
import com.obroria.clasipar.ui.fragments.mainClasipar.MainClasiparFragment;
import com.obroria.clasipar.ui.fragments.myAds.MyAdsFragment;
import com.obroria.clasipar.ui.fragments.myFavorites.MyFavoritesFragment;
import com.obroria.clasipar.ui.fragments.myMailBox.MyMailBoxFragment;
import com.obroria.clasipar.ui.fragments.myOrders.MyOrdersFragment;
import com.obroria.clasipar.ui.fragments.mySearchs.MySearchFragment;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;
import com.squareup.picasso.Picasso;

/**
 * The hub after the splash: a drawer (guest or signed-in menu), a toolbar with a title and a logo,
 * and content_frame, where the home screen and the drawer's screens are shown.
 */
public class MainActivity extends AppCompatActivity implements MainActivityView,
        NavigationView.OnNavigationItemSelectedListener {

    private static final String PARAM_EXTRA = "PARAM";
    private static final String VALUE_EXTRA = "VALUE";
    /**
     * Values of changeNavItems: 1 shows the signed-in drawer, 2 the guest drawer.
     */
    private static final int NAV_USER = 1;
    private static final int NAV_GUEST = 2;
    /**
     * Request code of the Twitter sign-in, started from this activity.
     */
    public static final int TWITTER_REQUEST_CODE = 140;

    /**
     * The running instance, for the fragments and the activities started from here.
     */
    private static MainActivity mainActivity;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView toolbarTitle;
    private ImageView toolbarImg;
    private ProgressBar progressBar;
    private TextView txtHeaderName;
    private ImageView imgHeader;

    private UserPresenter presenter;
    private GoogleApiClient googleApiClient;
    private Uri capturedImageURI;
    private String currentPhotoPath;
    /**
     * False while a drawer screen is shown, so back returns home first.
     */
    private boolean inHome = true;
    /**
     * The drawer menu shown now (NAV_USER or NAV_GUEST), 0 before the first one.
     */
    private int navItems = 0;

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarImg = (ImageView) findViewById(R.id.toolbar_img);
        progressBar = (ProgressBar) findViewById(R.id.main_progress_bar);
        View header = navigationView.getHeaderView(0);
        txtHeaderName = (TextView) header.findViewById(R.id.main_header_name);
        imgHeader = (ImageView) header.findViewById(R.id.main_header_img);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.main_drawer_open, R.string.main_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        presenter = new UserPresenterImpl(this);

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();

        // The home screen switches the drawer menu itself (changeNavItems) when it is shown.
        if (savedInstanceState == null) {
            showFragment(new MainClasiparFragment());
            // A restored session refreshes the stored profile and the drawer header.
            if (!UserUtils.retrieveTokenUser().isEmpty()) {
                getProfileInfo();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_home:
                showHome();
                return true;
            case R.id.nav_login:
                showScreen(new LoginFragment());
                return true;
            case R.id.nav_new_ad:
                // Creating an ad needs a signed-in user, as on the home screen's card.
                if (UserUtils.retrieveTokenUser().isEmpty()) {
                    DialogHelper.topSnackBar(findViewById(R.id.content_frame), getString(R.string.create_ad_error));
                    return false;
                }
                showScreen(new CreateAdFragment());
                return true;
            case R.id.nav_profile:
                showScreen(new EditProfileFragment());
                return true;
            case R.id.nav_my_ads:
                showScreen(new MyAdsFragment());
                return true;
            case R.id.nav_favorites:
                showScreen(new MyFavoritesFragment());
                return true;
            case R.id.nav_searchs:
                showScreen(new MySearchFragment());
                return true;
            case R.id.nav_messages:
                showScreen(new MyMailBoxFragment());
                return true;
            case R.id.nav_orders:
                showScreen(new MyOrdersFragment());
                return true;
            case R.id.nav_logout:
                presenter.logOut("clp_usid=".concat(UserUtils.retrieveTokenUser()), this);
                return false;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!inHome && !(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainClasiparFragment)) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook and Twitter sign-ins are started from this activity, so their results come
        // here; the login screen finishes them.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                || requestCode == TWITTER_REQUEST_CODE) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof LoginFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super hands the result on to the fragment that asked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
        TOOLBAR AND DRAWER
     */
    public void changeToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    public void showToolbarTitle(boolean show) {
        toolbarTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showToolbarImg(boolean show) {
        toolbarImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    public void setInHome(boolean inHome) {
        this.inHome = inHome;
    }

    /**
     * Unchecks every drawer item. The items form a single-choice group, where setChecked(false)
     * would check the item instead, so the group is made multiple-choice meanwhile.
     */
    public void clearCheckedItems() {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            menu.setGroupCheckable(item.getGroupId(), true, false);
            item.setChecked(false);
            menu.setGroupCheckable(item.getGroupId(), true, true);
        }
    }

    /**
     * 1 shows the signed-in drawer with the stored name and picture, 2 the guest drawer.
     */
    public void changeNavItems(int type) {
        if (type != navItems) {
            navItems = type;
            navigationView.getMenu().clear();
            navigationView.inflateMenu(type == NAV_USER ? R.menu.drawer_user : R.menu.drawer_guest);
        }
        if (type == NAV_USER) {
            txtHeaderName.setText(UserUtils.retrieveName());
            loadHeaderPicture(UserUtils.retrieveProfileUrl());
        } else {
            txtHeaderName.setText("");
            imgHeader.setImageResource(R.drawable.ic_placeholder);
        }
    }

    /*
        SESSION
     */
    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public void getProfileInfo() {
        presenter.getProfileInfo("clp_usid=".concat(UserUtils.retrieveTokenUser()), UserUtils.retrieveId(),
                UserPresenterImpl.GET_INFO_ACTIVITY);
    }

    public void changeProfilePic(Bitmap picture) {
        if (picture != null) {
            imgHeader.setImageBitmap(picture);
        } else {
            UserUtils.saveProfileUrl("");
            imgHeader.setImageResource(R.drawable.ic_placeholder);
        }
    }

    public void changeEmail(String email) {
        UserUtils.saveEmail(email);
    }

    /**
     * Opens the ad list for a search; value comes with its spaces already as %20.
     */
    public void searchInClasipar(String param, String value) {
        startActivity(new Intent(this, SearchClasiparActivity.class)
                .putExtra(PARAM_EXTRA, param)
                .putExtra(VALUE_EXTRA, value));
    }

    public void setCapturedImageURI(Uri capturedImageURI) {
        this.capturedImageURI = capturedImageURI;
    }

    public Uri getCapturedImageURI() {
        return capturedImageURI;
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    @Override
    public void showProgressBar(boolean value) {
        progressBar.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the profile for the screens that read it (conversation, create ad) and shows it in
     * the drawer header.
     */
    @Override
    public void getProfileInfoSuccess(User user) {
        String name = "";
        if (user.getFirstName() != null) {
            name = user.getFirstName().trim();
        }
        if (user.getLastName() != null) {
            name = name.concat(" ").concat(user.getLastName().trim()).trim();
        }
        UserUtils.saveName(name);
        if (user.getUserEmail() != null) {
            UserUtils.saveEmail(user.getUserEmail());
        } else if (UserUtils.retrieveEmail().isEmpty()) {
            UserUtils.saveEmail(UserUtils.retrieveUser());
        }
        if (user.getPhoneNum() != null) {
            UserUtils.savePhone(user.getPhoneNum());
        }
        String url = "";
        if (user.getMetadata() != null && user.getMetadata().getUrlPic() != null
                && user.getMetadata().getUrlPic().getValue() != null) {
            url = user.getMetadata().getUrlPic().getValue();
        }
        UserUtils.saveProfileUrl(url);

        txtHeaderName.setText(name);
        loadHeaderPicture(url);
    }

    @Override
    public void getProfileInfoError(int code, String error) {
        // The stored profile stays as it was.
    }

    /**
     * The guest session is already back (the presenter signed in as guest); this forgets the
     * user, so the next launch starts as a guest too, and shows home with the guest drawer.
     */
    @Override
    public void logOutSuccess() {
        UserUtils.saveTokenUser("");
        UserUtils.saveId(0);
        UserUtils.saveUser("");
        UserUtils.savePassword("");
        UserUtils.saveTypeOfLogin(UserUtils.LOGIN_NORMAL);
        UserUtils.saveLoginSocial(null);
        UserUtils.saveUserStatus(5);
        UserUtils.saveName("");
        UserUtils.saveEmail("");
        UserUtils.savePhone("");
        UserUtils.saveProfileUrl("");
        showHome();
    }

    @Override
    public void logOutError(String error) {
        DialogHelper.topSnackBar(findViewById(R.id.content_frame), error);
    }

    /*
        PRIVATE METHODS
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    private void showHome() {
        inHome = true;
        showFragment(new MainClasiparFragment());
        clearCheckedItems();
    }

    private void showScreen(Fragment fragment) {
        inHome = false;
        showFragment(fragment);
    }

    /**
     * Server picture values may come without a scheme ("//host/pic.jpg").
     */
    private void loadHeaderPicture(String url) {
        if (url == null || url.isEmpty()) {
            imgHeader.setImageResource(R.drawable.ic_placeholder);
        } else if (!url.contains("http:") && !url.contains("https:")) {
            Picasso.with(this).load("https:".concat(url)).placeholder(R.drawable.ic_placeholder).into(imgHeader);
        } else {
            Picasso.with(this).load(url).placeholder(R.drawable.ic_placeholder).into(imgHeader);
        }
    }
}

/*
 * Shows one classified ad. onCreate binds the views, builds the adapters for the metadata grid,
 * the taxonomy grid and the image carousel, loads two banners and, when the intent carries a
 * nonzero ad id, asks the presenter for the ad detail. The presenter answers through the
 * DetailAdView callbacks. getDetailAdSuccess stores the ad, merges extra entries into its metadata
 * and calls setUI, which fills the texts and rebuilds the carousel lists. The menu toggles the
 * favourite optimistically and reverts it in the error callbacks. The static fields adRefresh and
 * position let other code request a reload or a carousel page for the next onResume.
 */
package com.obroria.clasipar.ui.activities.detailAd;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.complaintAd.ComplaintAdActivity;
import com.obroria.clasipar.ui.activities.createConversation.CreateConversationActivity;
import com.obroria.clasipar.ui.activities.editAd.EditAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.photoFullscreen.PhotoFullscreenActivity;
import com.obroria.clasipar.ui.adapters.AdDetailMetaAdapter;
import com.obroria.clasipar.ui.adapters.CustomCarouselAdapter;
import com.obroria.clasipar.ui.viewholder.TaxonomyViewHolder;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.SmartViewPager;
import com.obroria.clasipar.utils.UserUtils;
import com.obroria.clasipar.utils.recyclerview.BaseRecyclerViewAdapter;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements DetailAdView to receive the presenter's results, and ViewPagerClickListener to
 * receive taps on carousel pages.
 */
public class DetailAdActivity extends AppCompatActivity implements DetailAdView, CustomCarouselAdapter.ViewPagerClickListener {

    /**
     * AD_ID is read from the launching intent and is also passed on to ComplaintAdActivity under
     * the same key.
     */
    public static final String AD_ID_EXTRA = "AD_ID";
    public static final String LOGIN_EXTRA = "LOGIN_EXTRA";

    /**
     * These are the two values put under LOGIN_EXTRA when opening the complaint screen: LOGIN_USER
     * when a user token is stored, LOGIN_GUEST otherwise.
     */
    public static final int LOGIN_USER = 0;
    public static final int LOGIN_GUEST = 1;

    /**
     * adId stays 0 until getExtras finds a nonzero id, and onResume refreshes only when it is
     * nonzero.
     */
    private int adId;
    private final String QUERY_PARAM = "query";
    /**
     * isMyAd becomes true once the ad's user id matches the stored user id. It then makes the
     * report button open the edit screen instead.
     */
    private boolean isMyAd = false;
    /**
     * Because adRefresh is static, it is shared by every instance. It stays set until the next
     * onResume with a known ad id consumes it.
     */
    private static boolean adRefresh = false;

    //UI
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_img)
    ImageView toolbarImg;
    @BindView(R.id.img_watermark)
    ImageView imgWatermark;
    @BindView(R.id.txt_sell_or_rent)
    TextView txtSellOrRent;
    @BindView(R.id.price)
    TextView txtPrice;
    @BindView(R.id.number_of_visits)
    TextView txtNumberOfVisits;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_description_title)
    TextView txtTitleDescription;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.txt_dates_of_contact)
    TextView txtDatesOfContact;
    @BindView(R.id.btn_report)
    Button btnReport;
    @BindView(R.id.btn_call)
    ImageButton btnCall;
    @BindView(R.id.btn_sms)
    ImageButton btnSms;
    @BindView(R.id.btn_email)
    ImageButton btnEmail;
    @BindView(R.id.btn_chat)
    ImageButton btnChat;
    @BindView(R.id.txt_call)
    TextView txtCall;
    @BindView(R.id.txt_sms)
    TextView txtSms;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_chat)
    TextView txtChat;
    @BindView(R.id.publisher_ad_view_1)
    PublisherAdView publisherAdView1;
    @BindView(R.id.publisher_ad_view_2)
    PublisherAdView publisherAdView2;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.txt_category_name)
    TextView txtCategoryName;
    @BindView(R.id.recycler_metakeys)
    RecyclerView recyclerView;
    @BindView(R.id.view_pager)
    SmartViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.progress_bar_complaint)
    ProgressBar progressBarComplaint;
    @BindView(R.id.buttons_container)
    LinearLayout buttonsContainer;
    @BindView(R.id.recycler_taxonomy)
    RecyclerView recyclerTaxonomy;
    @BindView(R.id.adDetailLayout)
    RelativeLayout adDetailLayout;
    @BindView(R.id.cardViewTaxonomy)
    CardView cardViewTaxonomy;
    @BindView(R.id.confirmar_correo)
    TextView btnConfirmarCorreo;



    /**
     * The presenter is given this activity as its view, so each request it makes ends in one of
     * the callbacks below.
     */
    private AdsPresenterImpl presenter;
    private Menu menu;
    private Ads ad;
    /**
     * adMetadata starts as an empty map handed to the adapter. getDetailAdSuccess then replaces it
     * with the ad's own map and passes the new map to the adapter.
     */
    private HashMap<String, Ads.AdMetadataObject> adMetadata;
    /**
     * keysMetadataList is the same list instance given to the adapter. It is cleared and refilled
     * in place, and lists which metadata keys are shown.
     */
    private List<String> keysMetadataList;
    private AdDetailMetaAdapter adapter;
    private BaseRecyclerViewAdapter<TaxonomyPopulate, TaxonomyViewHolder> taxonomyAdapter;
    /**
     * imgURLS feeds the carousel. imgURLSFull holds the large version of each image at the same
     * index, and that index is what the fullscreen viewer receives.
     */
    private List<String> imgURLS;
    private List<String> imgURLSFull;
    private CustomCarouselAdapter customCarouselAdapter;
    /**
     * The value -1 means no carousel page is pending. Any other value is applied once in onResume
     * and then reset.
     */
    private static int position = -1;

    public static void setAdRefresh(boolean adRefresh) {
        DetailAdActivity.adRefresh = adRefresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_ad);
        ButterKnife.bind(this);


        // The order matters: the views must be bound and the presenter and adapters built before
        // getExtras, which starts the request whose callbacks use all of them.
        init();
        viewPagerInit();
        setFonts();
        loadAds();
        getExtras();


    }


    @Override
    protected void onResume() {
        super.onResume();

        // A reload happens only when an ad id is known. The flag is cleared before the fetch, so
        // one setAdRefresh(true) causes exactly one reload.
        if (adId != 0) {
            if (adRefresh) {
                adRefresh = false;
                getAdDetail();
            }
        }

        // Applies a page chosen through setPosition and clears it, so it does not move the
        // carousel again on later resumes.
        if (position != -1) {
            viewPager.setCurrentItem(position);
            position = -1;
        }


    }


    private void init() {
        presenter = new AdsPresenterImpl(this);
        imgURLS = new ArrayList<>();
        imgURLSFull = new ArrayList<>();
        keysMetadataList = new ArrayList<>();
        adMetadata = new HashMap<>();
        // The adapter keeps these list and map instances, which is why later code refills them in
        // place or passes the new ones through setLists.
        adapter = new AdDetailMetaAdapter(this, keysMetadataList, adMetadata);

        taxonomyAdapter = new BaseRecyclerViewAdapter<TaxonomyPopulate, TaxonomyViewHolder>(this) {
            @Override
            protected TaxonomyViewHolder onCreateItemView(LayoutInflater inflater, ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_detail_ad_metakeys, parent, false);

                return new TaxonomyViewHolder(view);
            }
        };

        // Both grids use two columns. Each RecyclerView gets its own layout manager, because a
        // single layout manager cannot be attached to two RecyclerViews.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        GridLayoutManager gridLayoutManagerTaxonomy = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerTaxonomy.setLayoutManager(gridLayoutManagerTaxonomy);
        recyclerView.setAdapter(adapter);
        recyclerTaxonomy.setAdapter(taxonomyAdapter);
        // Nested scrolling is turned off so the grids do not scroll inside the outer ScrollView.
        // The page then scrolls as one piece.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerTaxonomy.setNestedScrollingEnabled(false);


        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        // The toolbar image starts hidden. Closing the search view shows it, and opening the
        // search view hides it again.
        showToolbarTitle(false);

        // The confirm-email text is visible only when the stored user status is exactly 0. Any
        // other value hides it.
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
    }

    private void viewPagerInit() {
        // The carousel starts on the same imgURLS instance. setCarousel later hands it the filled
        // list through setUrlList.
        customCarouselAdapter = new CustomCarouselAdapter(this, imgURLS, DetailAdActivity.this);

        viewPager.setAdapter(customCarouselAdapter);
        indicator.setViewPager(viewPager);
        // Registering the indicator's observer keeps the number of dots in step each time the
        // adapter's data changes.
        customCarouselAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent ScrollView from taking over the gesture, so horizontal swipes
                // reach the pager. Returning false lets the pager still handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Repeats the request on every scroll step, so a swipe that has already started
                // stays with the pager.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

        });
    }

    /**
     * Each call reads the font file from assets again, and the font is applied per view.
     */
    private void setFonts() {
        txtSellOrRent.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtCall.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtSms.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtEmail.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtChat.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtPrice.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtNumberOfVisits.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtTitleDescription.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtDescription.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        txtDatesOfContact.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtCategoryName.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        btnReport.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
    }

    private void loadAds() {
        // One request object is shared by both banner views.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        publisherAdView1.loadAd(adRequest);
        publisherAdView2.loadAd(adRequest);
    }

    private void getExtras() {

        // A missing extra reads as 0, which is also the value for no ad. In that case no fetch
        // starts and adId keeps its default of 0.
        if (getIntent().getIntExtra(AD_ID_EXTRA, 0) != 0) {
            adId = getIntent().getIntExtra(AD_ID_EXTRA, 0);
            getAdDetail();
        }
    }

    private void getAdDetail() {

        // The user token is sent when it is nonempty, otherwise the basic token. Either one is
        // prefixed with "clp_usid=", so a token "abc" is sent as "clp_usid=abc".
        if (!(UserUtils.retrieveTokenUser().isEmpty())) {
            presenter.getAdDetail("clp_usid=".concat(UserUtils.retrieveTokenUser()), String.valueOf(adId));
        } else {
            presenter.getAdDetail("clp_usid=".concat(UserUtils.retrieveTokenBasic()), String.valueOf(adId));
        }


    }

    /**
     * setUI requires ad to be set. It is reached only from getDetailAdSuccess.
     */
    private void setUI() {

        ///Carousel
        imgURLS.clear();
        imgURLSFull.clear();

        txtPrice.setText(ad.getValue());
        txtTitle.setText(ad.getTitle());
        txtNumberOfVisits.setText("(N° de visitas: " + ad.getViews() + ")");
        txtDescription.setText(ad.getDescription());
        // Shows the name of the last category entry, so the category list must not be empty.
        txtCategoryName.setText(ad.getCategory().get(ad.getCategory().size() - 1).getName());
        // When the mode matches neither the rent string nor the sell string, the text keeps
        // whatever it showed before.
        if (ad.getAdModeType().equals(getString(R.string.ad_mode_rent))) {
            txtSellOrRent.setText(getString(R.string.rent));
        } else if (ad.getAdModeType().equals(getString(R.string.ad_mode_sell))) {
            txtSellOrRent.setText(getString(R.string.sell));
        }

        // Only media of type "image" or "other" become carousel pages. "https:" is put in front of
        // each stored URL, and media with a null type are skipped.
        if (ad.getAdMedia() != null) {
            for (Ads.AdMedia adMedia : ad.getAdMedia()) {
                if (adMedia.getMediaType() != null) {
                    if (adMedia.getMediaType().equals("image") || adMedia.getMediaType().equals("other")) {
                        // A missing URL becomes the "null" marker, so both lists keep the same
                        // positions and the missing photo shows the placeholder.
                        imgURLS.add(adMedia.getMediaFileUrl() != null ? "https:".concat(adMedia.getMediaFileUrl()) : "null");
                        imgURLSFull.add(adMedia.getMediaLargeUrl() != null ? "https:".concat(adMedia.getMediaLargeUrl()) : "null");
                    }
                }
            }
        }

        // The menu may not exist yet if the detail arrives before onCreateOptionsMenu. Item 0 is
        // taken to be the favourite action.
        if (menu != null) {
            if (ad.isFavoriteState()) {
                menu.getItem(0).setIcon(R.drawable.ic_favoritos_tb_full_states);
            } else {
                menu.getItem(0).setIcon(R.drawable.ic_favoritos_tb_states);
            }
        }

        setCarousel();
    }

    /**
     * With no images, one "null" entry is added to both lists, so the carousel shows a single
     * placeholder page and the indexes still match. With 2 images the pager keeps 2 pages
     * offscreen; with 3 or more it keeps 3. With 1 image it keeps its default.
     */
    private void setCarousel() {
        //SetCustomCarouselAdapter
        if (imgURLS.isEmpty()) {
            imgURLS.add("null");
            imgURLSFull.add("null");
        }
        customCarouselAdapter.setUrlList(imgURLS);

        if (imgURLS.size() == 2) {
            viewPager.setOffscreenPageLimit(2);
        } else if (imgURLS.size() >= 3) {
            viewPager.setOffscreenPageLimit(3);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_ad_menu, menu);

        // The search item's action view is cast to the support SearchView, so the menu layout must
        // declare that class.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        searchView.setQueryHint(getResources().getString(R.string.hint_search));
        // The menu is kept so that setUI and the favourite error callbacks can change the icon of
        // item 0 later.
        this.menu = menu;
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                showToolbarTitle(true);

                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbarTitle(false);

            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the "query" parameter has its spaces replaced, so "red car" becomes "red%20car". The
     * search is then run on the main screen instance held by MainActivity, and this screen
     * finishes.
     */
    public void searchInClasipar(String param, String value) {
        String value_updated = value;
        if (param.equals("query")) {
            value_updated = value.replace(" ", "%20");
        }
        MainActivity mainActivity= MainActivity.getMainActivity();
        mainActivity.clearCheckedItems();
        mainActivity.searchInClasipar(param, value_updated);
        finish();
    }
    /**
     * Returning false from submit leaves the SearchView free to run its default handling after the
     * search is handed off.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            searchInClasipar(QUERY_PARAM, query);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favourite change is optimistic: the icon and state flip before the server answers,
        // and favAdError or deleteFavError flip them back. The ad id must parse as an integer. The
        // user token is sent even when it is empty.
        switch (item.getItemId()) {
            case R.id.action_favorite:
                if (ad != null) {
                    if (!ad.isFavoriteState()) {
                        presenter.favAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), Integer.parseInt(this.ad.getId()));
                        item.setIcon(R.drawable.ic_favoritos_tb_full_states);
                        ad.setFavoriteState(true);
                    } else {
                        presenter.deleteFavAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), Integer.parseInt(this.ad.getId()), AdsPresenterImpl.DELETE_FAV_FROM_DETAIL);
                        item.setIcon(R.drawable.ic_favoritos_tb_states);
                        ad.setFavoriteState(false);
                    }
                }
                break;
            case R.id.action_share:
                if (ad != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Shares the ad's URL as plain text through the system chooser.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, ad.getUrl());
                    sendIntent.setType("text/*");
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_with)));
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }

        // The superclass is called for every item, including the ones handled here.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_report, R.id.btn_call, R.id.btn_sms, R.id.btn_email, R.id.btn_chat})
    public void onClick(View view) {
        // Each contact value defaults to an empty string, so a missing key or a null value sends
        // that button to its snackbar branch.
        String cellphoneNumber = "", phoneNumber = "", email = "";
        if (adMetadata != null) {
            if (adMetadata.get("ad_cellphone_number") != null) {
                if (adMetadata.get("ad_cellphone_number").getValue() != null) {
                    cellphoneNumber = adMetadata.get("ad_cellphone_number").getValue();
                }
            }
            if (adMetadata.get("ad_phone_number") != null) {
                if (adMetadata.get("ad_phone_number").getValue() != null) {
                    phoneNumber = adMetadata.get("ad_phone_number").getValue();
                }
            }
            if (adMetadata.get("ad_email") != null) {
                if (adMetadata.get("ad_email").getValue() != null) {
                    email = adMetadata.get("ad_email").getValue();
                }
            }
        }

        switch (view.getId()) {
            case R.id.btn_report:
                // For the owner, the report button opens the edit screen with the whole ad. For
                // anyone else, it opens the complaint screen marked as user or guest.
                if (!isMyAd) {
                    if (!(UserUtils.retrieveTokenUser().isEmpty())) {
                        startActivity(new Intent(this, ComplaintAdActivity.class)
                                .putExtra(AD_ID_EXTRA, Integer.parseInt(ad.getId()))
                                .putExtra(LOGIN_EXTRA, LOGIN_USER));
                    } else {
                        startActivity(new Intent(this, ComplaintAdActivity.class)
                                .putExtra(AD_ID_EXTRA, Integer.parseInt(ad.getId()))
                                .putExtra(LOGIN_EXTRA, LOGIN_GUEST));
                    }
                } else {
                    startActivity(new Intent(this, EditAdActivity.class).putExtra("AD_EXTRA", ad).putExtra("FROM_DETAIL_EXTRA", true));
                }
                break;
            case R.id.btn_call:
                // The cellphone number is preferred and the landline is used only when it is
                // empty. ACTION_DIAL opens the dialer with the number filled in but does not place
                // the call.
                if (!(cellphoneNumber.isEmpty())) {

                    String uri = "tel:" + cellphoneNumber.trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);

                } else if (!(phoneNumber.isEmpty())) {
                    String uri = "tel:" + phoneNumber.trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);

                } else {
                    DialogHelper.topSnackBar(adDetailLayout, getString(R.string.user_not_have_number));
                }
                break;
            case R.id.btn_sms:
                // SMS uses only the cellphone number. A landline alone still leads to the
                // no-number message.
                if (!(cellphoneNumber.isEmpty())) {
                    String number = cellphoneNumber.trim();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                            "sms", number, null)));

                } else {
                    DialogHelper.topSnackBar(adDetailLayout, getString(R.string.user_not_have_number));
                }
                break;
            case R.id.btn_email:
                // The email is sent through a mailto chooser with a fixed subject and body.
                if (!(email.isEmpty())) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts(
                                    "mailto", email, null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject: Clasipar");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
                    startActivity(Intent.createChooser(emailIntent, "Enviar email"));
                } else {
                    DialogHelper.topSnackBar(adDetailLayout, getString(R.string.available_email));
                }
                break;
            case R.id.btn_chat:
                // Chat requires a stored user token. The ad's user id must parse as an integer and
                // is compared with the stored id, which blocks chatting with oneself.
                if (!(UserUtils.retrieveTokenUser().isEmpty())) {
                    if (Integer.parseInt(ad.getUserId()) == UserUtils.retrieveId()) {
                        DialogHelper.topSnackBar(adDetailLayout, getString(R.string.not_send_email_same_user));
                    } else {
                        startActivity(new Intent(this, CreateConversationActivity.class)
                                .putExtra("user-id", ad.getUserId())
                                .putExtra("ad-id", ad.getId()));
                    }
                } else {
                    DialogHelper.topSnackBar(adDetailLayout, getString(R.string.login_to_send_email));
                }
                break;
        }
    }

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The state is applied to the call, email, SMS and report buttons.
     */
    @Override
    public void enableInputs(boolean state) {
        btnCall.setEnabled(state);
        btnEmail.setEnabled(state);
        btnSms.setEnabled(state);
        btnReport.setEnabled(state);
    }

    @Override
    public void showProgressBar(boolean state) {
        // While loading, only the progress bar is visible. false shows the content and buttons
        // again.
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            buttonsContainer.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            buttonsContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * The watermark request starts first and is independent of the rest: its result arrives later
     * in getWatermarkSuccess or getWatermarkError.
     */
    @Override
    public void getDetailAdSuccess(Ads ad) {

        if (!(UserUtils.retrieveTokenUser().isEmpty())) {
            presenter.getWatermark("clp_usid=".concat(UserUtils.retrieveTokenUser()), AdsPresenterImpl.WATERMARK_DETAIL);
        } else {
            presenter.getWatermark("clp_usid=".concat(UserUtils.retrieveTokenBasic()), AdsPresenterImpl.WATERMARK_DETAIL);
        }


        this.ad = ad;
        // Replaces the initial empty map. The adapter keeps the old map until setLists runs below.
        this.adMetadata = ad.getAdMetadata();
        showProgressBar(false);
        enableInputs(true);
        // Ownership is decided by comparing the ad's user id as a string with the stored id turned
        // into a string.
        if (ad.getUserId().equals(String.valueOf(UserUtils.retrieveId()))) {
            isMyAd();
        }

        //Publicado el...
        try {
            // Takes the text before the first space of the timestamp and turns year-month-day into
            // day/month/year. A ParseException skips the metadata list and setUI, but the taxonomy
            // block below still runs.
            String dateAux = ad.getTimestamp().substring(0, ad.getTimestamp().indexOf(" "));
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = df.parse(dateAux);

            df = new SimpleDateFormat("dd/MM/yyyy");
            String date = df.format(startDate);

            // Adds three display entries under the keys ad_id, ad_timestamp and ad_city. The city
            // is the last location entry. The key list is then rebuilt from the map, so rows
            // follow HashMap iteration order.
            if (adMetadata != null) {

                Ads.AdMetadataObject auxId = new Ads.AdMetadataObject();
                auxId.setValue(ad.getId());
                auxId.setLabel("Nº de Anuncio");
                adMetadata.put("ad_id", auxId);
                Ads.AdMetadataObject auxDate = new Ads.AdMetadataObject();
                auxDate.setValue(date);
                auxDate.setLabel("Publicado el");
                adMetadata.put("ad_timestamp", auxDate);
                Ads.AdMetadataObject auxCity = new Ads.AdMetadataObject();
                auxCity.setValue(ad.getLocation().get(ad.getLocation().size() - 1).getLocationName());
                auxCity.setLabel("Ciudad");
                adMetadata.put("ad_city", auxCity);

                keysMetadataList.clear();

                for (String s : adMetadata.keySet()) {
                    keysMetadataList.add(s);
                }
            }

            // Removes ad_old_id from both the key list and the map so it is never shown. Keys come
            // from a map and are unique, so at most one entry matches.
            for (int i = 0; i < keysMetadataList.size(); i++) {
                if (keysMetadataList.get(i).equals("ad_old_id")) {
                    keysMetadataList.remove(i);
                    adMetadata.remove("ad_old_id");
                }
            }


            // The adapter receives the current map and key list together, since the map may be a
            // new instance.
            adapter.setLists(adMetadata, keysMetadataList);

            setUI();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The taxonomy card is shown only when the ad has a taxonomy list, and it is hidden
        // otherwise.
        if (ad.getTaxonomy() != null) {
            cardViewTaxonomy.setVisibility(View.VISIBLE);
            taxonomyAdapter.setAll(ad.getTaxonomy());
        } else {
            cardViewTaxonomy.setVisibility(View.GONE);
        }

    }

    /**
     * Relabels the report button as edit and sets the flag that onClick checks.
     */
    private void isMyAd() {
        btnReport.setText(getString(R.string.edit_ad));
        isMyAd = true;
    }


    /**
     * Hides everything, including the progress bar. The connection error string is replaced by a
     * user-facing connection message, and other errors are shown as they are.
     */
    @Override
    public void getDetailAdError(String error) {
        scrollView.setVisibility(View.GONE);
        buttonsContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (error.equals(getString(R.string.error_software_conexion)))
            DialogHelper.topSnackBar(adDetailLayout, getString(R.string.error_conexion));
        else
            DialogHelper.topSnackBar(adDetailLayout, error);
    }

    @Override
    public void getAdMetakeysSuccess(List<AdsMetaKeys> metaKeysList) {

    }

    @Override
    public void getAdMetakeysError(String error) {
        DialogHelper.topSnackBar(adDetailLayout, error);
    }

    @Override
    public void favAdSuccess(int id) {

    }

    @Override
    public void favAdError(String error) {
        // A login_required error is shown as the login-to-favourite message. The icon and state
        // are then reverted to not-favourite, undoing the optimistic change.
        if (error.equals(getString(R.string.login_required))) {
            DialogHelper.topSnackBar(adDetailLayout, getString(R.string.should_login_fav));

        } else {
            DialogHelper.topSnackBar(adDetailLayout, error);
        }
        menu.getItem(0).setIcon(R.drawable.ic_favoritos_tb_states);
        ad.setFavoriteState(false);
    }

    @Override
    public void deleteFavSuccess() {

    }

    @Override
    public void deleteFavError(String error) {
        // Reverts the optimistic removal: the icon and state go back to favourite.
        DialogHelper.topSnackBar(adDetailLayout, error);
        menu.getItem(0).setIcon(R.drawable.ic_favoritos_tb_full_states);
        ad.setFavoriteState(true);
    }

    /**
     * Despite the name, this toggles only the toolbar image's visibility.
     */
    public void showToolbarTitle(boolean enable) {
        if (enable) {
            toolbarImg.setVisibility(View.VISIBLE);
        } else {
            toolbarImg.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the fullscreen viewer with the list of large images and the tapped index. The list is
     * an ArrayList, which is why the cast to Serializable is valid.
     */
    @Override
    public void onImageClick(int position) {
        startActivity(new Intent(this, PhotoFullscreenActivity.class).
                putExtra("URL_EXTRA", (Serializable) imgURLSFull)
                .putExtra("POSITION_EXTRA", position));
    }

    /**
     * Stores the page in the static field, so it survives until the next onResume of any instance.
     */
    public static void setPosition(int position) {
        DetailAdActivity.position = position;
    }

    @Override
    public void getWatermarkSuccess(String url) {
        // Puts "https:" in front of the returned URL and lets Picasso load the image into the
        // watermark view.
        Picasso.with(this).load("https:".concat(url)).into(imgWatermark);
    }

    @Override
    public void getWatermarkError(String error) {
        DialogHelper.topSnackBar(adDetailLayout, error);
    }
}

/*
 * Edits an existing ad that arrives as a serialized Ads extra, and sends the server only the
 * values the user changed. On create it fills the form from the ad and asks the presenter for the
 * full category, the currency list and the category's extra fields; each answer arrives through an
 * EditAdView callback, and every callback that checks the static instance does nothing once
 * onDestroy has cleared it. The extra fields live in adsMetaKeysList and are redrawn whenever
 * values or errors change; text watchers and a choice dialog write values back by list index.
 * Images sit in arrayUri with server images first and local ones after them, and each local
 * image's upload part sits in multiPartList at the same offset. Saving validates the form and
 * calls editAd; on success it deletes removed server images, then uploads new ones, then shows a
 * dialog that returns to the detail screen.
 */
package com.obroria.clasipar.ui.activities.editAd;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.Currency;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.adTaxonomies.AdTaxonomiesActivity;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.spinner.SpinnerActivity;
import com.obroria.clasipar.ui.adapters.CustomPagerAdapter;
import com.obroria.clasipar.ui.adapters.MySpinnerAdapter;
import com.obroria.clasipar.ui.adapters.RecyclerTaxonomiesAdapter;
import com.obroria.clasipar.ui.fragments.mapCreateAd.MapCreateAdFragment;
import com.obroria.clasipar.utils.CreateModelsUtil;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.ImgUtils;
import com.obroria.clasipar.utils.SmartViewPager;
import com.obroria.clasipar.utils.UserUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the presenter's view for ad editing and as the click listener for rows in the taxonomy
 * grid.
 */
public class EditAdActivity extends AppCompatActivity implements EditAdView,
        RecyclerTaxonomiesAdapter.OnRowClickListener {
    /**
     * Intent key for the serialized Ads object to edit; getExtras, init and setUI all read the ad
     * from it.
     */
    public static final String AD_EXTRA = "AD_EXTRA";
    /**
     * Optional boolean intent key; true means that after a save the detail screen is flagged to
     * refresh instead of a new detail screen being started.
     */
    public static final String FROM_DETAIL_EXTRA = "FROM_DETAIL_EXTRA";
    /**
     * Request code shared by the camera intent in initCamera and the chooser in getImage;
     * onActivityResult tells camera results from picker results by the returned data.
     */
    private static final int PICK_IMG_REQUEST = 1000;
    /**
     * Request code for the storage permission prompt; a granted result continues into openGallery.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Live instance, set in onCreate and cleared in onDestroy; presenter callbacks check it so
     * they touch no views after the screen is gone.
     */
    private static EditAdActivity editAdActivity;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_img)
    ImageView toolbarImg;
    @BindView(R.id.view_pager)
    SmartViewPager viewPager;
    @BindView(R.id.container_carousel)
    RelativeLayout containerCarousel;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.txt_add_img)
    TextView txtAddPic;
    @BindView(R.id.img_add_photo)
    ImageView imgAddPhoto;
    @BindView(R.id.container_count_photo)
    RelativeLayout containerCountPhoto;
    @BindView(R.id.img_count_photo)
    ImageView imgCountPhoto;
    @BindView(R.id.txt_count_photos)
    TextView txtCountPhotos;
    @BindView(R.id.container_count_photo2)
    RelativeLayout containerCountPhoto2;
    @BindView(R.id.txt_count_photos2)
    TextView txtCountPhotos2;
    @BindView(R.id.img_layer)
    ImageView imgLayer;
    @BindView(R.id.card_select_a_category)
    CardView cardCategory;
    @BindView(R.id.txt_select_a_category)
    TextView txtSelectACategory;
    @BindView(R.id.wrapperInputTitle)
    TextInputLayout wrapperInputTitle;
    @BindView(R.id.inputTitle)
    TextInputEditText inputTitle;
    @BindView(R.id.wrapperInputDescription)
    TextInputLayout wrapperInputDescription;
    @BindView(R.id.inputDescription)
    TextInputEditText inputDescription;
    @BindView(R.id.wrapperInputPrice)
    TextInputLayout wrapperInputPrice;
    @BindView(R.id.inputPrice)
    TextInputEditText inputPrice;
    @BindView(R.id.wrapperInputDepartmentCity)
    TextInputLayout wrapperInputDepartmentCity;
    @BindView(R.id.inputDepartmentCity)
    TextInputEditText inputDepartmentCity;
    @BindView(R.id.wrapperInputLocateInMap)
    TextInputLayout wrapperInputLocateInMap;
    @BindView(R.id.inputLocateInMap)
    TextInputEditText inputLocateInMap;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_save_changes)
    Button btnSaveChanges;
    @BindView(R.id.card_public_ad)
    CardView cardEditAd;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.editAdLayout)
    RelativeLayout editAdLayout;
    @BindView(R.id.card_taxonomy)
    CardView cardTaxonomy;
    @BindView(R.id.floating_btn)
    FloatingActionButton btnAddImg;
    @BindView(R.id.container_btn_public_ad)
    FrameLayout containerBtnPublicAd;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.txtIntention)
    TextView txtIntention;
    @BindView(R.id.radioBtnGroup)
    RadioGroup radioBtnGroup;
    @BindView(R.id.iSellRadioBtn)
    RadioButton iSellRadioBtn;
    @BindView(R.id.iBuyRadioBtn)
    RadioButton iBuyRadioBtn;
    @BindView(R.id.linear_recycler)
    LinearLayout linearRecycler;
    @BindView(R.id.iRentRadioBtn)
    RadioButton iRentRadioBtn;
    @BindView(R.id.iBuySellRadioBtn)
    RadioButton iBuySellRadioBtn;
    @BindView(R.id.radioBtnGroupOther)
    RadioGroup radioBtnGroupOther;
    @BindView(R.id.confirmar_correo)
    TextView btnConfirmarCorreo;
    @BindView(R.id.priceSpinner)
    Spinner priceSpinner;
    private final int PICK_IMAGE_MULTIPLE = 1001;
    private CustomPagerAdapter customPagerAdapter;
    private MapCreateAdFragment mapCreateAdFragment;
    private List<Integer> idEditTextList;
    /**
     * countPhotoFromAPI is how many server images lead arrayUri, so a local image at carousel
     * index i has its upload part at i - countPhotoFromAPI. The two counters count failed fetches
     * for the retry logic and are only ever incremented.
     */
    private int countPhotoFromAPI, contGetCurrencies = 0, contGetAdsMetaKeys = 0;
    /**
     * isMapFragAdded records whether the map fragment was added, so checkMapFragment adds it once
     * and afterwards only shows it.
     */
    private boolean isMapFragAdded = false, fromDetailAd = false;
    /**
     * Latest currency list, used on save to turn the selected symbol back into a currency id.
     */
    private Currency.ListCurrencies listCurrencies;
    /**
     * Next id for a dynamic field or row; it starts at 2000 and only grows, even across rebuilds.
     */
    private int idEditText = 2000;
    /**
     * tagsId holds the tags chosen on this screen and stays null until a choice is made or the
     * category changes; removeTagsId holds the ad's tag ids from when the screen opened.
     */
    private Integer[] tagsId, removeTagsId;
    private RecyclerTaxonomiesAdapter adapter;
    /**
     * Chosen location; null until set from the ad or from setLocation, and saving reports an error
     * while it is null.
     */
    private Location location;
    private List<TaxonomyPopulate> taxonomyList;
    /**
     * Open tags sent on save; setCardTaxonomy may replace this map with the caller's.
     */
    private HashMap<String, String> openTags = new HashMap<>();
    /**
     * arrayUri holds carousel sources, server images as https strings first and then local URIs,
     * and it is the same list the pager adapter shows. idOfImgToDelete collects the ids of removed
     * server images for deletion after the edit succeeds.
     */
    private List<String> arrayUri, idOfImgToDelete;
    /**
     * Category fields from the server; their values, validation flags and errors are kept on these
     * objects and drive each rebuild of the dynamic fields.
     */
    private List<AdsMetaKeys> adsMetaKeysList;
    private AdsPresenterImpl presenter;
    /**
     * Upload parts for local images, in the same order as the local entries of arrayUri.
     */
    private List<MultipartBody.Part> multiPartList;
    private Ads ad;
    /**
     * Category in effect: it starts as the ad's last category and is replaced by the fetched
     * category and by setCategory.
     */
    private AdCategories adCategories;
    /**
     * File the camera writes to; set before the camera starts and cleared once its result arrives.
     */
    private Uri outputFileUri;
    private ArrayList<String> imagesPathList;
    private EditAdActivity activity;
    /**
     * Empty when the category offers both rent and trading, or was chosen on this screen; otherwise
     * "RENT" or "TRADING", fixed by the ad's category.
     */
    private String adType = "";

    /**
     * Returns the live screen, or null before onCreate and after onDestroy.
     */
    public static EditAdActivity getEditAdActivity() {
        return editAdActivity;
    }

    /**
     * Routes taps on the bound views: the floating button opens the album picker, the add-photo
     * image offers camera or gallery, the add-image text opens a combined chooser, the taxonomy
     * card opens tag selection, the save button validates and submits, and the delete image
     * removes the picture shown.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.img_add_photo, R.id.txt_add_img, R.id.card_taxonomy,
            R.id.btn_save_changes, R.id.img_delete, R.id.floating_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floating_btn:
                openGallery();
                break;
            case R.id.img_add_photo:
                showImageDialog();
                break;
            case R.id.txt_add_img:
                getImage();
                break;
            case R.id.card_taxonomy:
                navigateToTaxonomiesActivity();
                break;
            case R.id.btn_save_changes:
                clearErrors();
                checkInputs();
                break;
            case R.id.img_delete:
                // Server images are the https entries added in setUI; their id is the file name
                // between the last slash and the last dot, so a URL ending in /457.jpeg queues 457
                // for deletion.
                if (arrayUri.get(viewPager.getCurrentItem()).startsWith("http")) {
                    // Server images lead the list, so removing one shifts every local image left
                    // by one; lowering the count keeps the carousel-to-part mapping aligned.
                    countPhotoFromAPI -= 1;
                    idOfImgToDelete.add(arrayUri.get(viewPager.getCurrentItem()).substring(
                            arrayUri.get(viewPager.getCurrentItem()).lastIndexOf("/") + 1,
                            (arrayUri.get(viewPager.getCurrentItem()).lastIndexOf("."))));
                } else {
                    // A local image's part sits at its carousel index minus the server image
                    // count; e.g. with 2 server images, removing carousel item 3 removes part 1.
                    multiPartList.remove(viewPager.getCurrentItem() - countPhotoFromAPI);
                }
                // The entry leaves arrayUri only after the index arithmetic above, which still
                // needs the current item.
                arrayUri.remove(viewPager.getCurrentItem());
                updateCarousel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the presenter must exist before getExtras asks it for the category, init
        // needs the ad that getExtras reads, and setUI fills arrayUri, which init creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ad);
        ButterKnife.bind(this);
        editAdActivity = this;
        // Raises the progress bar above the card it replaces while loading.
        ViewCompat.setElevation(progressBar, 10);
        mapCreateAdFragment = new MapCreateAdFragment();
        presenter = new AdsPresenterImpl(this);
        getExtras();
        init();
        setListeners();
        setUI();
        setFonts();
        activity = this;
    }

    /**
     * Applies the bundled asset fonts to the fixed labels, inputs and buttons; dynamic fields
     * receive theirs when they are built.
     */
    private void setFonts() {
        txtAddPic.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtCountPhotos.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtCountPhotos2.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtSelectACategory.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputTitle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputTitle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputDescription.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputDescription.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputPrice.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputPrice.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputDepartmentCity.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputDepartmentCity.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputLocateInMap.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        inputLocateInMap.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtIntention.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        iSellRadioBtn.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        iBuyRadioBtn.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        btnSaveChanges.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
    }

    private void getExtras() {
        // Precondition: the intent carries the ad under AD_EXTRA, since the extras and the ad are
        // used without null checks.
        ad = (Ads) getIntent().getExtras().getSerializable(AD_EXTRA);
        if (ad.getAdMedia() != null) {
            // Provisional count; setUI recounts after filtering the media by type.
            countPhotoFromAPI = ad.getAdMedia().size();
        }
        // The last entry of the ad's category path is the one being edited. The presenter call
        // sends the stored token prefixed with clp_usid=, as every presenter call here does, and
        // the full category arrives in getAdsCategorySuccess.
        adCategories = ad.getCategory().get(ad.getCategory().size() - 1);
        presenter.getAdsCategory("clp_usid=".concat(UserUtils.retrieveTokenUser()), adCategories.getId());
        fromDetailAd = getIntent().getExtras().getBoolean(FROM_DETAIL_EXTRA, false);
        // Each taxonomy's first value supplies both the displayed value and the tag id; e.g. a
        // taxonomy whose first value has id "12" adds 12 to listIdTags.
        ArrayList<TaxonomyPopulate> taxonomyPopulates = ad.getTaxonomy();
        if (taxonomyPopulates != null) {
            this.taxonomyList = ad.getTaxonomy();
            List<Integer> listIdTags = new ArrayList<>();
            int i = 0;
            for (TaxonomyPopulate taxonomy : taxonomyPopulates) {
                // Index i walks taxonomyList in step with the loop, setting the display value on
                // the matching entry.
                taxonomyList.get(i).setValue(taxonomy.getValues().get(0).getName());
                listIdTags.add(Integer.valueOf(taxonomy.getValues().get(0).getId()));
                i++;
            }

            // These ids are attached on save as the tags to remove.
            removeTagsId = listIdTags.toArray(new Integer[listIdTags.size()]);
        }
    }

    private void setListeners() {
        // Tapping the category card opens the picker screen in category mode, marked as coming
        // from the edit screen.
        cardCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EditAdActivity.this, SpinnerActivity.class)
                        .putExtra("TYPE_EXTRA", SpinnerActivity.CHOOSE_CATEGORY)
                        .putExtra("SCREEN_EXTRA", SpinnerActivity.EDIT_AD_SCREEN));
            }
        });

        // Focus on the city field opens the department picker instead of a keyboard; focus then
        // moves to the container, so the field never keeps focus and the next tap focuses it
        // again.
        inputDepartmentCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    startActivity(new Intent(EditAdActivity.this, SpinnerActivity.class)
                            .putExtra("TYPE_EXTRA", SpinnerActivity.CHOOSE_DEPARTMENT)
                            .putExtra("SCREEN_EXTRA", SpinnerActivity.EDIT_AD_SCREEN));
                }

                view.clearFocus();
                container.requestFocus();
            }
        });

        // Focus on the map field shows the map fragment, then hands focus back to the container in
        // the same way.
        inputLocateInMap.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    checkMapFragment(2);
                }

                view.clearFocus();
                container.requestFocus();
            }
        });

        // The pager asks its parent not to intercept touches, so horizontal swipes reach it inside
        // the scrolling form; returning false leaves the event for the pager itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });

        // Repeats the same request while a page scrolls, so the parent keeps out of an ongoing
        // swipe.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);

            }
        });

        // Regroups the price with dots as the user types.
        inputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher removes itself before its own setText and re-adds itself afterwards,
                // so its edit doesn't trigger it again.
                inputPrice.removeTextChangedListener(this);
                try {
                    // Commas and dots are stripped and the digits parsed as a long; e.g. "1250000"
                    // formats in US style as "1,250,000" and becomes "1.250.000".
                    String givenstring = editable.toString();
                    if (givenstring.contains(",")) {
                        givenstring = givenstring.replaceAll(",", "");
                    }
                    if (givenstring.contains(".")) {
                        givenstring = givenstring.replace(".", "");
                    }
                    Long longval;

                    // Text that isn't a whole number, such as an empty field, throws here and is
                    // left as typed.
                    longval = Long.parseLong(givenstring);
                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                    DecimalFormat formatter = (DecimalFormat) nf;
                    String formattedString = formatter.format(longval);
                    if (formattedString.contains(",")) {
                        formattedString = formattedString.replace(",", ".");
                    }
                    inputPrice.setText(formattedString);
                    // The cursor is put back at the end of the regrouped text.
                    inputPrice.setSelection(inputPrice.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Re-attached in every case, including after a parse failure.
                inputPrice.addTextChangedListener(this);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference before the superclass call makes late presenter callbacks
        // skip their work.
        editAdActivity = null;
        super.onDestroy();
    }

    /**
     * Creates the shared lists before anything fills them, ties the carousel to arrayUri, and
     * prepares the map fragment, the toolbar and the taxonomy grid.
     */
    private void init() {
        multiPartList = new ArrayList<>();
        arrayUri = new ArrayList<>();
        idOfImgToDelete = new ArrayList<>();
        adsMetaKeysList = new ArrayList<>();
        idEditTextList = new ArrayList<>();
        // The pager adapter receives arrayUri itself, and the indicator observes the adapter, so
        // the dots follow its data changes.
        customPagerAdapter = new CustomPagerAdapter(this, arrayUri);
        viewPager.setAdapter(customPagerAdapter);
        indicator.setViewPager(viewPager);
        customPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        Bundle bundle = new Bundle();
        // The map fragment receives this screen's mode and the ad's lat-lng string, or an empty
        // marker when the ad has none.
        bundle.putInt("SCREEN_EXTRA", MapCreateAdFragment.FROM_EDIT_AD);
        if (ad.getLatLngString() != null) {
            bundle.putString("MARKER_EXTRA", ad.getLatLngString());
        } else {
            bundle.putString("MARKER_EXTRA", "");
        }

        mapCreateAdFragment.setArguments(bundle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        // Tags read in getExtras fill a two-column grid; taxonomyList is null when the ad had no
        // taxonomy.
        adapter = new RecyclerTaxonomiesAdapter(taxonomyList, this, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setTaxonomyPopulateList(taxonomyList);
        recyclerView.setVisibility(View.VISIBLE);
        // The email confirmation prompt shows only while the stored user status is 0.
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the currency spinner with the symbols and selects the given index.
     */
    private void setSpinner(String[] symbols, int position) {
        MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.custom_spinner_item, symbols);
        priceSpinner.setAdapter(adapter);
        priceSpinner.setSelection(position);
    }

    /**
     * Applies a newly chosen category: the old category's tags and extra fields are dropped, and
     * the new category's fields are fetched from the server.
     */
    public void setCategory(final AdCategories adCategories) {
        this.adCategories = adCategories;
        // The new category's options decide again whether the upper group is needed.
        adType = "";
        txtIntention.setVisibility(View.VISIBLE);
        radioBtnGroup.setVisibility(View.VISIBLE);
        // The map field shows only when the category's map option is both visible and required;
        // with no options at all its visibility is left as it was.
        if (adCategories.getOptions() != null) {
            if (adCategories.getOptions().getMap() != null) {
                if (adCategories.getOptions().getMap().isVisible() && adCategories.getOptions().getMap().isRequired()) {
                    wrapperInputLocateInMap.setVisibility(View.VISIBLE);
                } else {
                    wrapperInputLocateInMap.setVisibility(View.GONE);
                }
            } else {
                wrapperInputLocateInMap.setVisibility(View.GONE);
            }
        }

        // Each offered mode gets an upper button whose click shows the lower group and labels it
        // with that mode's demand and supply labels.
        if (adCategories.getOptions() != null) {
            if (adCategories.getOptions().getModeType() != null) {
                if (adCategories.getOptions().getModeType().getRent() != null) {
                    iRentRadioBtn.setText(adCategories.getOptions().getModeType().getRent().getLabel());
                    iRentRadioBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            radioBtnGroupOther.setVisibility(View.VISIBLE);
                            iBuyRadioBtn.setText(adCategories.getOptions().getModeType().getRent()
                                    .getModes().getDemand().getLabel());
                            iSellRadioBtn.setText(adCategories.getOptions().getModeType().getRent()
                                    .getModes().getSupply().getLabel());
                        }
                    });
                }

                if (adCategories.getOptions().getModeType().getTrading() != null) {
                    iBuySellRadioBtn.setText(adCategories.getOptions().getModeType().getTrading().getLabel());
                    iBuySellRadioBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            radioBtnGroupOther.setVisibility(View.VISIBLE);
                            iBuyRadioBtn.setText(adCategories.getOptions().getModeType().getTrading()
                                    .getModes().getDemand().getLabel());
                            iSellRadioBtn.setText(adCategories.getOptions().getModeType().getTrading()
                                    .getModes().getSupply().getLabel());
                        }
                    });
                }
            }
        }

        // Tag choices belong to the old category, so they are emptied; the empty array, not null,
        // then goes out on save.
        tagsId = new Integer[0];
        openTags.clear();
        if (taxonomyList != null) {
            taxonomyList.clear();
            adapter.setTaxonomyPopulateList(this.taxonomyList);
        }
        // The grid stays hidden until setCardTaxonomy receives a new choice.
        recyclerView.setVisibility(View.GONE);
        txtSelectACategory.setText(adCategories.getName());
        // The new category's fields arrive in getAdsMetaKeysSuccess, which redraws them.
        presenter.getAdsMetaKeys("clp_usid=".concat(UserUtils
                .retrieveTokenUser()), adCategories.getId(), AdsPresenterImpl.METAKEYS_EDIT_AD);
        cardTaxonomy.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the chosen location, whose id is compared and sent on save, and shows its name.
     */
    public void setLocation(Location location) {
        this.location = location;
        inputDepartmentCity.setText(location.getLocationName());
    }

    /**
     * Shows the point picked on the map; checkInputs reads it back from this field.
     */
    public void setLocationInMap(String latLng) {
        inputLocateInMap.setText(latLng);
    }

    /**
     * Applies the tags picked on the taxonomy screen; a non-empty value means a selection was
     * made.
     */
    public void setCardTaxonomy(String value, Integer[] tagsId, List<TaxonomyPopulate> taxonomyList,
                                HashMap<String, String> openTags) {
        if (!value.isEmpty()) {
            this.adapter.setTaxonomyPopulateList(taxonomyList);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.tagsId = tagsId;
            this.taxonomyList = taxonomyList;
            this.openTags = openTags;
        } else {
            // An empty list, unlike null, is sent, so the save removes the ad's tags.
            this.tagsId = new Integer[0];
            if (this.taxonomyList != null) {
                this.taxonomyList.clear();
            }
            this.openTags.clear();
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 hides the map fragment if it was added; type 2 adds it into content_frame on first
     * use and shows it afterwards; any other type does nothing.
     */
    public void checkMapFragment(int type) {
        switch (type) {
            case 1:
                if (isMapFragAdded) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .hide(mapCreateAdFragment)
                            .commit();
                }
                break;
            case 2:
                if (!isMapFragAdded) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .add(R.id.content_frame, mapCreateAdFragment)
                            .commit();
                    // Set right after the commit, so a second request shows the fragment instead
                    // of adding another copy.
                    isMapFragAdded = true;
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .show(mapCreateAdFragment)
                            .commit();
                }
        }
    }

    @Override
    public void enableInputs(boolean state) {
        if (editAdActivity != null) {
            btnSaveChanges.setEnabled(state);
            imgAddPhoto.setEnabled(state);
            inputTitle.setEnabled(state);
            inputDescription.setEnabled(state);
            inputPrice.setEnabled(state);
            priceSpinner.setEnabled(state);
            inputDepartmentCity.setEnabled(state);
            inputLocateInMap.setEnabled(state);
            radioBtnGroup.setEnabled(state);
            iSellRadioBtn.setEnabled(state);
            iBuyRadioBtn.setEnabled(state);
            for (int id : idEditTextList) {
                if (findViewById(id) instanceof TextInputLayout) {
                    TextInputLayout textInputLayout = findViewById(id);
                    textInputLayout.setEnabled(state);
                }
            }
        }
    }

    @Override
    public void showProgressBar(boolean state) {
        if (editAdActivity != null) {
            if (state) {
                progressBar.setVisibility(View.VISIBLE);
                cardEditAd.setVisibility(View.GONE);
            } else {
                cardEditAd.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void editAdSuccess() {
        if (editAdActivity != null) {
            if (!idOfImgToDelete.isEmpty()) {
                presenter.deleteImgAd("clp_usid=".concat(
                        UserUtils.retrieveTokenUser()), idOfImgToDelete);
            } else {
                if (!multiPartList.isEmpty()) {
                    presenter.putImgAd("clp_usid=".concat(
                                    UserUtils.retrieveTokenUser()),
                            String.valueOf(ad.getId()), multiPartList, AdsPresenterImpl.FROM_EDIT_AD);
                } else {
                    // A type 3 dialog leads back to the ad's detail screen.
                    showDialog(getString(R.string.ad_edit_success), getString(R.string.ok), 3);
                    showProgressBar(false);
                }
            }
        }

    }

    @Override
    public void editAdError(String error) {
        if (editAdActivity != null) {
            DialogHelper.topSnackBar(editAdLayout, error);
        }
    }

    @Override
    public void putImgAdSuccess() {
        if (editAdActivity != null) {
            showDialog(getString(R.string.ad_edit_success), getString(R.string.ok), 3);
            showProgressBar(false);
        }
    }

    @Override
    public void putImgAdError(String error) {
        if (editAdActivity != null) {
            DialogHelper.topSnackBar(editAdLayout,
                    getString(R.string.error_upload_img_ad) + ": " + error);
        }
    }

    @Override
    public void deleteImgAdSuccess() {
        if (editAdActivity != null) {
            if (!multiPartList.isEmpty()) {
                presenter.putImgAd("clp_usid=".concat(
                                UserUtils.retrieveTokenUser()),
                        String.valueOf(ad.getId()), multiPartList, AdsPresenterImpl.FROM_EDIT_AD);
            } else {
                showDialog(getString(R.string.ad_edit_success), getString(R.string.ok), 3);
                showProgressBar(false);
            }
        }
    }

    @Override
    public void deleteImgAdError(String error) {
        if (editAdActivity != null) {
            DialogHelper.topSnackBar(editAdLayout, getString(R.string.error_upload_img_ad) + ": " + error);
        }
    }

    @Override
    public void getCurrenciesListSuccess(Currency.ListCurrencies listCurrencies) {
        if (editAdActivity != null) {
            this.listCurrencies = listCurrencies;
            List<String> symbols = new ArrayList<>();
            for (Currency currency : listCurrencies.getCurrencyList()) {
                symbols.add(currency.getCurrencySymbol());
            }

            int position = 0;
            for (Currency currency : listCurrencies.getCurrencyList()) {
                // Currency ids arrive as strings and are parsed for the comparison.
                if (ad.getCurrencyId() == Integer.parseInt(currency.getCurrencyId())) {
                    break;
                }
                position += 1;
            }

            setSpinner(symbols.toArray(new String[0]), position);
        }
    }

    @Override
    public void getCurrenciesListError(int code, String error) {
        if (editAdActivity != null) {
            contGetCurrencies += 1;
            if (contGetCurrencies >= 5) {
                showDialog(error, getString(R.string.retry), 1);
            } else {
                presenter.getCurrenciesList("clp_usid=".concat(UserUtils.retrieveTokenUser()), AdsPresenterImpl.FROM_EDIT_AD);
            }
        }
    }

    @Override
    public void getAdsMetaKeysSuccess(AdsMetaKeys.ListAdMetaKeys adsMetaKeysList) {
        if (editAdActivity != null) {
            this.adsMetaKeysList = adsMetaKeysList.getAdsMetaKeysList();
            createEditText();
            btnSaveChanges.setEnabled(true);
        }
    }

    /**
     * Draws one choice row or text field per meta key into linearRecycler, in list order.
     */
    private void createEditText() {
        // Old rows and text fields are removed and their ids dropped. idEditText keeps counting, so
        // each rebuild uses fresh ids: 3 keys take 2000–2002, and the next build takes 2003–2005.
        clearEditText();
        // Each text field spans the full width with 6 dp margins on the left, top and right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UserUtils.convertDpToPixel(6, this), UserUtils.convertDpToPixel(6, this),
                UserUtils.convertDpToPixel(6, this), 0);
        // i indexes adsMetaKeysList for both kinds of key, so watchers and rows write back to the
        // right entry.
        int i = 0;
        for (final AdsMetaKeys adsMetaKeys : adsMetaKeysList) {

            // create RadioButtons or EditText
            if (adsMetaKeys.getTypeInput().equals("RADIOBUTTON")) {
                // The supplier row takes the ad's supplier only while the key has no value, so a
                // later pick survives rebuilds.
                if (adsMetaKeys.getKeyName().equals("ad_supplier") && adsMetaKeys.getValue() == null) {
                    adsMetaKeys.setValue(ad.getSuplier());
                }
                addLayout(adsMetaKeys, i);
            } else {

                // Text field wrapper with the next id, recorded so clearEditText and enableInputs
                // can find it.
                final TextInputLayout textInputLayout = new TextInputLayout(this);
                textInputLayout.setLayoutParams(params);
                textInputLayout.setId(idEditText);
                idEditTextList.add(idEditText);
                textInputLayout.setHintTextAppearance(R.style.HintSize);
                textInputLayout.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));


                final TextInputEditText input = new TextInputEditText(this);
                input.setHintTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
                input.setTextSize(13);
                input.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
                input.setHint(adsMetaKeys.getKeyLabel());

                // Only STRING sets a text keyboard; the 0 returned for other data types keeps the
                // default.
                int inputType = getInputType(adsMetaKeys.getTypeData());
                if (inputType != 0) {
                    input.setInputType(inputType);
                }

                // A required flag of 1 marks the key as not empty, the same as a NOT_EMPTY rule.
                if (adsMetaKeys.getKeyRequired() == 1) {
                    adsMetaKeys.setNotEmpty(true);
                }

                if (adsMetaKeys.getTypeValidations() != null) {
                    for (String string : adsMetaKeys.getTypeValidations()) {
                        if (string.equals("NOT_EMPTY")) {
                            adsMetaKeys.setNotEmpty(true);
                        } else if (string.startsWith("MIN_LEN:")) {
                            // MIN_LEN rules carry the number after the colon; e.g. MIN_LEN:8 sets
                            // a minimum of 8.
                            adsMetaKeys.setMinLenght(Integer.parseInt(string.substring(string.indexOf(":") + 1)));
                        } else if (string.equals("EMAIL")) {
                            // EMAIL changes the keyboard and marks the key for the email check in
                            // checkInputsOfMetaKeys.
                            input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            adsMetaKeys.setIsEmail(true);
                        }
                    }
                }

                // The key's own value wins, so typed text survives a rebuild; otherwise the ad's
                // saved metadata for this key name fills the field and is copied into the key so
                // validation sees it.
                if (adsMetaKeys.getValue() != null) {
                    input.setText(adsMetaKeys.getValue());
                } else if (ad.getAdMetadata() != null && ad.getAdMetadata().get(adsMetaKeys.getKeyName()) != null) {
                    input.setText(ad.getAdMetadata().get(adsMetaKeys.getKeyName()).getValue());
                    adsMetaKeysList.get(i).setValue(ad.getAdMetadata().get(adsMetaKeys.getKeyName()).getValue());
                }

                // Errors set by checkInputsOfMetaKeys appear on the wrapper.
                if (adsMetaKeys.getError() != null && !adsMetaKeys.getError().isEmpty()) {
                    textInputLayout.setError(adsMetaKeys.getError());
                }
                // The watcher is added after setText, so filling the field doesn't count as an
                // edit; from then on each edit updates the key.
                input.addTextChangedListener(new MyCustomEditTextListener(i));
                textInputLayout.addView(input);
                linearRecycler.addView(textInputLayout);
            }

            // The id and the index advance for every key, including choice rows, which took the id
            // in addLayout.
            idEditText += 1;
            i += 1;
        }
    }

    /**
     * Inflates a choice row for a radio-type key, showing its label and either its error with an
     * alert icon or its current value.
     */
    private void addLayout(final AdsMetaKeys adsMetaKeys, final int position) {
        final View row = LayoutInflater.from(this).inflate(R.layout.row_taxonomies, linearRecycler, false);
        row.setId(idEditText);
        idEditTextList.add(idEditText);
        TextView txtTitle = row.findViewById(R.id.txt_title);
        TextView txtValue = row.findViewById(R.id.txt_value);
        ImageButton error = row.findViewById(R.id.btnDeleteTag);
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtValue.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtTitle.setText(adsMetaKeys.getKeyLabel());
        // Only NOT_EMPTY is read for choice rows.
        if (adsMetaKeys.getTypeValidations() != null) {
            for (String s : adsMetaKeys.getTypeValidations()) {
                if (s.equals("NOT_EMPTY")) {
                    adsMetaKeys.setNotEmpty(true);
                }
            }
        }

        if (adsMetaKeys.getError() != null && !adsMetaKeys.getError().isEmpty()) {
            error.setVisibility(View.VISIBLE);
            error.setImageDrawable(getApplicationContext().getResources()
                    .getDrawable(R.drawable.ic_exclamation));
            txtValue.setText(adsMetaKeys.getError());
        } else {
            error.setVisibility(View.GONE);
            txtValue.setText(adsMetaKeys.getValue());
        }

        // Tapping the row opens the choice dialog for this key's options, with its current value
        // preselected.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioBtnsDialog(adsMetaKeys.getKeyLabel(), adsMetaKeys.getTypeOptions(),
                        adsMetaKeys.getValue(), position);
            }
        });
        linearRecycler.addView(row);
    }

    /**
     * Builds a dialog with one radio button per option; picking one stores it through
     * radioBtnSelected, and Cancel only closes the dialog.
     */
    private void radioBtnsDialog(String title, String[] valuesList, String selectedValue, final int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_custom_radio_btn, null);
        dialogBuilder.setView(dialogView);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
        dialogBuilder.setTitle(title);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog b = dialogBuilder.create();
        // The dialog is shown first, and the buttons are then added to its inflated group.
        b.show();

        for (int i = 0; i < valuesList.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(valuesList[i]);
            // Ids start at 1000, so each button has a distinct positive id inside the group.
            radioButton.setId(i + 1000);

            // The option equal to the current value starts checked; a null value matches none.
            if (valuesList[i].equals(selectedValue)) {
                radioButton.setChecked(true);
            }

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioBtnSelected(radioGroup, b, position);
                }
            });
            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, rprms);
        }
    }

    /**
     * Stores the checked option's text as the key's value, clears its error, and redraws all
     * fields so the row shows the new value.
     */
    private void radioBtnSelected(RadioGroup radioGroup, AlertDialog alertDialog, int position) {
        RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        adsMetaKeysList.get(position).setValue(radioButton.getText().toString());
        adsMetaKeysList.get(position).setError("");
        createEditText();
        alertDialog.dismiss();
    }

    /**
     * Maps a data type to a keyboard type, where 0 means no change.
     */
    private int getInputType(String typeData) {
        if (typeData.equals("STRING")) {
            return InputType.TYPE_CLASS_TEXT;
        }
        return 0;
    }

    /**
     * Hides the text fields of the previous build, removes all its rows and fields, and forgets all
     * dynamic ids.
     */
    private void clearEditText() {
        for (int id : idEditTextList) {
            if (findViewById(id) instanceof TextInputLayout) {
                findViewById(id).setVisibility(View.GONE);
            }
        }

        idEditTextList.clear();
        // removeAllViewsInLayout removes the children without requesting a new layout pass.
        linearRecycler.removeAllViewsInLayout();
    }

    @Override
    public void getAdsMetaKeysError(int code, String error) {
        if (editAdActivity != null) {
            contGetAdsMetaKeys += 1;
            if (contGetAdsMetaKeys >= 5) {
                showDialog(error, getString(R.string.retry), 2);
            } else {
                presenter.getAdsMetaKeys("clp_usid=".concat(UserUtils
                                .retrieveTokenUser()), adCategories.getId(), AdsPresenterImpl.METAKEYS_EDIT_AD);
            }
        }
    }

    @Override
    public void getAdsCategorySuccess(ArrayList<AdCategories> listAdsCategories) {
        AdCategories category = listAdsCategories.get(0);
        adCategories = category;
        if (category.getOptions() != null) {
            if (category.getOptions().getMap() != null) {
                if (category.getOptions().getMap() != null) {
                    if (category.getOptions().getMap().isVisible() && category.getOptions().getMap().isRequired()) {
                        wrapperInputLocateInMap.setVisibility(View.VISIBLE);
                        // With the map required, the ad's saved point fills the field when it has
                        // one.
                        if (ad.getLatLngString() != null && !ad.getLatLngString().isEmpty()) {
                            inputLocateInMap.setText(ad.getLatLngString());
                        }
                    } else {
                        wrapperInputLocateInMap.setVisibility(View.GONE);
                    }
                } else {
                    wrapperInputLocateInMap.setVisibility(View.GONE);
                }
            }

            txtIntention.setVisibility(View.VISIBLE);
            radioBtnGroup.setVisibility(View.VISIBLE);
            // When both rent and trading are offered, the user picks one in the upper group. Its
            // click relabels the lower buttons and hides a button whose mode is missing. The
            // labels are read from adCategories, now this fetched category with its options.
            if (category.getOptions().getModeType() == null) {
                // No mode type is offered, so there are no buttons to label.
            } else if (category.getOptions().getModeType().getRent() != null &&
                    category.getOptions().getModeType().getTrading() != null) {
                iRentRadioBtn.setText(category.getOptions().getModeType().getRent().getLabel());
                iRentRadioBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        radioBtnGroupOther.setVisibility(View.VISIBLE);
                        if (adCategories.getOptions() != null &&
                                adCategories.getOptions().getModeType().getRent().getModes().getDemand() != null)
                            iBuyRadioBtn.setText(adCategories.getOptions()
                                    .getModeType().getRent().getModes().getDemand().getLabel());
                        else
                            iBuyRadioBtn.setVisibility(View.GONE);
                        if (adCategories.getOptions() != null &&
                                adCategories.getOptions().getModeType().getRent().getModes().getSupply() != null)
                            iSellRadioBtn.setText(adCategories.getOptions()
                                    .getModeType().getRent().getModes().getSupply().getLabel());
                        else
                            iSellRadioBtn.setVisibility(View.GONE);
                    }
                });

                iBuySellRadioBtn.setText(category.getOptions().getModeType().getTrading().getLabel());
                iBuySellRadioBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        radioBtnGroupOther.setVisibility(View.VISIBLE);
                        if (adCategories.getOptions() != null &&
                                adCategories.getOptions().getModeType().getTrading().getModes().getDemand() != null)
                            iBuyRadioBtn.setText(adCategories.getOptions()
                                    .getModeType().getTrading().getModes().getDemand().getLabel());
                        else
                            iBuyRadioBtn.setVisibility(View.GONE);
                        if (adCategories.getOptions() != null &&
                                adCategories.getOptions().getModeType().getTrading().getModes().getSupply() != null)
                            iSellRadioBtn.setText(adCategories.getOptions()
                                    .getModeType().getTrading().getModes().getSupply().getLabel());
                        else
                            iSellRadioBtn.setVisibility(View.GONE);
                    }
                });
            } else if (category.getOptions().getModeType().getRent() == null &&
                    category.getOptions().getModeType().getTrading() != null) {
                // Only trading is offered: the mode type is fixed, the upper group is hidden, and
                // the lower buttons get trading's labels at once.
                adType = "TRADING";
                radioBtnGroup.setVisibility(View.GONE);
                radioBtnGroupOther.setVisibility(View.VISIBLE);
                iBuyRadioBtn.setText(category.getOptions().getModeType().getTrading().getModes()
                        .getDemand().getLabel());
                iSellRadioBtn.setText(category.getOptions().getModeType().getTrading().getModes()
                        .getSupply().getLabel());
            } else if (category.getOptions().getModeType().getRent() != null &&
                    category.getOptions().getModeType().getTrading() == null) {
                // Only rent is offered: the same as above, with rent's labels.
                adType = "RENT";
                radioBtnGroup.setVisibility(View.GONE);
                radioBtnGroupOther.setVisibility(View.VISIBLE);
                iBuyRadioBtn.setText(category.getOptions().getModeType().getRent().getModes()
                        .getDemand().getLabel());
                iSellRadioBtn.setText(category.getOptions().getModeType().getRent().getModes()
                        .getSupply().getLabel());
            }
        }

        // performClick runs any listener set above, so clicking the saved mode type relabels the
        // lower buttons before the saved mode is checked; any mode type other than TRADING, null
        // included, clicks rent.
        if ("TRADING".equals(ad.getAdModeType())) {
            iBuySellRadioBtn.performClick();
        } else {
            iRentRadioBtn.performClick();
        }
        // Any mode other than SUPPLY, null included, checks the demand button.
        if ("SUPPLY".equals(ad.getAdMode())) {
            iSellRadioBtn.performClick();
        } else {
            iBuyRadioBtn.performClick();
        }
    }

    @Override
    public void getAdsCategoryError(String error) {
        DialogHelper.topSnackBar(container, error);
    }

    /**
     * Offers the camera as item 0 and the album picker as item 1.
     */
    private void showImageDialog() {
        final CharSequence[] options = {getString(R.string.title_camera), getString(R.string.title_select_image)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.input_radio_error));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        initCamera();
                        break;
                    case 1:
                        openGallery();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Starts the camera writing a new JPEG into the public pictures directory, or asks for storage
     * permission first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initCamera() {
        if (ImgUtils.verifyStoragePermissions(this)) {
            try {
                String fname = "img_" + System.currentTimeMillis() + ".jpeg";
                File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // createTempFile puts a generated part between the prefix and the .jpg suffix, so
                // names don't collide.
                File image = File.createTempFile(fname, ".jpg", storageDir);
                // The file is shared through the app's FileProvider, whose authority is the
                // package name plus .provider.
                outputFileUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider",
                        image);
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                // The camera starts only if some app can handle the capture intent; otherwise
                // nothing happens.
                if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePhotoIntent, PICK_IMG_REQUEST);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Opens the multi-select album screen with at most 9 picks per launch; its result arrives
     * under request code 2000.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openGallery() {
        if (ImgUtils.verifyStoragePermissions(this)) {
            Intent intent = new Intent(this, AlbumSelectActivity.class);
            intent.putExtra("limit", 9);
            startActivityForResult(intent, 2000);
        } else {
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Opens tag selection for the current category, passing the ad's tags as they were loaded.
     */
    private void navigateToTaxonomiesActivity() {
        startActivity(new Intent(this, AdTaxonomiesActivity.class)
                .putExtra("CATEGORY_ID_EXTRA", Integer.valueOf(adCategories.getId()))
                .putExtra("TAX_LIST_EXTRA", ad.getTaxonomy())
                .putExtra("FROM_EXTRA", AdTaxonomiesActivity.FROM_EDIT)
        );
    }

    /**
     * Opens a chooser that offers the system image picker plus the camera writing to a new file;
     * the result returns under PICK_IMG_REQUEST.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getImage() {
        if (ImgUtils.verifyStoragePermissions(this)) {
            if (editAdActivity != null) {
                try {
                    String fname = "img_" + System.currentTimeMillis() + ".jpeg";
                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File image = File.createTempFile(fname, ".jpg", storageDir);
                    outputFileUri = Uri.fromFile(image);

                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                    pickIntent.setType("image/*");
                    // Multiple selection is requested only from API 18 on, where the extra exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                    Intent chooserIntent = Intent.createChooser(pickIntent, "Seleccionar imagen");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});

                    if (chooserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(chooserIntent, PICK_IMG_REQUEST);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Clears the errors left by the previous save attempt; errors on dynamic fields are reset in
     * checkInputsOfMetaKeys.
     */
    private void clearErrors() {
        wrapperInputDepartmentCity.setError(null);
        wrapperInputTitle.setError(null);
        wrapperInputDescription.setError(null);
        wrapperInputPrice.setError(null);
        wrapperInputLocateInMap.setError(null);
        iBuyRadioBtn.setError(null);
        iBuySellRadioBtn.setError(null);
    }

    /**
     * Validates the form, redraws the dynamic fields with their errors, and when everything passes
     * builds a PostAd holding only changed values and sends it.
     */
    private void checkInputs() {
        boolean hasErrors = false;
        // Focus moves to the container before failing fields request it.
        container.requestFocus();
        if (adCategories == null) {
            txtSelectACategory.setText(getString(R.string.input_error));
            hasErrors = true;
        }
        if (location == null) {
            wrapperInputDepartmentCity.setError(getString(R.string.input_error));
            hasErrors = true;
        }
        // An empty title fails both checks, and the later one leaves the required-field message on
        // the wrapper.
        if (inputTitle.getText().toString().trim().length() < 6) {
            wrapperInputTitle.setError("Este campo debe contener al menos 6 caracteres");
            wrapperInputTitle.requestFocus();
            hasErrors = true;
        }
        if (inputTitle.getText().toString().trim().isEmpty()) {
            wrapperInputTitle.setError(getString(R.string.input_error));
            wrapperInputTitle.requestFocus();
            hasErrors = true;
        }
        // Same pair for the description, with a 12-character minimum.
        if (inputDescription.getText().toString().trim().length() < 12) {
            wrapperInputDescription.setError("Este campo debe contener al menos 12 caracteres");
            wrapperInputDescription.requestFocus();
            hasErrors = true;
        }
        if (inputDescription.getText().toString().trim().isEmpty()) {
            wrapperInputDescription.setError(getString(R.string.input_error));
            wrapperInputDescription.requestFocus();
            hasErrors = true;
        }
        if (inputPrice.getText().toString().trim().isEmpty()) {
            wrapperInputPrice.setError(getString(R.string.input_error));
            wrapperInputPrice.requestFocus();
            hasErrors = true;
        }
        // With category options, a lower-group choice is always required, and an upper-group
        // choice only when the category hasn't fixed the mode type.
        if (adCategories.getOptions() != null) {
            if (radioBtnGroupOther.getCheckedRadioButtonId() == -1) {
                iBuySellRadioBtn.setError(getString(R.string.input_radio_error));
                hasErrors = true;
            }
            if (adType.equals("")) {
                if (radioBtnGroup.getCheckedRadioButtonId() == -1) {
                    iBuyRadioBtn.setError(getString(R.string.input_radio_error));
                    hasErrors = true;
                }
            }
        }

        // Meta key errors are computed first, then the rebuild shows them, or clears old ones when
        // all pass.
        if (checkInputsOfMetaKeys()) hasErrors = true;
        createEditText();

        if (!hasErrors) {
            String categoryId = adCategories.getId();
            String adMode = "";
            String supplier = "";
            int locationId = location.getLocationId();
            int currencyId = 0;
            String value = inputPrice.getText().toString().trim();
            String title = inputTitle.getText().toString().trim();
            String description = inputDescription.getText().toString().trim();
            String latLngString = inputLocateInMap.getText().toString().trim();
            List<AdsMetaKeys> auxList = new ArrayList<>();
            // Only keys with a value are sent; an empty value goes out as a single space.
            for (AdsMetaKeys adsMetaKeys : adsMetaKeysList) {
                if (adsMetaKeys.getValue() != null) {
                    if (adsMetaKeys.getValue().isEmpty()) {
                        adsMetaKeys.setValue(" ");
                    }
                    auxList.add(adsMetaKeys);
                }

                // supplier takes the ad_supplier key's value, which is null when that key has
                // none.
                if (adsMetaKeys.getKeyName().equals("ad_supplier")) {
                    supplier = adsMetaKeys.getValue();
                }
            }

            // The currency is found by its symbol. If several currencies share a symbol the last
            // one wins, and with no match, or before the currencies have loaded, the id stays 0.
            if (listCurrencies != null && priceSpinner.getSelectedItem() != null) {
                for (Currency currency : listCurrencies.getCurrencyList()) {
                    if (priceSpinner.getSelectedItem().toString().equals(currency.getCurrencySymbol())) {
                        currencyId = Integer.parseInt(currency.getCurrencyId());
                    }
                }
            }

            // Unchanged values are replaced by markers before sending: 0 for the currency,
            // category and location ids, and empty text for the title, description and map point.
            // E.g. an unchanged title "Bike" goes out as "".
            if (currencyId == ad.getCurrencyId()) {
                currencyId = 0;
            }
            // The category comparison uses the last entry of the ad's category path, the same
            // entry setUI shows.
            if (adCategories.getId().equals(ad.getCategory().get(ad.getCategory().size() - 1).getId())) {
                categoryId = "0";
            }
            if (location.getLocationId() == ad.getLocation().get(ad.getLocation().size() - 1).getLocationId()) {
                locationId = 0;
            }
            if (ad.getValue() != null && value.equals(ad.getValue().substring(ad.getValue().indexOf(" ") + 1))) {
            }
            if (title.equals(ad.getTitle())) {
                title = "";
            }
            if (description.equals(ad.getDescription())) {
                description = "";
            }
            if (latLngString.equals(ad.getLatLngString())) {
                latLngString = "";
            }

            // A mode type fixed by the category is kept; otherwise the checked upper button
            // decides.
            if (adType.equals("")) {
                if (iRentRadioBtn.isChecked()) {
                    adType = "RENT";
                }
                if (iBuySellRadioBtn.isChecked()) {
                    adType = "TRADING";
                }
            }
            // adMode stays empty when neither lower button is checked.
            if (iSellRadioBtn.isChecked()) {
                adMode = "SUPPLY";
            }
            if (iBuyRadioBtn.isChecked()) {
                adMode = "DEMAND";
            }
            // The price is the typed text with its grouping dots removed; e.g. 1.250.000 becomes
            // 1250000.0.
            double price;
            if (currencyId == 1) {
                price = Double.parseDouble(inputPrice.getText().toString().trim().replace(".", ""));
            } else {
                price = Double.parseDouble(inputPrice.getText().toString().trim().replace(".", ""));
            }

            // tagsId and openTags carry the tag choice made on this screen.
            PostAd postAd = CreateModelsUtil.createPostAd(
                    Integer.parseInt(ad.getId()), 0,
                    Integer.parseInt(categoryId), locationId,
                    currencyId, 0, adType, adMode,
                    supplier, price,
                    title, description, latLngString,
                    0, tagsId, openTags, true
            );

            // The ad's tags from when the screen opened go along as the tags to remove.
            postAd.setRemoveTags(removeTagsId);

            // An empty stored token sends nothing and asks the user to log in.
            if (!UserUtils.retrieveTokenUser().isEmpty()) {
                presenter.editAd("clp_usid=".concat(
                        UserUtils.retrieveTokenUser()), postAd, auxList);
            } else {
                DialogHelper.topSnackBar(editAdLayout, getString(R.string.login_to_edit_ad));
            }
        }
    }

    /**
     * Shows a long toast while the screen is live.
     */
    public void showMessage(String message) {
        if (editAdActivity != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the arrayUri entries after the server images and the parts already built into upload
     * parts, so part k is carousel entry countPhotoFromAPI + k. Each image
     * is scaled down to fit 1024×1024 when it can be decoded; otherwise the URI string is used as
     * a file path. A null file stops the loop, so later images are not added.
     */
    private void createMultipartList() {
        // builtParts counts the images already turned into parts, so the loop starts right after
        // them.
        int builtParts;
        if (multiPartList.isEmpty()) {
            builtParts = 0;
        } else {
            builtParts = multiPartList.size();
        }
        for (int x = countPhotoFromAPI + builtParts; x < arrayUri.size(); x += 1) {
            // Decodes the URI scaled to fit 1024×1024; a null result falls back to treating the
            // string as a file path.
            Bitmap pic = ImgUtils.decodeSampledBitmapFromUri(this, Uri.parse(arrayUri.get(x)), 1024, 1024);
            File file;
            if (pic != null) {
                file = ImgUtils.createFileFromBitmap(pic, this);
            } else {
                file = new File(arrayUri.get(x));
            }
            if (file == null) {
                showMessage("Error al elegir imagen");
                break;
            } else {
                // The part and file names use the carousel position; e.g. x = 3 gives file4.jpeg.
                String nameFile = "file" + String.valueOf(x + 1) + ".jpeg";
                MultipartBody.Part filePart = MultipartBody.Part.createFormData(nameFile, nameFile,
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
                multiPartList.add(filePart);
            }
        }
    }

    /**
     * Shows a non-cancelable message whose single button acts by type: 1 fetches currencies again,
     * 2 fetches meta keys for the current category, 3 leaves after a save, and 0 or any other
     * value only closes.
     */
    private void showDialog(String message, String neutralBotton, final int type) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton(neutralBotton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (type) {
                            case 1:
                                presenter.getCurrenciesList("clp_usid=".concat(
                                        UserUtils.retrieveTokenUser()), AdsPresenterImpl.FROM_EDIT_AD);
                                break;
                            case 2:
                                presenter.getAdsMetaKeys("clp_usid=".concat(
                                        UserUtils.retrieveTokenUser()), adCategories.getId(), AdsPresenterImpl.METAKEYS_EDIT_AD);
                                break;
                            case 3:
                                // If the screen was opened elsewhere, the detail screen starts
                                // with the ad id; if it was opened from the detail screen, that
                                // screen is flagged to reload and finishing returns to it.
                                if (!fromDetailAd) {
                                    startActivity(new Intent(EditAdActivity.this, DetailAdActivity.class)
                                            .putExtra("AD_ID", Integer.parseInt(ad.getId())));
                                } else {
                                    DetailAdActivity.setAdRefresh(true);
                                }

                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PICK_IMG_REQUEST covers both camera and chooser: a camera result has no data, or data
        // with neither a clip nor a URI, and its image is at outputFileUri.
        if (requestCode == PICK_IMG_REQUEST && resultCode == RESULT_OK) {
            boolean isCamera = false;
            if (data == null) {
                isCamera = true;
            } else if (data.getClipData() == null && data.getData() == null) {
                isCamera = true;
            }
            if (isCamera) {
                // A camera shot is refused when 9 images are already shown.
                if (arrayUri.size() + 1 > 9) {
                    showDialog(getString(R.string.only_nine_image), getString(R.string.ok), 0);
                    return;
                }
                arrayUri.add(outputFileUri.toString());
                updateCarousel();
                createMultipartList();
            } else {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // A multi-pick batch is refused whole if it would go past 9; e.g. 7 shown plus
                    // 3 picked shows the limit dialog and adds none.
                    if (clipData.getItemCount() + arrayUri.size() > 9) {
                        showDialog(getString(R.string.only_nine_image), getString(R.string.ok), 0);
                        return;
                    }
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        arrayUri.add(uri.toString());
                    }
                    updateCarousel();
                    createMultipartList();
                } else {
                    // A single pick comes back as the intent data.
                    Uri uri = data.getData();
                    arrayUri.add(uri.toString());
                    updateCarousel();
                    createMultipartList();
                }
            }
            // Cleared after each result, whether it succeeded or was cancelled.
            outputFileUri = null;

        } else if (requestCode == PICK_IMG_REQUEST && resultCode == RESULT_CANCELED) {
            outputFileUri = null;
        } else if (resultCode == RESULT_OK && requestCode == 2000 && data != null) {
            imagesPathList = new ArrayList<String>();
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");

            // Same limit as above: 7 shown plus 3 picked adds none.
            if (images.size() + arrayUri.size() > 9) {
                showDialog(getString(R.string.only_nine_image), getString(R.string.ok), 0);
            } else {
                for (int i = 0; i < images.size(); i++) {
                    File file = new File(images.get(i).path);
                    Uri uri = Uri.fromFile(file);
                    arrayUri.add(uri.toString());
                }
                updateCarousel();
                createMultipartList();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (editAdActivity != null) {
                    openGallery();
                }
            } else {
                DialogHelper.topSnackBar(editAdLayout, getString(R.string.access_external_memory));
            }
        }
    }

    /**
     * Redraws the carousel from arrayUri and switches between the empty add-photo view and the
     * pager with its counter.
     */
    private void updateCarousel() {
        customPagerAdapter.setImgList(arrayUri);

        // Keeps up to 3 pages alive off screen once there are enough images; with fewer images the
        // limit is left as it was.
        if (arrayUri.size() == 2) {
            viewPager.setOffscreenPageLimit(2);
        }

        if (arrayUri.size() >= 3) {
            viewPager.setOffscreenPageLimit(3);
        }

        // The counter reads like 4/9.
        txtCountPhotos2.setText(String.valueOf(arrayUri.size()).concat("/9"));
        if (arrayUri.size() == 0) {
            viewPager.setVisibility(View.GONE);
            btnAddImg.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
            containerCountPhoto.setVisibility(View.VISIBLE);
            containerCountPhoto2.setVisibility(View.GONE);
            imgAddPhoto.setVisibility(View.VISIBLE);
        } else if (arrayUri.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            btnAddImg.setVisibility(View.VISIBLE);
            imgDelete.setVisibility(View.VISIBLE);
            containerCountPhoto.setVisibility(View.GONE);
            containerCountPhoto2.setVisibility(View.VISIBLE);
            imgAddPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Sets an error on each meta key that breaks its rules and returns true if any does; the
     * errors appear at the next createEditText.
     */
    public boolean checkInputsOfMetaKeys() {
        boolean hasErrors = false;

        // Old errors are cleared first, so a fixed field loses its message.
        for (int i = 0; i < adsMetaKeysList.size(); i++) {
            adsMetaKeysList.get(i).setError("");
        }

        for (AdsMetaKeys adsMetaKeys : adsMetaKeysList) {
            // A required key fails when its value is null or empty.
            if (adsMetaKeys.isNotEmpty()) {
                if (adsMetaKeys.getValue() != null) {
                    if (adsMetaKeys.getValue().isEmpty()) {
                        adsMetaKeys.setError(getString(R.string.input_error));
                        hasErrors = true;
                    }
                } else {
                    adsMetaKeys.setError(getString(R.string.input_error));
                    hasErrors = true;
                }
            }

            // A minimum length of 0 means no minimum, and a null value skips this check.
            if (adsMetaKeys.getMinLenght() != 0) {
                if (adsMetaKeys.getValue() != null &&
                        adsMetaKeys.getValue().length() < adsMetaKeys.getMinLenght()) {
                    adsMetaKeys.setError("Este campo requiere un mínimo de " + adsMetaKeys.getMinLenght() + " caracteres.");
                    hasErrors = true;
                }
            }
            if (adsMetaKeys.isEmail()) {
                if (adsMetaKeys.getValue() != null && !UserUtils.isValidEmail(adsMetaKeys.getValue())) {
                    adsMetaKeys.setError(getString(R.string.email_error));
                    hasErrors = true;
                }
            }
        }

        // At least one of the four phone keys must have a value; if none does, the error goes on
        // the ad_phone_number key, when the category has that key.
        int count = 0;
        for (int i = 0; i < adsMetaKeysList.size(); i++) {
            if (adsMetaKeysList.get(i).getValue() != null && !adsMetaKeysList.get(i).getValue().isEmpty() &&
                    (adsMetaKeysList.get(i).getKeyName().equals("ad_phone_number") ||
                            adsMetaKeysList.get(i).getKeyName().equals("ad_phone_number2") ||
                            adsMetaKeysList.get(i).getKeyName().equals("ad_cellphone_number") ||
                            adsMetaKeysList.get(i).getKeyName().equals("ad_cellhopne_number2"))) {
                count += 1;
            }
        }
        if (count == 0) {
            for (int i = 0; i < adsMetaKeysList.size(); i++) {
                if (adsMetaKeysList.get(i).getKeyName().equals("ad_phone_number")) {
                    adsMetaKeysList.get(i).setError(getString(R.string.input_error));
                    hasErrors = true;
                    container.requestFocus();
                    break;
                }
            }
        }

        return hasErrors;
    }

    /**
     * Fills the form from the ad, loads its images into the carousel, and asks for currencies and
     * category fields.
     */
    private void setUI() {
        txtSelectACategory.setText(ad.getCategory().get(ad.getCategory().size() - 1).getName());
        adCategories = ad.getCategory().get(ad.getCategory().size() - 1);
        inputTitle.setText(ad.getTitle());
        inputDescription.setText(ad.getDescription());
        if (ad.getValue() != null && !ad.getValue().isEmpty()) {
            // For values containing US$., the text after the first space loses its last two
            // characters before the separators are stripped: "US$. 1,250.00" gives "1,250.", then
            // 1250, then "1.250".
            if (ad.getValue().contains("US$.")) {
                try {
                    String str = ad.getValue().substring(ad.getValue().indexOf(" ") + 1);
                    String givenstring = str.substring(0, str.length() - 2);
                    if (givenstring.contains(",")) {
                        givenstring = givenstring.replaceAll(",", "");
                    }
                    if (givenstring.contains(".")) {
                        givenstring = givenstring.replace(".", "");
                    }
                    Long longval;

                    longval = Long.parseLong(givenstring);
                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                    DecimalFormat formatter = (DecimalFormat) nf;
                    String formattedString = formatter.format(longval);
                    if (formattedString.contains(",")) {
                        formattedString = formattedString.replace(",", ".");
                    }
                    inputPrice.setText(formattedString);
                    inputPrice.setSelection(inputPrice.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Other values drop everything up to the first space and all separators, then
                    // regroup with DecimalFormat; the price watcher, already attached, reformats
                    // the result with dots, e.g. "X 1.250.000" shows as 1.250.000.
                    String givenstring = ad.getValue().substring(ad.getValue().indexOf(" ") + 1);
                    if (givenstring.contains(",")) {
                        givenstring = givenstring.replaceAll(",", "");
                    }
                    if (givenstring.contains(".")) {
                        givenstring = givenstring.replace(".", "");
                    }
                    Long longval;

                    longval = Long.parseLong(givenstring);
                    DecimalFormat formatter = new DecimalFormat("#,###,###");
                    String formattedString = formatter.format(longval);
                    inputPrice.setText(formattedString);
                    inputPrice.setSelection(inputPrice.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The ad's last location entry is kept only when it has a name; otherwise location stays
        // null and saving asks for a city.
        if (ad.getLocation().get(ad.getLocation().size() - 1).getLocationName() != null &&
                !ad.getLocation().get(ad.getLocation().size() - 1).getLocationName().isEmpty()) {
            location = ad.getLocation().get(ad.getLocation().size() - 1);
            inputDepartmentCity.setText(location.getLocationName());
        }

        // The map field hides when the ad has no point; getAdsCategorySuccess shows it again if
        // the category requires the map.
        if (ad.getLatLngString() != null) {
            if (!ad.getLatLngString().isEmpty()) {
                inputLocateInMap.setText(ad.getLatLngString());
            } else {
                wrapperInputLocateInMap.setVisibility(View.GONE);
            }
        } else {
            wrapperInputLocateInMap.setVisibility(View.GONE);
        }

        // Image and other media are prefixed with https:, which makes them the http entries that
        // the delete button treats as server images.
        if (ad.getAdMedia() != null) {
            for (Ads.AdMedia adMedia : ad.getAdMedia()) {
                if (adMedia.getMediaType() != null) {
                    if (adMedia.getMediaType().equals("image") || adMedia.getMediaType().equals("other")) {
                        arrayUri.add("https:".concat(adMedia.getMediaFileUrl()));
                    }
                }
            }
            // Only the media shown above count as server images in arrayUri.
            countPhotoFromAPI = arrayUri.size();
        }

        // Preselects the lower button for the saved mode; getAdsCategorySuccess clicks it again
        // after relabeling.
        if (ad.getAdMode() != null) {
            if (ad.getAdMode().equals("DEMAND")) {
                iBuyRadioBtn.setChecked(true);
            } else if (ad.getAdMode().equals("SUPPLY")) {
                iSellRadioBtn.setChecked(true);
            }
        }

        // The carousel is drawn once the server images are in arrayUri, before any fetch returns.
        updateCarousel();
        presenter.getCurrenciesList("clp_usid=".concat(UserUtils
                .retrieveTokenUser()), AdsPresenterImpl.FROM_EDIT_AD);
        presenter.getAdsMetaKeys("clp_usid=".concat(UserUtils
                        .retrieveTokenUser()),
                ad.getCategory().get(ad.getCategory().size() - 1).getId(), AdsPresenterImpl.METAKEYS_EDIT_AD);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRowClick() {
        navigateToTaxonomiesActivity();
    }

    /**
     * Copies a dynamic text field's content into the meta key at a fixed list index on every
     * change.
     */
    public class MyCustomEditTextListener implements TextWatcher {
        /**
         * Index into adsMetaKeysList taken at build time; each rebuild creates new watchers, so
         * the indexes follow the current list.
         */
        private int position;

        MyCustomEditTextListener(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            adsMetaKeysList.get(position)
                    .setValue(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}

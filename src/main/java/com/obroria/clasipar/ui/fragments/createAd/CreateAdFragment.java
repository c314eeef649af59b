/*
 * Runs the ad-creation form: it fills the currency spinner and the per-category extra fields from
 * presenter callbacks, gathers up to nine photos from the camera or the gallery, validates the
 * form and posts the ad. The presenter answers through the CreateAdView methods, and most of them
 * first check view, because onDestroyView sets it to null and a response can arrive after that.
 * Picking a category fetches its meta keys, which createEditText turns into text inputs or
 * radio-dialog rows whose values are written back into adsMetaKeysList by index. Submitting runs
 * checkInputs, a confirmation dialog and presenter.postAd; when photos were chosen, postAdSuccess
 * uploads their prepared multipart parts before the published-ad screen opens. The current
 * instance is published through a static reference that lives from onCreateView to onDestroyView.
 */
package com.obroria.clasipar.ui.fragments.createAd;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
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
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.Currency;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.adPublished.AdPublishedActivity;
import com.obroria.clasipar.ui.activities.adTaxonomies.AdTaxonomiesActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.spinner.SpinnerActivity;
import com.obroria.clasipar.ui.adapters.CustomPagerAdapter;
import com.obroria.clasipar.ui.adapters.MySpinnerAdapter;
import com.obroria.clasipar.ui.adapters.RecyclerTaxonomiesAdapter;
import com.obroria.clasipar.ui.fragments.mainClasipar.MainClasiparFragment;
import com.obroria.clasipar.ui.fragments.mapCreateAd.MapCreateAdFragment;
import com.obroria.clasipar.utils.CreateModelsUtil;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.ImgUtils;
import com.obroria.clasipar.utils.SmartViewPager;
import com.obroria.clasipar.utils.UserUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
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

public class CreateAdFragment extends Fragment implements CreateAdView, RecyclerTaxonomiesAdapter.OnRowClickListener {

    /**
     * URI of the file the camera writes to; it is mirrored on MainActivity and reset once a camera
     * or chooser result has been handled.
     */
    private Uri outputFileUri;
    /**
     * PICK_IMG_REQUEST tags both the plain camera intent and the gallery/camera chooser, and
     * REQUEST_EXTERNAL_STORAGE is the code matched in onRequestPermissionsResult; the album
     * selector uses the literal 2000 instead.
     */
    private final int PICK_IMAGE_MULTIPLE = 1001, PICK_IMG_REQUEST = 1000,
            REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together whenever ImgUtils reports that access is
     * missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ArrayList<String> imagesPathList;
    private View view;
    private AdsPresenterImpl presenter;
    /**
     * Failure counters for the two fetches; each error callback adds one and retries until the
     * count reaches 5, and neither counter is ever reset.
     */
    private int contGetCurrencies = 0, contGetAdsMetaKeys = 0;
    public static boolean isLocationSet;

    //AUXILIARES
    private List<MultipartBody.Part> multiPartList;
    /**
     * String forms of the chosen image URIs; the pager adapter receives this same list, and it is
     * kept index-aligned with multiPartList, so removing a photo must remove the same index from
     * both.
     */
    private List<String> arrayUri;
    /**
     * Extra fields of the current category; an entry's position in this list is the index given to
     * its text watcher or radio row, so the list must not be reordered while those views exist.
     */
    private List<AdsMetaKeys> adsMetaKeysList;
    /**
     * Taxonomy selection shown in the grid; setCardTaxonomy can replace it with the list it
     * receives, and it is passed on to the taxonomy screen when that screen opens.
     */
    private List<TaxonomyPopulate> taxonomyList;
    /**
     * Built by checkInputs and kept so the success callbacks can attach the new ad id and pass it
     * on to the published-ad screen.
     */
    private PostAd postAd;
    private int adId;
    /**
     * Takes only the values "RENT", "TRADING" or "".
     */
    private String adType;
    private AdCategories adCategories;
    private RecyclerTaxonomiesAdapter adapter;
    private Location location;
    private CustomPagerAdapter customPagerAdapter;
    /**
     * Created anew in each onCreateView; it is added to content_frame the first time the map input
     * gains focus and is shown or hidden after that.
     */
    private MapCreateAdFragment mapCreateAdFragment;
    public boolean isMapFragAdded = false;
    /**
     * Set in onCreateView and cleared in onDestroyView, so getCreateAdFragment returns null
     * whenever no form view exists.
     */
    private static CreateAdFragment createAdFragment;
    /**
     * Next view id for a dynamic meta-key row; it grows by one per key on every rebuild and is
     * never reset, so a first pass over three keys uses 2000 to 2002 and the next pass 2003 to
     * 2005.
     */
    private int idEditText = 2000;
    /**
     * Ids of the dynamic rows from the latest rebuild; clearEditText hides these views and
     * enableInputs walks this list to toggle them.
     */
    private List<Integer> idEditTextList;
    private Currency.ListCurrencies listCurrencies;
    /**
     * Selected taxonomy tag ids, or null after the selection is cleared; passed unchanged into the
     * PostAd.
     */
    private Integer[] tagsId;
    private HashMap<String, String> openTags = new HashMap<>();
    /**
     * Set in onAttach by casting the context, so attaching this fragment to any host other than
     * MainActivity throws ClassCastException.
     */
    private MainActivity activity;
    private boolean metaKeyPhoneError = true;
    /**
     * Value of the ad_supplier meta key, read on each successful submit; when the category has no
     * such key it keeps whatever it held before.
     */
    private String supplier = "";

    /**
     * These view fields are assigned by the view binder in onCreateView and nulled by its
     * unbinder; they must stay non-private for that direct assignment to compile.
     */
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.txt_public_ad)
    TextView txtPublicAd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_add_photo)
    ImageView imgAddPhoto;
    @BindView(R.id.img_count_photo)
    ImageView imgCountPhoto;
    @BindView(R.id.txt_count_photos)
    TextView txtCountPhotos;
    @BindView(R.id.txt_count_photos2)
    TextView txtCountPhotos2;
    @BindView(R.id.txt_add_img)
    TextView txtAddPic;
    @BindView(R.id.inputTitle)
    TextInputEditText inputTitle;
    @BindView(R.id.wrapperInputTitle)
    TextInputLayout wrapperInputTitle;
    @BindView(R.id.inputDescription)
    TextInputEditText inputDescription;
    @BindView(R.id.wrapperInputDescription)
    TextInputLayout wrapperInputDescription;
    @BindView(R.id.inputPrice)
    TextInputEditText inputPrice;
    @BindView(R.id.wrapperInputPrice)
    TextInputLayout wrapperInputPrice;
    @BindView(R.id.priceSpinner)
    Spinner priceSpinner;
    @BindView(R.id.iSellRadioBtn)
    RadioButton iSellRadioBtn;
    @BindView(R.id.iBuyRadioBtn)
    RadioButton iBuyRadioBtn;
    @BindView(R.id.radioBtnGroup)
    RadioGroup radioBtnGroup;
    @BindView(R.id.card_select_a_category)
    CardView cardCategory;
    @BindView(R.id.inputDepartmentCity)
    TextInputEditText inputDepartmentCity;
    @BindView(R.id.inputLocateInMap)
    TextInputEditText inputLocateInMap;
    @BindView(R.id.txt_select_a_category)
    TextView txtSelectACategory;
    @BindView(R.id.wrapperInputDepartmentCity)
    TextInputLayout wrapperInputDepartmentCity;
    @BindView(R.id.wrapperInputLocateInMap)
    TextInputLayout wrapperInputLocateInMap;
    @BindView(R.id.card_public_ad)
    CardView cardPublicAd;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.container_count_photo)
    RelativeLayout containerCountPhoto;
    @BindView(R.id.container_count_photo2)
    RelativeLayout containerCountPhoto2;
    @BindView(R.id.linear_recycler)
    LinearLayout linearRecycler;
    @BindView(R.id.floating_btn)
    FloatingActionButton btnAddImg;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.img_layer)
    ImageView imgLayer;
    @BindView(R.id.view_pager)
    SmartViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.txt_taxonomy)
    TextView txtTaxonomy;
    @BindView(R.id.card_taxonomy)
    CardView cardTaxonomy;
    @BindView(R.id.separator)
    View separator;
    @BindView(R.id.createAdLayout)
    RelativeLayout createAdLayout;
    @BindView(R.id.iRentRadioBtn)
    RadioButton iRentRadioBtn;
    @BindView(R.id.iBuySellRadioBtn)
    RadioButton iBuySellRadioBtn;
    @BindView(R.id.radioBtnGroupOther)
    RadioGroup radioBtnGroupOther;
    @BindView(R.id.container_btn_public_ad)
    FrameLayout containerBtnPublicAd;
    @BindView(R.id.txtIntention)
    TextView txtIntention;
    @BindView(R.id.confirmar_correo)
    TextView btnConfirmarCorreo;

    /**
     * Returns null before the first onCreateView and after onDestroyView.
     */
    public static CreateAdFragment getCreateAdFragment() {
        return createAdFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: binding must precede any use of the view fields, and the presenter
        // and the map fragment must exist before init, which calls the presenter and sets the map
        // fragment's arguments.
        view = inflater.inflate(R.layout.fragment_create_ad, container, false);
        ButterKnife.bind(this, view);
        // Raises the progress bar's elevation so it is drawn over the card views around it.
        ViewCompat.setElevation(progressBar, 10);
        createAdFragment = this;
        mapCreateAdFragment = new MapCreateAdFragment();
        presenter = new AdsPresenterImpl(this);
        init();
        setListeners();
        setFonts();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives the activity being recreated, but onCreateView runs again and init
        // replaces the photo, meta-key and taxonomy lists with empty ones.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        // The host is cast before super.onAttach runs, so the host type is checked at the start of
        // attachment.
        activity = (MainActivity) context;
        super.onAttach(context);
    }

    /**
     * Each call loads a typeface from the app's assets; a missing font file makes createFromAsset
     * throw while the view is being created.
     */
    private void setFonts() {
        txtAddPic.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        txtCountPhotos.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtCountPhotos2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtSelectACategory.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputDescription.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputDescription.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputPrice.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputPrice.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputDepartmentCity.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputDepartmentCity.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        wrapperInputLocateInMap.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        inputLocateInMap.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtIntention.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        iSellRadioBtn.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        iBuyRadioBtn.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtPublicAd.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));
    }

    private void setListeners() {
        cardCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category picker is started without a request code, so this fragment gets no
                // result back from it through onActivityResult.
                startActivity(new Intent(getActivity(), SpinnerActivity.class).putExtra("TYPE_EXTRA", SpinnerActivity.CHOOSE_CATEGORY).putExtra("SCREEN_EXTRA", SpinnerActivity.CREATE_AD_SCREEN));
            }
        });

        inputDepartmentCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The field acts as a button: gaining focus opens the department picker, and focus
                // is then moved to container so the next tap can gain focus and open it again.
                if (hasFocus) {
                    startActivity(new Intent(getActivity(), SpinnerActivity.class).putExtra("TYPE_EXTRA", SpinnerActivity.CHOOSE_DEPARTMENT).putExtra("SCREEN_EXTRA", SpinnerActivity.CREATE_AD_SCREEN));
                }
                view.clearFocus();
                container.requestFocus();
            }
        });

        inputLocateInMap.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Type 2 adds the map fragment on first use and only shows it afterwards.
                    checkMapFragment(2);
                }
                view.clearFocus();
                container.requestFocus();
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the parent from taking over the gesture, so a horizontal swipe pages the
                // photos instead of scrolling the form.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The same request is repeated on every scroll step, so the parent also keeps its
                // hands off a drag that is already under way.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }
        });

        inputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself while it rewrites the text so its own setText does
                // not call it again; it is attached again at the end even when parsing fails.
                inputPrice.removeTextChangedListener(this);
                try {
                    // Example: typing gives "1.2345"; stripping separators leaves "12345", US
                    // formatting yields "12,345", and the comma swap stores "12.345".
                    String givenstring = editable.toString();
                    if (givenstring.contains(",")) {
                        givenstring = givenstring.replaceAll(",", "");
                    }
                    if (givenstring.contains(".")) {
                        givenstring = givenstring.replace(".", "");
                    }
                    // Empty text, a non-digit character or a number too large for a long throws
                    // here, and the text is left as typed.
                    Long longval = Long.parseLong(givenstring);
                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                    DecimalFormat formatter = (DecimalFormat) nf;
                    String formattedString = formatter.format(longval);
                    // The US format groups with commas; they are swapped for dots so the field
                    // shows dot-grouped thousands, which checkInputs strips again before parsing
                    // the price.
                    if (formattedString.contains(",")) {
                        formattedString = formattedString.replace(",", ".");
                    }
                    inputPrice.setText(formattedString);
                    // The rewritten text has a different length, so the cursor is moved to the end
                    // to keep typing at the end.
                    inputPrice.setSelection(inputPrice.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
                inputPrice.addTextChangedListener(this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing view here is what the presenter callbacks test for; the static reference is
        // dropped so no outside caller reaches a fragment without views.
        view = null;
        createAdFragment = null;
        super.onDestroyView();
    }

    private void init() {
        MainActivity.getMainActivity().showToolbarImg(false);
        MainActivity.getMainActivity().changeToolbarTitle("Crea tu aviso gratis");
        // The currency request starts at once; its success fills the price spinner, and its
        // failure retries through getCurrenciesListError.
        presenter.getCurrenciesList("clp_usid=".concat(UserUtils.retrieveTokenUser()), AdsPresenterImpl.FROM_CREATE_AD);
        multiPartList = new ArrayList<>();
        arrayUri = new ArrayList<>();
        adsMetaKeysList = new ArrayList<>();
        idEditTextList = new ArrayList<>();
        taxonomyList = new ArrayList<>();
        // The pager adapter and indicator are wired to arrayUri here, so later photo changes only
        // need updateCarousel.
        customPagerAdapter = new CustomPagerAdapter(getContext(), arrayUri);
        viewPager.setAdapter(customPagerAdapter);
        indicator.setViewPager(viewPager);
        // Registering the indicator's observer makes its dots follow changes to the adapter's page
        // count.
        customPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        Bundle bundle = new Bundle();
        // The map fragment is told it was opened from this screen, with an empty marker to start
        // from.
        bundle.putInt("SCREEN_EXTRA", MapCreateAdFragment.FROM_CREATE_AD);
        bundle.putString("MARKER_EXTRA", "");
        mapCreateAdFragment.setArguments(bundle);
        adapter = new RecyclerTaxonomiesAdapter(taxonomyList, getContext(), this);
        // The selected taxonomies show in a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // An empty adType means no mode is fixed yet. setCategory fills it in for a category with
        // one mode; otherwise the radio choice decides on each submit.
        adType = "";
        // A user status of 0 shows btnConfirmarCorreo; any other value hides it.
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
        // The map input stays hidden until a category asks for a visible and required map in
        // setCategory.
        wrapperInputLocateInMap.setVisibility(View.GONE);
    }

    /**
     * Spinner entries are the currency symbols in list order; checkInputs maps the selected symbol
     * back to its currency id.
     */
    private void setSpinner(String[] symbols) {
        MySpinnerAdapter adapter = new MySpinnerAdapter(getContext(), R.layout.custom_spinner_item, symbols);
        priceSpinner.setAdapter(adapter);
    }

    /**
     * Applies a newly chosen category: it sets which intention radios and map input are visible,
     * resets the taxonomy selection and fetches the category's extra fields.
     */
    public void setCategory(final AdCategories adCategories) {
        this.adCategories = adCategories;
        // A mode fixed by the previous category does not carry over.
        adType = "";
        if (adCategories.getOptions() != null) {
            txtIntention.setVisibility(View.VISIBLE);
            radioBtnGroup.setVisibility(View.VISIBLE);

            if (adCategories.getOptions().getMap() != null) {
                // The map input appears only when the category marks the map both visible and
                // required; a visible but optional map stays hidden.
                if (adCategories.getOptions().getMap().isVisible() && adCategories.getOptions().getMap().isRequired()) {
                    wrapperInputLocateInMap.setVisibility(View.VISIBLE);
                } else {
                    wrapperInputLocateInMap.setVisibility(View.GONE);
                }
            } else {
                wrapperInputLocateInMap.setVisibility(View.GONE);
            }

            if (adCategories.getOptions().getModeType() != null) {
                // With both rent and trading offered, the user picks one in radioBtnGroup; each
                // choice relabels and shows the demand/supply group for that mode, and checkInputs
                // reads which of the two is checked.
                if (adCategories.getOptions().getModeType().getRent() != null && adCategories.getOptions().getModeType().getTrading() != null) {
                    iRentRadioBtn.setText(adCategories.getOptions().getModeType().getRent().getLabel());
                    iRentRadioBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            radioBtnGroupOther.setVisibility(View.VISIBLE);
                            if (adCategories.getOptions().getModeType().getRent().getModes().getDemand() != null) {
                                iBuyRadioBtn.setText(adCategories.getOptions().getModeType().getRent().getModes().getDemand().getLabel());
                                iBuyRadioBtn.setVisibility(View.VISIBLE);
                            } else {
                                // A missing mode hides its button; a mode that has it shows it
                                // again.
                                iBuyRadioBtn.setVisibility(View.GONE);
                            }
                            if (adCategories.getOptions().getModeType().getRent().getModes().getSupply() != null) {
                                iSellRadioBtn.setText(adCategories.getOptions().getModeType().getRent().getModes().getSupply().getLabel());
                                iSellRadioBtn.setVisibility(View.VISIBLE);
                            } else {
                                iSellRadioBtn.setVisibility(View.GONE);
                            }
                        }
                    });
                    iBuySellRadioBtn.setText(adCategories.getOptions().getModeType().getTrading().getLabel());
                    iBuySellRadioBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            radioBtnGroupOther.setVisibility(View.VISIBLE);
                            if (adCategories.getOptions().getModeType().getTrading().getModes().getDemand() != null) {
                                iBuyRadioBtn.setText(adCategories.getOptions().getModeType().getTrading().getModes().getDemand().getLabel());
                                iBuyRadioBtn.setVisibility(View.VISIBLE);
                            } else {
                                iBuyRadioBtn.setVisibility(View.GONE);
                            }
                            if (adCategories.getOptions().getModeType().getTrading().getModes().getSupply() != null) {
                                iSellRadioBtn.setText(adCategories.getOptions().getModeType().getTrading().getModes().getSupply().getLabel());
                                iSellRadioBtn.setVisibility(View.VISIBLE);
                            } else {
                                iSellRadioBtn.setVisibility(View.GONE);
                            }
                        }
                    });
                } else if (adCategories.getOptions().getModeType().getRent() == null && adCategories.getOptions().getModeType().getTrading() != null) {
                    // Only trading is offered, so the mode is fixed, the first radio group is
                    // hidden, and both demand and supply labels are read straight from the trading
                    // modes.
                    adType = "TRADING";
                    radioBtnGroup.setVisibility(View.GONE);
                    radioBtnGroupOther.setVisibility(View.VISIBLE);
                    iBuyRadioBtn.setText(adCategories.getOptions().getModeType().getTrading().getModes().getDemand().getLabel());
                    iSellRadioBtn.setText(adCategories.getOptions().getModeType().getTrading().getModes().getSupply().getLabel());
                    iBuyRadioBtn.setVisibility(View.VISIBLE);
                    iSellRadioBtn.setVisibility(View.VISIBLE);
                } else if (adCategories.getOptions().getModeType().getRent() != null && adCategories.getOptions().getModeType().getTrading() == null) {
                    // Only rent is offered; it mirrors the trading branch with the rent labels.
                    adType = "RENT";
                    radioBtnGroup.setVisibility(View.GONE);
                    radioBtnGroupOther.setVisibility(View.VISIBLE);
                    iBuyRadioBtn.setText(adCategories.getOptions().getModeType().getRent().getModes().getDemand().getLabel());
                    iSellRadioBtn.setText(adCategories.getOptions().getModeType().getRent().getModes().getSupply().getLabel());
                    iBuyRadioBtn.setVisibility(View.VISIBLE);
                    iSellRadioBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without options the mode radios set adType directly when clicked, and checkInputs
            // skips the radio checks for such a category.
            wrapperInputLocateInMap.setVisibility(View.GONE);
            iRentRadioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adType = "RENT";
                }
            });

            iBuySellRadioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adType = "TRADING";
                }
            });
        }

        // A new category drops the previous taxonomy selection; the same list object is handed
        // back to the adapter.
        taxonomyList.clear();
        recyclerView.setVisibility(View.GONE);
        adapter.setTaxonomyPopulateList(taxonomyList);
        txtSelectACategory.setText(adCategories.getName());
        // The response to this fetch rebuilds the extra fields through getAdsMetaKeysSuccess, and
        // a failure retries through getAdsMetaKeysError.
        presenter.getAdsMetaKeys("clp_usid=".concat(UserUtils.retrieveTokenUser()), adCategories.getId(), AdsPresenterImpl.METAKEYS_CREATE_AD);
        cardTaxonomy.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the chosen location, which checkInputs requires, shows its name in the field and
     * clears any earlier error on it.
     */
    public void setLocation(Location location) {
        this.location = location;
        inputDepartmentCity.setText(location.getLocationName());
        wrapperInputDepartmentCity.setError(null);
    }

    /**
     * An empty value clears the selection in place and hides the grid; otherwise the adapter and
     * fields take the given list, ids and open tags.
     */
    public void setCardTaxonomy(String value, Integer[] tagsId, List<TaxonomyPopulate> taxonomyList, HashMap<String, String> openTags) {
        if (!value.isEmpty()) {
            adapter.setTaxonomyPopulateList(taxonomyList);
            recyclerView.setVisibility(View.VISIBLE);
            this.tagsId = tagsId;
            this.taxonomyList = taxonomyList;
            this.openTags = openTags;
        } else {
            this.tagsId = null;
            this.taxonomyList.clear();
            this.openTags.clear();
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setLocationInMap(String latLng) {
        inputLocateInMap.setText(latLng);
    }

    /**
     * Type 1 hides the map fragment when it has been added; type 2 adds it to content_frame once
     * and only shows it on later calls; other values do nothing.
     */
    public void checkMapFragment(int type) {
        switch (type) {
            case 1:
                if (isMapFragAdded) {
                    getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).hide(mapCreateAdFragment).commit();
                }
                break;
            case 2:
                if (!isMapFragAdded) {
                    getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.content_frame, mapCreateAdFragment).commit();
                    isMapFragAdded = true;
                } else {
                    getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).show(mapCreateAdFragment).commit();
                }
                isMapFragAdded = true;
                break;
        }
    }

    @Override
    public void enableInputs(boolean state) {
        // Views are gone after onDestroyView, so a late call from the presenter does nothing.
        if (view != null) {
            cardPublicAd.setEnabled(state);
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
            TextInputLayout tv;
            // Only dynamic rows that are TextInputLayouts are toggled; radio rows from addLayout
            // are left as they are.
            for (int id : idEditTextList) {
                if (view.findViewById(id) instanceof TextInputLayout) {
                    tv = (TextInputLayout) view.findViewById(id);
                    tv.setEnabled(state);
                }
            }
        }
    }

    @Override
    public void showProgressBar(boolean state) {
        if (view != null) {
            // While a request runs, the publish card is swapped out for the progress bar, so it
            // cannot be tapped again until the bar is hidden.
            if (state) {
                progressBar.setVisibility(View.VISIBLE);
                cardPublicAd.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                cardPublicAd.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void postAdSuccess(int adId) {
        if (view != null) {
            this.adId = adId;
            postAd.setAdId(adId);
            // With photos attached the upload runs first, and the published-ad screen opens from
            // putImgAdSuccess; without photos it opens here at once.
            if (!multiPartList.isEmpty()) {
                presenter.putImgAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), String.valueOf(adId), multiPartList, AdsPresenterImpl.FROM_CREATE_AD);
            } else {
                startActivity(new Intent(getActivity(), AdPublishedActivity.class).putExtra("AD_EXTRA", postAd));
                MainActivity.getMainActivity().setInHome(true);
                // The form is replaced by the main fragment in content_frame, which ends this
                // fragment's view and runs onDestroyView.
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new MainClasiparFragment()).commit();
            }
        }
    }

    @Override
    public void postAdError(int code, String error) {
        if (view != null) {
            // A 500 code shows the server-error text; every other code shows the generic post-ad
            // error.
            if (code == 500) {
                DialogHelper.topSnackBar(createAdLayout, getString(R.string.error_server));
            } else {
                DialogHelper.topSnackBar(createAdLayout, getString(R.string.error_post_ad));
            }
        }
    }

    @Override
    public void putImgAdSuccess() {
        if (view != null) {
            startActivity(new Intent(getActivity(), AdPublishedActivity.class).putExtra("AD_EXTRA", postAd));
            getFragmentManager().beginTransaction().replace(R.id.content_frame, new MainClasiparFragment()).commit();
        }
    }

    @Override
    public void putImgAdError(String error) {
        // The ad itself was already created at this point; only the image upload failed, and the
        // message says so.
        showMessage("Error al subir imágenes aunque se subió el anuncio: " + error);
    }

    @Override
    public void getCurrenciesListSuccess(Currency.ListCurrencies listCurrencies) {
        if (view != null) {
            this.listCurrencies = listCurrencies;
            List<String> symbols = new ArrayList<>();
            // The symbols keep the order of the currency list, which the spinner index then
            // follows.
            for (Currency currency : listCurrencies.getCurrencyList()) {
                symbols.add(currency.getCurrencySymbol());
            }
            setSpinner(symbols.toArray(new String[0]));
        }
    }

    @Override
    public void getCurrenciesListError(int code, String error) {
        if (view != null) {
            // The first request plus four retries makes five attempts; the fifth consecutive
            // failure stops retrying and shows the error text.
            contGetCurrencies++;
            if (contGetCurrencies >= 5) {
                DialogHelper.topSnackBar(createAdLayout, getResources().getString(R.string.error));
            } else {
                presenter.getCurrenciesList("clp_usid=".concat(UserUtils.retrieveTokenUser()), AdsPresenterImpl.FROM_CREATE_AD);
            }
        }
    }

    @Override
    public void getAdsMetaKeysSuccess(AdsMetaKeys.ListAdMetaKeys adsMetaKeysList) {
        if (view != null) {
            // The whole meta-key list is replaced, so values typed for a previous category are
            // dropped before the rebuild.
            this.adsMetaKeysList = adsMetaKeysList.getAdsMetaKeysList();
            createEditText();
        }
    }

    /**
     * Rebuilds the whole extra-fields section from adsMetaKeysList; it runs after a fetch, after a
     * radio choice and on each submit, so stored values and error texts are put back on the new
     * views.
     */
    private void createEditText() {
        // Old rows are hidden rather than removed, so they stay in linearRecycler but no longer
        // show or count in idEditTextList.
        clearEditText();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are 6dp on the left, top and right and 0 at the bottom, converted to pixels for
        // the current screen.
        params.setMargins(UserUtils.convertDpToPixel(6, getContext()), UserUtils.convertDpToPixel(6, getContext()), UserUtils.convertDpToPixel(6, getContext()), 0);
        // i is the list index handed to each row's listener; it advances for both kinds of row so
        // it always matches the entry's position in adsMetaKeysList.
        int i = 0;
        for (final AdsMetaKeys adsMetaKeys : adsMetaKeysList) {
            // Keys of input type RADIOBUTTON become tappable rows that open a choice dialog
            // instead of a text input.
            if (adsMetaKeys.getTypeInput().equals("RADIOBUTTON")) {
                addLayout(adsMetaKeys, i);
            } else {
                TextInputLayout textInputLayout = new TextInputLayout(getContext());
                textInputLayout.setLayoutParams(params);
                // Giving the layout a known id lets clearEditText and enableInputs find it again
                // later through findViewById.
                textInputLayout.setId(idEditText);
                idEditTextList.add(idEditText);
                textInputLayout.setHintTextAppearance(R.style.HintSize);
                textInputLayout.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
                TextInputEditText input = new TextInputEditText(getContext());
                // The stored email is copied into the key's value as well as the field, so
                // validation sees it even if the field is never edited.
                if (adsMetaKeys.getKeyName().equals("ad_email") && adsMetaKeys.getValue() == null) {
                    input.setText(UserUtils.retrieveEmail());
                    adsMetaKeys.setValue(UserUtils.retrieveEmail());
                }
                // The phone is prefilled only when a stored phone exists. Both are prefilled only
                // while the key has no value, so a rebuild keeps what was typed.
                if (adsMetaKeys.getKeyName().equals("ad_phone_number") && adsMetaKeys.getValue() == null && !UserUtils.retrievePhone().isEmpty()) {
                    input.setText(UserUtils.retrievePhone());
                    adsMetaKeys.setValue(UserUtils.retrievePhone());
                }
                input.setHintTextColor(ContextCompat.getColor(getContext(), R.color.gray_txt));
                input.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
                input.setTextSize(13);
                input.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
                input.setHint(adsMetaKeys.getKeyLabel());
                // Only TEXT and TEL map to an input type; any other type returns 0 and keeps the
                // input's default.
                int inputType = getInputType(adsMetaKeys.getTypeInput());
                if (inputType != 0) input.setInputType(inputType);
                //validations
                if (adsMetaKeys.getKeyRequired() == 1) {
                    // A key marked required with 1 is treated the same as one carrying a NOT_EMPTY
                    // validation.
                    adsMetaKeys.setNotEmpty(true);
                }
                if (adsMetaKeys.getTypeValidations() != null) {
                    for (String string : adsMetaKeys.getTypeValidations()) {
                        if (string.equals("NOT_EMPTY")) {
                            adsMetaKeys.setNotEmpty(true);
                        } else if (string.startsWith("MIN_LEN:")) {
                            // "MIN_LEN:8" sets a minimum length of 8; a suffix that is not a whole
                            // number makes parseInt throw.
                            adsMetaKeys.setMinLenght(Integer.parseInt(string.substring(string.indexOf(":") + 1)));
                        } else if (string.equals("EMAIL")) {
                            // An EMAIL validation replaces the input type chosen above and marks
                            // the key for the address check in checkInputsOfMetaKeys.
                            input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            adsMetaKeys.setIsEmail(true);
                        }
                    }
                }
//end validations
                if (adsMetaKeys.getValue() != null) {
                    // The stored value is put back on each rebuild, so text typed before a radio
                    // choice or a submit survives.
                    input.setText(adsMetaKeys.getValue());
                }
                // The error text set by the last validation is shown on the new layout; setting it
                // to "" clears it.
                if (adsMetaKeys.getError() != null && !adsMetaKeys.getError().isEmpty()) {
                    textInputLayout.setError(adsMetaKeys.getError());
                }
                // The watcher is attached after the text is set, so the prefill and restore above
                // do not fire it; from here on every edit writes into the entry at index i.
                input.addTextChangedListener(new MyCustomEditTextListener(i));
                textInputLayout.addView(input);
                linearRecycler.addView(textInputLayout);
            }
            // The id counter advances for every key, radio rows included, so ids stay unique
            // across both kinds of row.
            idEditText++;
            i++;
        }
    }

    /**
     * Builds a tappable row for a radio-type key: the label is shown in bold, and the value area
     * holds either the chosen value or the key's error beside a warning icon.
     */
    private void addLayout(final AdsMetaKeys adsMetaKeys, final int position) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.row_taxonomies, linearRecycler, false);
        row.setId(idEditText);
        idEditTextList.add(idEditText);
        TextView txtTitle = (TextView) row.findViewById(R.id.txt_title);
        TextView txtValue = (TextView) row.findViewById(R.id.txt_value);
        ImageButton error = (ImageButton) row.findViewById(R.id.btnDeleteTag);
        txtTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));
        txtValue.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtTitle.setText(adsMetaKeys.getKeyLabel());
        txtValue.setText(getActivity().getResources().getString(R.string.seleccione));
        if (adsMetaKeys.getTypeValidations() != null) {
            for (String s :
                    adsMetaKeys.getTypeValidations()) {
                // Only NOT_EMPTY is honoured for radio keys; other validation strings are ignored
                // here.
                if (s.equals("NOT_EMPTY")) {
                    adsMetaKeys.setNotEmpty(true);
                }
            }
        }
        if (adsMetaKeys.getError() != null && !adsMetaKeys.getError().isEmpty()) {
            error.setVisibility(View.VISIBLE);
            error.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_exclamation));
            txtValue.setText(adsMetaKeys.getError());
        } else {
            error.setVisibility(View.GONE);
            txtValue.setText(adsMetaKeys.getValue());
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the key's current value so that option opens pre-checked, and
                // position tells it which entry to update.
                radioBtnsDialog(adsMetaKeys.getKeyLabel(), adsMetaKeys.getTypeOptions(), adsMetaKeys.getValue(), position);
            }
        });

        linearRecycler.addView(row);
    }

    /**
     * Shows a single-choice dialog built at runtime; the dialog is shown first and the radio
     * buttons are added to its group afterwards.
     */
    private void radioBtnsDialog(String title, String[] valuesList, String selectedValue, final int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        final RadioGroup radioGroup;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_custom_radio_btn, null);
        dialogBuilder.setView(dialogView);
        radioGroup = (RadioGroup) dialogView.findViewById(R.id.radio_group);
        dialogBuilder.setTitle(title);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        for (int i = 0; i < valuesList.length; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(valuesList[i]);
            // Option ids are 1000 plus the index, so the second option gets 1001; they only need
            // to be unique inside this group.
            radioButton.setId(i + 1000);
            // Matching is by exact label text, so a stored value that matches no option leaves
            // every option unchecked.
            if (valuesList[i].equals(selectedValue)) {
                radioButton.setChecked(true);
            }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap both records the choice and closes the dialog; there is no separate
                    // confirm button.
                    radioBtnSelected(radioGroup, dialog, position);
                }
            });

            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, rprms);
        }
    }

    private void radioBtnSelected(RadioGroup radioGroup, AlertDialog alertDialog, int position) {
        // get selected radio button from radioGroup
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
        // The chosen label becomes the key's value, and its error is cleared so the rebuilt row
        // shows the value instead of the warning.
        adsMetaKeysList.get(position).setValue(radioButton.getText().toString());
        adsMetaKeysList.get(position).setError("");
        // The whole section is rebuilt so the row shows the new value; the dialog is dismissed
        // afterwards.
        createEditText();
        alertDialog.dismiss();
    }

    /**
     * "TEXT" maps to sentence capitalization, "TEL" to number input, and anything else to 0,
     * meaning no override.
     */
    private int getInputType(String typeData) {
        return typeData.equals("TEXT") ? InputType.TYPE_TEXT_FLAG_CAP_SENTENCES : typeData.equals("TEL") ? InputType.TYPE_CLASS_NUMBER : 0;
    }

    /**
     * Relies on view being set and on each listed id still being found in it; the list is then
     * emptied for the next build.
     */
    private void clearEditText() {
        for (int id :
                idEditTextList) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        idEditTextList.clear();
    }

    @Override
    public void getAdsMetaKeysError(int code, String error) {
        if (view != null) {
            // Same retry scheme as the currency fetch, using the category stored by setCategory.
            contGetAdsMetaKeys++;
            if (contGetAdsMetaKeys >= 5) {
                DialogHelper.topSnackBar(createAdLayout, getResources().getString(R.string.internet_error));
            } else {
                presenter.getAdsMetaKeys("clp_usid=".concat(UserUtils.retrieveTokenUser()), adCategories.getId(), AdsPresenterImpl.METAKEYS_CREATE_AD);
            }
        }
    }

    @OnClick({R.id.card_public_ad, R.id.img_add_photo, R.id.txt_add_img, R.id.floating_btn, R.id.img_delete, R.id.card_taxonomy})
    public void onClick(View view) {
        // Each case is matched by the clicked view's id; the publish card clears old errors before
        // validating again.
        switch (view.getId()) {
            case R.id.img_add_photo:
                showImageDialog();
                break;
            case R.id.img_delete:
                // The same pager position is removed from both lists to keep photos and upload
                // parts aligned.
                arrayUri.remove(viewPager.getCurrentItem());
                multiPartList.remove(viewPager.getCurrentItem());
                updateCarousel();
                break;
            case R.id.floating_btn:
                openGallery();
                break;
            case R.id.txt_add_img:
                getImage();
                break;
            case R.id.card_taxonomy:
                navigateToTaxonomiesActivity();
                break;
            case R.id.card_public_ad:
                clearErrors();
                checkInputs();
                break;
        }
    }

    /**
     * Item 0 opens the camera and item 1 opens the multi-image album picker.
     */
    private void showImageDialog() {
        final CharSequence[] options = {
                getString(R.string.title_camera),
                getString(R.string.title_select_image)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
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
                }
            }
        });
        builder.show();
    }

    /**
     * Without storage access it only requests permission; when access is granted,
     * onRequestPermissionsResult reopens the image dialog rather than the camera.
     */
    private void initCamera() {
        if (ImgUtils.verifyStoragePermissions(getActivity())) {
            if (view != null) {
                try {
                    String fname = "img_" + System.currentTimeMillis() + ".jpeg";
                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The capture target is a temp file in the shared Pictures directory, with the
                    // timestamped name as its prefix.
                    File image = File.createTempFile(fname, ".jpg", storageDir);
                    // The FileProvider authority is the package name plus ".provider", so it must
                    // match the provider declared for the app.
                    outputFileUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", image);
                    // The capture URI is kept on MainActivity, and onActivityResult reads it back
                    // from there when the camera returns.
                    activity.setCapturedImageURI(outputFileUri);
                    activity.setCurrentPhotoPath(outputFileUri.getPath());
                    //Creamos el Intent para llamar a la Camara
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getCapturedImageURI());

                    // If no app can take the picture, nothing is started and the prepared URI
                    // stays set.
                    if (takePhotoIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivityForResult(takePhotoIntent, PICK_IMG_REQUEST);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    private void openGallery() {
        if (ImgUtils.verifyStoragePermissions(getActivity())) {
            Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
            // The album picker is told to allow at most 9 images, matching the limit that
            // onActivityResult enforces.
            intent.putExtra("limit", 9);
            startActivityForResult(intent, 2000);
        } else {
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    private void navigateToTaxonomiesActivity() {
        if (adCategories != null) {
            startActivity(new Intent(getActivity(), AdTaxonomiesActivity.class).putExtra("CATEGORY_ID_EXTRA", Integer.valueOf(adCategories.getId())).putExtra("TAX_LIST_EXTRA", (Serializable) taxonomyList).putExtra("FROM_EXTRA", AdTaxonomiesActivity.FROM_CREATE));
        } else {
            showMessage("Por favor primero seleccione una categoría.");
        }
    }

    /**
     * Opens a chooser that offers the gallery picker plus the camera; both answer under
     * PICK_IMG_REQUEST, and onActivityResult tells them apart by whether the result carries any
     * URI.
     */
    private void getImage() {
        if (ImgUtils.verifyStoragePermissions(getActivity())) {
            if (view != null) {
                try {
                    String fname = "img_" + System.currentTimeMillis() + ".jpeg";
                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }
                    File image = new File(storageDir, fname);
                    // Here the capture target is a plain file URI, unlike initCamera, which goes
                    // through FileProvider.
                    outputFileUri = Uri.fromFile(image);
                    activity.setCapturedImageURI(outputFileUri);
                    activity.setCurrentPhotoPath(outputFileUri.getPath());
                    //Creamos el Intent para llamar a la Galería
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    //Creamos el Intent para llamar a la Camara
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getCapturedImageURI());

                    pickIntent.setType("image/*");
                    // Multiple selection is only requested on API 18 and above.
                    if (Build.VERSION.SDK_INT >= 18) {
                        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }

                    Intent chooserIntent = Intent.createChooser(pickIntent, "Seleccionar imagen");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});

                    if (chooserIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivityForResult(chooserIntent, PICK_IMG_REQUEST);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Clears the error marks on the fixed fields before a new validation pass.
     */
    private void clearErrors() {
        wrapperInputDepartmentCity.setError(null);
        wrapperInputTitle.setError(null);
        wrapperInputDescription.setError(null);
        wrapperInputLocateInMap.setError(null);
        iBuyRadioBtn.setError(null);
        iBuySellRadioBtn.setError(null);
    }

    private void checkInputs() {
        boolean error = false;
        container.requestFocus();
        // Title, description and price are checked as one chain, so only the first failure is
        // shown: a 4-character title gets the 6-character error and the description is not checked
        // on that pass.
        if (inputTitle.getText().toString().trim().isEmpty()) {
            wrapperInputTitle.setError(getString(R.string.input_error));
            wrapperInputTitle.requestFocus();
            error = true;
        } else if (inputTitle.getText().toString().trim().length() < 6) {
            wrapperInputTitle.setError("Este campo debe contener al menos 6 caracteres");
            wrapperInputTitle.requestFocus();
            error = true;
        } else if (inputDescription.getText().toString().trim().isEmpty()) {
            wrapperInputDescription.setError(getString(R.string.input_error));
            wrapperInputDescription.requestFocus();
            error = true;
        } else if (inputDescription.getText().toString().trim().length() < 12) {
            wrapperInputDescription.setError("Este campo debe contener al menos 12 caracteres");
            wrapperInputDescription.requestFocus();
            error = true;
        } else if (inputPrice.getText().toString().trim().isEmpty()) {
            wrapperInputPrice.setError(getString(R.string.input_error));
            wrapperInputPrice.requestFocus();
            error = true;
        }
        // Location and category are checked on every pass, independent of the chain above.
        if (location == null) {
            wrapperInputDepartmentCity.setError(getString(R.string.input_error));
            error = true;
        }
        if (adCategories == null) {
            txtSelectACategory.setText(getString(R.string.input_error));
            txtSelectACategory.setTextColor(getResources().getColor(R.color.error_red));
            error = true;
        }

        // For a category with options, one demand or supply choice is always required; the
        // rent/trading choice is required only when the category did not fix the mode.
        if (adCategories != null && adCategories.getOptions() != null) {
            if (radioBtnGroupOther.getCheckedRadioButtonId() == -1) {
                iBuyRadioBtn.setError(getString(R.string.input_radio_error));
                error = true;
            }

            if (adType.equals("")) {
                if (radioBtnGroup.getCheckedRadioButtonId() == -1) {
                    iBuySellRadioBtn.setError(getString(R.string.input_radio_error));
                    error = true;
                }
            }
        }
        // Meta-key validation writes its error texts into the list; the rebuild below is what
        // makes them visible.
        if (checkInputsOfMetaKeys()) {
            error = true;
        } else {
            this.adsMetaKeysList = adsMetaKeysList;
        }
        // The extra fields are rebuilt on every submit, so new errors appear and errors that were
        // fixed disappear.
        createEditText();

        // Building the PostAd below relies on category and location being non-null, which the
        // checks above guarantee whenever error is false.
        if (!error) {
            // A copy, so the radio choice of a submit answered "no" is not kept as a fixed mode.
            String adType = this.adType;
            String adMode = "";
            int currencyId = 0;

            // Only the first ad_supplier key is read.
            for (int i = 0; i < adsMetaKeysList.size(); i++) {
                if (adsMetaKeysList.get(i).getKeyName().equals("ad_supplier")) {
                    supplier = adsMetaKeysList.get(i).getValue();
                    break;
                }
            }

            // The spinner's symbol is matched back to its currency id; with no currency list the
            // id stays 0.
            if (listCurrencies != null && listCurrencies.getCurrencyList() != null && listCurrencies.getCurrencyList().size() > 0) {
                for (Currency currency : listCurrencies.getCurrencyList()) {
                    if (priceSpinner.getSelectedItem().toString().equals(currency.getCurrencySymbol())) {
                        currencyId = Integer.parseInt(currency.getCurrencyId());
                    }
                }
            }
            // When the category left the mode open, the checked rent or trading radio decides it
            // for this submit only.
            if (adType.equals("")) {
                if (iRentRadioBtn.isChecked()) {
                    adType = "RENT";
                }
                if (iBuySellRadioBtn.isChecked()) {
                    adType = "TRADING";
                }
            }
            // The demand/supply group holds both buttons, so at most one of these two checks sets
            // the mode.
            if (iSellRadioBtn.isChecked()) {
                adMode = "SUPPLY";
            }
            if (iBuyRadioBtn.isChecked()) {
                adMode = "DEMAND";
            }

            double price;
            if (currencyId == 1) {
                // The dot grouping from the price watcher is removed before parsing: "1.250.000"
                // becomes 1250000.0.
                price = Double.parseDouble(inputPrice.getText().toString().trim().replace(".", ""));
            } else {
                price = Double.parseDouble(inputPrice.getText().toString().trim().replace(".", ""));
            }

            // The ad id starts at 0; the server's id is stored later by postAdSuccess.
            postAd = CreateModelsUtil.createPostAd(0, UserUtils.retrieveId(), Integer.parseInt(adCategories.getId()), location.getLocationId(), currencyId, 1, adType, adMode, supplier, price, inputTitle.getText().toString().trim(), inputDescription.getText().toString().trim(), inputLocateInMap.getText().toString().trim(), 1, tagsId, openTags, false);
            // An empty token means no session, so the ad is not posted and a login message is
            // shown instead.
            if (!UserUtils.retrieveTokenUser().isEmpty()) {
                showConfirmDialog(postAd);
            } else {
                DialogHelper.topSnackBar(createAdLayout, getString(R.string.login_save_ad));
            }
        }
    }

    private void showConfirmDialog(final PostAd postAd) {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.title_confirm_ad))
                .setMessage(getString(R.string.confirm_ad))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The meta-key list is sent as it stands when Yes is pressed, including
                        // values prefilled from the user's email and phone.
                        presenter.postAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), postAd, adsMetaKeysList);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void showMessage(String message) {
        if (view != null) {
            DialogHelper.topSnackBar(createAdLayout, message);
        }
    }

    private void createMultipartList() {
        // Parts are only built for URIs beyond those already encoded: with 2 parts and 5 URIs it
        // encodes indexes 2 to 4 as file3 to file5.
        int i = (multiPartList.isEmpty() ? 0 : multiPartList.size());
        for (int x = i; x < arrayUri.size(); x++) {
            // Each image is decoded downsampled against a 1024 by 1024 bound before being
            // re-encoded to a file.
            Bitmap pic = ImgUtils.decodeSampledBitmapFromUri(getContext(), Uri.parse(arrayUri.get(x)), 1024, 1024);
            File file;
            if (pic != null) {
                file = ImgUtils.createFileFromBitmap(pic, getContext());
            } else {
                // When decoding fails, the URI string itself is used as a file path.
                file = new File(arrayUri.get(x));
            }
            if (file != null) {
                // The form field name and the file name are the same, numbered from 1 by list
                // position.
                String nameFile = "file" + String.valueOf(x + 1) + ".jpeg";
                MultipartBody.Part filePart = MultipartBody.Part.createFormData(nameFile, nameFile, RequestBody.create(MediaType.parse("image/jpeg"), file));
                multiPartList.add(filePart);
            } else {
                showMessage("Error al elegir imagen");
                // Encoding stops at the first image that yields no file; the remaining URIs are
                // left without parts.
                break;
            }
        }
    }

    /**
     * The neutral button retries the currency fetch for type 1 and the meta-key fetch for type 2;
     * any other type, such as the 0 used for the photo limit, only closes the dialog.
     */
    private void showDialog(String message, String neutralBotton, final int type) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setNeutralButton(neutralBotton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (type) {
                            case 1:
                                presenter.getCurrenciesList("clp_usid=".concat(UserUtils.retrieveTokenUser()), AdsPresenterImpl.FROM_CREATE_AD);
                                break;
                            case 2:
                                presenter.getAdsMetaKeys("clp_usid=".concat(UserUtils.retrieveTokenUser()), adCategories.getId(), AdsPresenterImpl.METAKEYS_CREATE_AD);
                                break;
                        }
                    }
                }).setCancelable(false)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMG_REQUEST && resultCode == Activity.RESULT_OK) {
            boolean isCamera = false;

            // A camera capture returns no data, or data with neither clip data nor a URI, because
            // the image was written to the prepared output URI.
            if (data == null) {
                isCamera = true;
            } else {
                if (data.getClipData() == null && data.getData() == null) {
                    isCamera = true;
                }
            }
            if (isCamera) {
                // A capture is accepted while fewer than 9 photos are held: with 8 the ninth is
                // added, with 9 it is refused.
                if (arrayUri.size() + 1 > 9) {
                    showDialog(getString(R.string.only_nine_image), getString(R.string.ok), 0);
                    return;
                } else {
                    // The capture URI stored on MainActivity becomes the new photo before the
                    // camera state is reset below.
                    arrayUri.add(activity.getCapturedImageURI().toString());
                    updateCarousel();
                    createMultipartList();
                }
            } else {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // A multi-selection is accepted or refused as a whole: 7 held plus 3 picked
                    // makes 10, so none are added.
                    if (clipData.getItemCount() + arrayUri.size() > 9) {
                        showDialog(getString(R.string.only_nine_image), getString(R.string.ok), 0);
                        return;
                    } else {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            arrayUri.add(uri.toString());
                        }
                        updateCarousel();
                        createMultipartList();
                    }
                } else {
                    Uri uri = data.getData();
                    arrayUri.add(uri.toString());
                    updateCarousel();
                    createMultipartList();
                }
            }
            // The capture state is reset after a handled result so a later gallery pick is not
            // mistaken for a capture; the early returns above skip this reset.
            outputFileUri = null;
            activity.setCapturedImageURI(null);
            activity.setCurrentPhotoPath(null);
        } else if (requestCode == PICK_IMG_REQUEST && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled camera or chooser also drops the prepared capture URI.
            outputFileUri = null;
            activity.setCapturedImageURI(null);
            activity.setCurrentPhotoPath(null);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2000 && data != null) {
            // The album picker returns its images under "images"; their file paths are turned into
            // file URIs so all photos share one format.
            imagesPathList = new ArrayList<>();
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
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
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // On grant the image dialog is shown again whichever action asked for the
                // permission; a refusal only shows a message.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (view != null) {
                        showImageDialog();
                    }
                } else {
                    showMessage("Debe permitir acceso a su memoria externa para cargar imágenes");
                }
                break;
        }
    }

    private void updateCarousel() {
        // The adapter gets the same list object again so it picks up the added or removed photos.
        customPagerAdapter.setImgList(arrayUri);
        // Up to three neighbouring pages are kept loaded: the limit is raised to 2 at two photos
        // and to 3 from three photos on, and is never lowered again.
        if (arrayUri.size() == 2) {
            viewPager.setOffscreenPageLimit(2);
        }
        if (arrayUri.size() >= 3) {
            viewPager.setOffscreenPageLimit(3);
        }
        // The counter reads held photos over the fixed limit, for example "3/9".
        txtCountPhotos2.setText(String.valueOf(arrayUri.size()).concat("/" + "9"));
        // With no photos the empty add-photo state is shown; with any photo the pager, delete and
        // add buttons and the second counter take over.
        if (arrayUri.size() == 0) {
            viewPager.setVisibility(View.GONE);
            btnAddImg.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
            imgLayer.setVisibility(View.GONE);
            containerCountPhoto.setVisibility(View.VISIBLE);
            containerCountPhoto2.setVisibility(View.GONE);
            imgAddPhoto.setVisibility(View.VISIBLE);
        } else if (arrayUri.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            btnAddImg.setVisibility(View.VISIBLE);
            imgDelete.setVisibility(View.VISIBLE);
            imgLayer.setVisibility(View.VISIBLE);
            containerCountPhoto.setVisibility(View.GONE);
            containerCountPhoto2.setVisibility(View.VISIBLE);
            imgAddPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when any extra field fails; errors from the previous run are cleared first so
     * only the current failures remain.
     */
    public boolean checkInputsOfMetaKeys() {
        boolean error = false;

        for (int i = 0; i < adsMetaKeysList.size(); i++) {
            adsMetaKeysList.get(i).setError("");
        }

        // Each key can fail several checks; a later check overwrites the error text of an earlier
        // one, so only the last failure is shown.
        for (AdsMetaKeys adsMetaKeys : adsMetaKeysList) {
            if (adsMetaKeys.isNotEmpty()) {
                if (adsMetaKeys.getValue() != null) {
                    if (adsMetaKeys.getValue().isEmpty()) {
                        adsMetaKeys.setError(getContext().getString(R.string.input_error));
                        error = true;
                    }
                } else {
                    adsMetaKeys.setError(getContext().getString(R.string.input_error));
                    error = true;
                }
            }
            // The minimum length is checked only when a value exists; a null value fails only
            // through the not-empty rule.
            if (adsMetaKeys.getMinLenght() != 0) {
                if (adsMetaKeys.getValue() != null && adsMetaKeys.getValue().length() < adsMetaKeys.getMinLenght()) {
                    adsMetaKeys.setError("Este campo requiere un mínimo de " + adsMetaKeys.getMinLenght() + " caracteres.");
                    error = true;
                }
            }
            // The address check applies only to keys marked by the EMAIL validation and only when
            // a value is present.
            if (adsMetaKeys.isEmail() && adsMetaKeys.getValue() != null && !UserUtils.isValidEmail(adsMetaKeys.getValue())) {
                adsMetaKeys.setError(getContext().getString(R.string.email_error));
                error = true;
            }
        }

        // at least one phone number must be filled in
        int cont = 0;
        // Any of the four phone keys with a non-empty value counts toward the rule that at least
        // one phone is given.
        for (int i = 0; i < adsMetaKeysList.size(); i++) {
            if (adsMetaKeysList.get(i).getValue() != null && !adsMetaKeysList.get(i).getValue().isEmpty()) {
                if (adsMetaKeysList.get(i).getKeyName().equals("ad_phone_number") || adsMetaKeysList.get(i).getKeyName().equals("ad_phone_number2") || adsMetaKeysList.get(i).getKeyName().equals("ad_cellphone_number") || adsMetaKeysList.get(i).getKeyName().equals("ad_cellhopne_number2")) {
                    cont++;
                }
            }
        }
        // With no phone at all the error goes on the ad_phone_number key and the method returns at
        // once; when that key is absent, the earlier result is returned unchanged.
        if (cont == 0) {
            for (int i = 0; i < adsMetaKeysList.size(); i++) {
                if (adsMetaKeysList.get(i).getKeyName().equals("ad_phone_number")) {
                    adsMetaKeysList.get(i).setError(getContext().getString(R.string.input_error));
                    return true;
                }
            }
        }
        return error;
    }

    @Override
    public void onRowClick() {
        navigateToTaxonomiesActivity();
    }

    /**
     * Watcher bound to one index of adsMetaKeysList, so each dynamic text input writes into its
     * own entry.
     */
    public class MyCustomEditTextListener implements TextWatcher {
        private int position;

        MyCustomEditTextListener(int position) {
            this.position = position;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The value is updated on every keystroke, so validation always sees the latest text
            // without reading the views.
            adsMetaKeysList.get(position).setValue(s.toString());
        }

        public void afterTextChanged(Editable s) {
        }
    }
}

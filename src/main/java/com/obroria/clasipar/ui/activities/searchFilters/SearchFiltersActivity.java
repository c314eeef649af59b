/*
 * Lets the user pick search filters and returns them as a SearchFilters under "filter-extra" with
 * RESULT_OK. The filters are a category tree or single category, locations, mode type, mode, price
 * range and taxonomy tags. onCreate copies any incoming "filters" into fields and asks the
 * AdsPresenter for a category filter or for all categories. The presenter answers through the
 * SearchFiltersView callbacks, which store the Filter and tag list, show or hide sections and call
 * fillForm to restore earlier choices. Card clicks open radio, checkbox, range, text or price
 * dialogs, or a SpinnerFilterActivity chooser whose results return through onResultCategory and
 * onResultLocation. The fields are the shared state read by onClickApply; requests disable the
 * cards and most callbacks re-enable them.
 */
package com.obroria.clasipar.ui.activities.searchFilters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.Filter;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.SearchFilters;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.spinnerFilter.SpinnerFilterActivity;
import com.obroria.clasipar.ui.adapters.AdTaxonomiesAdapter;
import com.obroria.clasipar.ui.viewholder.LocationViewHolder;
import com.obroria.clasipar.ui.viewholder.ModeSpinnerViewHolder;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.InputFilterMinMax;
import com.obroria.clasipar.utils.SpinnerAdapter;
import com.obroria.clasipar.utils.UserUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.texy.treeview.TreeNode;

/**
 * Serves three roles at once: the presenter's view, the taxonomy adapter's click listener
 * (onClick(TaxonomyPopulate, int) and onDeleteTag) and the receiver of the chooser's category and
 * location results. The AdapterView selection methods have empty bodies.
 */
public class SearchFiltersActivity extends AppCompatActivity implements SearchFiltersView,
        AdapterView.OnItemSelectedListener, AdTaxonomiesAdapter.OnTaxonomyClickListener,
        SpinnerFilterActivity.SpinnerInterface{


    /**
     * Built in onCreate with this activity as its view. Each request sends a "clp_usid=" prefix
     * followed by the user token when that token is non-empty, and the basic token otherwise.
     */
    AdsPresenter presenter;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that, so nothing
     * may touch them until setContentView and bind have run.
     */
    @BindView(R.id.pricebtn)
    TextView pricebtn;
    @BindView(R.id.apply_filter)
    Button applyFilter;
    @BindView(R.id.category_spinner)
    TextView categorySpinner;
    @BindView(R.id.department_layout)
    CardView departmentLayout;
    @BindView(R.id.category_layout)
    CardView categoryLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mode_type_layout)
    CardView modeTypeLayout;
    @BindView(R.id.mode_type_txt_value)
    TextView mode_type_value;
    @BindView(R.id.mode_label_txt_value)
    TextView mode_value;
    @BindView(R.id.mode_layout)
    CardView modeLayout;
    @BindView(R.id.price_layout)
    CardView priceLayout;
    @BindView(R.id.table_layout_spinners)
    TableLayout tableLayoutSpinners;
    @BindView(R.id.resultLabel)
    TextView resultLabel;
    @BindView(R.id.categoryLabel)
    TextView categoryLabel;
    @BindView(R.id.btnEraseFilter)
    Button btnEraseFilter;
    @BindView(R.id.modeTypeLabel)
    TextView modeTypeLabel;
    @BindView(R.id.modeLabel)
    TextView modeLabel;
    @BindView(R.id.taxonomyRecyclerView)
    RecyclerView taxonomyRecyclerView;
    @BindView(R.id.filtersLayout)
    ScrollView filtersLayout;
    @BindView(R.id.locationLabel)
    TextView locationLabel;
    @BindView(R.id.priceLabel)
    TextView priceLabel;
    @BindView(R.id.categoryLabelSelect)
    TextView categoryLabelSelect;
    @BindView(R.id.department_spinner)
    TextView departmentSpinner;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.price_img_arrow)
    ImageView price_arrow;
    /**
     * Created in onCreate over the taxonomyList of that moment; every later list reaches it
     * through setTaxonomyList.
     */
    private AdTaxonomiesAdapter adapter;

    /**
     * Decimal strings of the chosen price bounds, where "" means no price. onClickApply sends a
     * price only when both are non-empty, and the price dialog's OK handler parses them with
     * Long.parseLong.
     */
    private String minPrice = "", maxPrice = "";
    private SpinnerAdapter<Location, LocationViewHolder, LocationViewHolder> departmentAdapter;
    private SpinnerAdapter<Filter.ModeType.Value, ModeSpinnerViewHolder, ModeSpinnerViewHolder> modeTypeAdapter, modeAdapter;
    /**
     * The latest Filter from getCategoryFilterSuccess. It is null until the first success, which
     * is why the mode, mode type, category, department and price handlers check it first.
     */
    private Filter filter;
    /**
     * The filters passed in under "filters"; null when none came in or after onClickErase. While
     * it is non-null, fillForm restores labels from it and onClickApply keeps its query and, as a
     * last resort, its category.
     */
    private SearchFilters searchFilters;
    /**
     * The chooser shown for categories and departments; its choices come back through
     * onResultCategory and onResultLocation.
     */
    private SpinnerFilterActivity spinnerFilterDialog;

    private final String PARAM_EXTRA = "PARAM";
    private final String VALUE_EXTRA = "VALUE";
    /**
     * this value return the category selected
     **/
    public static final int CATEGORY_CODE = 0;
    /**
     * Key under which onActivityResult reads the chosen category for request code CATEGORY_CODE.
     */
    public static final String CATEGORY_EXTRA = "category";
    /**
     * A single category, taken from the incoming filters or from onActivityResult; it is used only
     * where adCategories is null.
     */
    AdCategories category;


    /**
     * params is the path last sent with getCategoryFilter, such as "12-34" or "12-34/mode_type/3".
     * radioBtnSelected keeps its part before "/mode_type/" when there is neither a category nor
     * incoming filters. result holds the "result-extra" text shown in resultLabel.
     */
    private String result, idCategory, params;
    /**
     * Locations from the chooser, carrying each child's check flag; null means no location filter.
     */
    List<Location> department;
    /**
     * mode and modeType hold the chosen option's value, not its label. The labels go to mode_value
     * and mode_type_value, and fillForm and onClick map the values back to labels.
     */
    String mode;
    String modeType;
    /**
     * position and taxonomy remember the tag last clicked, because dialogs and server responses
     * answer later. checkBtnSelected writes into taxonomyList.get(position), and the taxonomy
     * callbacks use the label, hint and value of taxonomy.
     */
    private int position;
    private TaxonomyPopulate taxonomy;
    /**
     * taxonomyList is the tag list shown and returned with setTags. tagsId collects the tags that
     * received values, and checkBtnSelected keeps one entry per key there.
     */
    private List<TaxonomyPopulate> taxonomyList = new ArrayList<>(), tagsId = new ArrayList<>();
    /**
     * True from a dependent-tag request in onClick until its answer arrives, so the success
     * callbacks replace one tag and open its dialog instead of replacing the whole list.
     */
    private boolean tagChild = false;
    /**
     * Category tree whose parentCheck flags mark the choices. When present it takes precedence
     * over category in onCreate, onClick, onClickApply and fillForm.
     */
    List<AdCategories> adCategories;


    public SearchFiltersActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_filters);
        // bind must follow setContentView, because it looks the views up in the inflated layout,
        // and it must come before every use of the bound fields below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);

        // setSpinner only enables the cards; the enableUi(false) call further down disables them
        // again until the first response.
        setSpinner();

        result = getIntent().getStringExtra("result-extra");
        // Each part of the incoming filters overwrites its field only when present, so missing
        // parts keep their defaults (null, or "" for the prices).
        if (getIntent().getSerializableExtra("filters") != null) {
            searchFilters = (SearchFilters) getIntent().getSerializableExtra("filters");
            if (searchFilters.getCategory() != null) {
                category = searchFilters.getCategory();
            }
            if (searchFilters.getCategories() != null) {
                adCategories = searchFilters.getCategories();
            }
            if (searchFilters.getMode() != null) {
                mode = searchFilters.getMode();
            }
            if (searchFilters.getModeType() != null) {
                modeType = searchFilters.getModeType();
            }
            if (searchFilters.getDepartament() != null) {
                department = searchFilters.getDepartament();
            }
            // The bounds are turned into strings, which onClickApply sends back and the price
            // dialog parses as longs.
            if (searchFilters.getPrice() != null) {
                minPrice = searchFilters.getPrice().getFrom().toString();
                maxPrice = searchFilters.getPrice().getTo().toString();
            }
        }
        // The same asset font is loaded separately for each of the five section labels.
        modeTypeLabel.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        modeLabel.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        locationLabel.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        categoryLabelSelect.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        priceLabel.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));

        resultLabel.setText(result);

        presenter = new AdsPresenterImpl(this);
        // The cards stay disabled until a presenter callback calls enableUi(true).
        enableUi(false);
        // The request depends on what came in. A single category asks for that category's filter,
        // a category tree asks for the filter of its checked ids, and neither asks for all
        // categories.
        if (category != null) {
            if (UserUtils.retrieveTokenUser().isEmpty())
                presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenBasic()), category.getId());
            else
                presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenUser()), category.getId());
        } else if (adCategories != null) {
            // getCatId appends to stringId1 without resetting it; here it still holds its initial
            // "" because no other caller has run yet.
            getCatId(adCategories);
            // getCatId puts "-" after every id, so the last character is that trailing separator.
            // Example: ids 12 and 34 give "12-34-", trimmed to "12-34". A tree with nothing checked
            // gives "".
            if (!stringId1.isEmpty())
                stringId1 = stringId1.substring(0, stringId1.length() -1);
            if (UserUtils.retrieveTokenUser().isEmpty())
                presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenBasic()), stringId1);
            else
                presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenUser()), stringId1);
        } else {
            if (UserUtils.retrieveTokenUser().isEmpty())
                presenter.getAllCategories("clp_usid=".concat(UserUtils.retrieveTokenBasic()));
            else
                presenter.getAllCategories("clp_usid=".concat(UserUtils.retrieveTokenUser()));
        }
        // Shows the tags in a vertical list. The adapter starts from taxonomyList as it is now,
        // and the callbacks swap in later lists.
        adapter = new AdTaxonomiesAdapter(taxonomyList, this, this, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        taxonomyRecyclerView.setLayoutManager(linearLayoutManager);
        taxonomyRecyclerView.setAdapter(adapter);
    }

    /**
     * Built by getCatNames for onResultCategory, which resets both before each walk; names end in
     * " - " and ids end in "-".
     */
    String stringCat = "", stringId = "";

    /**
     * Walks the tree depth-first and appends each checked node's id plus "-" to stringId1. It does
     * not descend below a checked node, so a checked parent stands for its whole subtree. Example:
     * root 1 checked with a checked child 2, plus root 3 unchecked with a checked child 4, gives
     * "1-4-". Callers reset stringId1 when needed, since this method only appends.
     */
    private void getCatId(List<AdCategories> categories) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isParentCheck())
                stringId1 = stringId1.concat(categories.get(i).getId()) + "-";
            else if (categories.get(i).getChilds() != null && !categories.get(i).getChilds().isEmpty())
                getCatId(categories.get(i).getChilds());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like back, which finishes without setting a result; the item
                // is still passed on to super.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setSpinner() {
        // Only re-enables the filter cards.
        enableUi(true);
    }


    @OnClick(R.id.price_layout)
    public void onClickPrice() {
        if (filter != null && filter.getPrice() != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_seek_bar, null);
            dialogBuilder.setView(dialogView);

            CrystalRangeSeekbar rangeSeekbar = dialogView.findViewById(R.id.rangeSeekbar1);
            final TextView tv_min = dialogView.findViewById(R.id.value_min);
            final TextView tv_max = dialogView.findViewById(R.id.value_max);

            // The step uses integer division: a max of 2500000 passes 2500, and a max under 1000
            // passes 0.
            rangeSeekbar.setSteps(filter.getPrice().getMax() / 1000);
            rangeSeekbar.setMaxValue(filter.getPrice().getMax());
            rangeSeekbar.setMinValue(0);
            // The labels and the seek bar open at 0 and the filter's max, while range starts from
            // the earlier minPrice and maxPrice until a thumb moves.
            tv_min.setText("Gs. " + "0");
            tv_max.setText("Gs. " + filter.getPrice().getMax());

            // range is written on every thumb move; the OK button stores it in minPrice and
            // maxPrice and formats the label from them, so cancel keeps the earlier range.
            final String[] range = {minPrice, maxPrice};
            rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    range[0] = String.valueOf(minValue);
                    range[1] = String.valueOf(maxValue);
                    Long longval = Long.parseLong(range[0]);
                    Long longval1 = Long.parseLong(range[1]);

                    // The German number format groups thousands with dots, so 1500000 is shown as
                    // "Gs. 1.500.000".
                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.GERMAN);
                    DecimalFormat formatter = (DecimalFormat) nf;
                    String minPriceFix = formatter.format(longval);
                    String maxPriceFix = formatter.format(longval1);
                    tv_min.setText("Gs. " + minPriceFix);
                    tv_max.setText("Gs. " + maxPriceFix);
                }
            });

            dialogBuilder.setTitle(getString(R.string.title_price_min_max));
            dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // minPrice and maxPrice keep the plain digits rather than the formatted text,
                    // since they are sent with the filters.
                    minPrice = range[0];
                    maxPrice = range[1];
                    Long longval = Long.parseLong(minPrice);
                    Long longval1 = Long.parseLong(maxPrice);

                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.GERMAN);
                    DecimalFormat formatter = (DecimalFormat) nf;
                    String minPriceFix = formatter.format(longval);
                    String maxPriceFix = formatter.format(longval1);
                    // The card shows the formatted range, such as "100.000 - 2.000.000".
                    pricebtn.setText(minPriceFix + " - " + maxPriceFix);

                }
            });
            // Cancel leaves minPrice, maxPrice and the card label unchanged.
            dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            AlertDialog b = dialogBuilder.create();
            b.show();
        }
    }

    @OnClick(R.id.apply_filter)
    public void onClickApply() {
        SearchFilters filters = new SearchFilters();

        if (!minPrice.isEmpty() && !maxPrice.isEmpty()) {
            Ads.Price price = new Ads.Price();
            price.setFrom(minPrice);
            price.setTo(maxPrice);
            filters.setPrice(price);
        }
        if (adCategories != null) {
            filters.setCategories(adCategories);
        } else if (category != null) {
            filters.setIdCategory(category);
        } else if (category == null && searchFilters != null && searchFilters.getCategory() != null) {
            filters.setIdCategory(searchFilters.getCategory());
        }
        if (department != null) {
            filters.setDepartament(department);
        }
        if (modeType != null) {
            filters.setModeType(modeType);
        }
        if (mode != null) {
            filters.setMode(mode);
        }
        // The whole tag list is sent, including tags without values; it is null if the last filter
        // had no taxonomy.
        filters.setTags(taxonomyList);
        // The query cannot be edited on this screen; it is only carried over from the incoming
        // filters.
        if (searchFilters != null && searchFilters.getQuery() != null) {
            filters.setQuery(searchFilters.getQuery());
        }
        Intent returnIntent = new Intent();
        // The caller reads the result under "filter-extra"; setResult has to come before finish
        // for the result to be delivered.
        returnIntent.putExtra("filter-extra", filters);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void getCategoryFilterSuccess(Filter filter) {
        enableUi(true);
        // The previous filter's categories are read before filter is replaced, so the tree the
        // category chooser opens with survives each refetch for narrower ids.
        List<AdCategories> categories = null;
        if (this.filter != null)
            categories = this.filter.getCategories();
        this.filter = filter;
        // Sections are only hidden here. fillForm makes mode type, mode, department and price
        // visible again when the incoming filters hold a value for them.
        if (filter.getType().getValues().isEmpty())
            modeTypeLayout.setVisibility(View.GONE);
        else
            modeTypeLabel.setText(filter.getType().getLabel());

        if (filter.getMode().getValues().isEmpty())
            modeLayout.setVisibility(View.GONE);
        else
            modeLabel.setText(filter.getMode().getLabel());

        if (filter.getLocations().isEmpty())
            departmentLayout.setVisibility(View.GONE);
        else
            departmentSpinner.setText(getString(R.string.seleccione));

        if (filter.getPrice() != null)
            pricebtn.setText(getString(R.string.seleccione));
        else
            priceLayout.setVisibility(View.GONE);
        // taxonomyList takes the response's tags even when they are null; in that case the adapter
        // keeps its old list.
        taxonomyList = filter.getTaxonomy();
        if (taxonomyList != null)
            adapter.setTaxonomyList(taxonomyList);

        // Keep the previously loaded categories
        if (categories != null)
            this.filter.setCategories((ArrayList<AdCategories>) categories);

        // The incoming filters get their categories from the same object that was updated just
        // above.
        if (searchFilters != null)
            searchFilters.setCategories(filter.getCategories());
        fillForm();
        enableUi(true);
    }

    private void fillForm() {
        // Does nothing once searchFilters is null, that is when none came in or after
        // onClickErase. Each label is rebuilt from the stored value by matching it against the
        // loaded filter's options.
        if (searchFilters != null) {
            if (modeType != null) {
                modeTypeLayout.setVisibility(View.VISIBLE);
                // The stored value is compared with each option's value as a string, and the
                // matching option's label is shown; with no match the label keeps its text.
                for (int j = 0; j < filter.getType().getValues().size(); j++) {
                    if (searchFilters.getModeType() != null
                            && searchFilters.getModeType().equals(filter.getType().getValues().get(j).getValue().toString())) {
                        if (filter.getType().getValues().get(j).getLabel() != null) {
                            mode_type_value.setText(filter.getType().getValues().get(j).getLabel().toString());
                        }
                    }
                }

            }
            if (mode != null) {
                modeLayout.setVisibility(View.VISIBLE);
                for (int j = 0; j < filter.getMode().getValues().size(); j++) {
                    if (searchFilters.getMode() != null && searchFilters.getMode().equals(filter.getMode().getValues().get(j).getValue().toString())) {
                        mode_value.setText(filter.getMode().getValues().get(j).getLabel().toString());
                    }
                }
            }
            // stringCat1 is reset because getCatName only appends, and the trailing " - " is cut
            // off, so "Cars - Houses - " becomes "Cars - Houses". With nothing checked it falls
            // back to the single category's name, then to the prompt text.
            if (adCategories != null) {
                stringCat1 = "";
                getCatName(adCategories);
                if(!stringCat1.isEmpty()) {
                    stringCat1 = stringCat1.substring(0, stringCat1.length()-3);
                    categorySpinner.setText(stringCat1);
                    categoryLabel.setText(stringCat1);
                }
                else if (category != null)
                {
                    categorySpinner.setText(category.getName());
                    categoryLabel.setText(category.getName());
                }

                else
                    categorySpinner.setText(getString(R.string.seleccione));
            }

            else if (category != null) {
                categorySpinner.setText(category.getName());
                categoryLabel.setText(getString(R.string.category));
            } else
                categorySpinner.setText(getString(R.string.seleccione));
            if (department != null) {
                String loc = "";
                departmentLayout.setVisibility(View.VISIBLE);

                // Only checked children are collected, so a top-level location without children
                // adds nothing here, whereas onResultLocation lists such a location itself.
                for (int k = 0; k < department.size(); k++) {
                    for (int j = 0; j < department.get(k).getChilds().size(); j++) {
                        if (department.get(k).getChilds().get(j).isChildCheck())
                            loc = loc.concat(department.get(k).getChilds().get(j).getLocationName()) + " - ";
                    }
                }
                if (!loc.isEmpty()) {
                    // Drops the trailing " - " (3 characters).
                    loc = loc.substring(0, loc.length() - 3);
                    departmentSpinner.setText(loc);
                } else {
                    departmentSpinner.setText(getString(R.string.seleccione));
                }
            }
            // The incoming price bounds are parsed as longs and shown with German grouping, as in
            // the price dialog.
            if (searchFilters.getPrice() != null) {
                priceLayout.setVisibility(View.VISIBLE);
                Long longval = Long.parseLong(searchFilters.getPrice().getFrom());
                Long longval1 = Long.parseLong(searchFilters.getPrice().getTo());

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.GERMAN);
                DecimalFormat formatter = (DecimalFormat) nf;
                String minPriceFix = formatter.format(longval);
                String maxPriceFix = formatter.format(longval1);
                pricebtn.setText(minPriceFix + " - " + maxPriceFix);
            }
            // Copies incoming tag values onto the freshly loaded tags with the same key and
            // records each match in tagsId. The server's option list is kept unless it is missing
            // or empty. A key repeated in the incoming tags is applied and recorded once per
            // repeat.
            if (searchFilters.getTags() != null && taxonomyList != null) {
                for (TaxonomyPopulate taxonomyPopulate : taxonomyList) {
                    for (TaxonomyPopulate taxonomy : searchFilters.getTags()) {
                        if (taxonomyPopulate.getKey().equals(taxonomy.getKey())) {
                            taxonomyPopulate.setValue(taxonomy.getValue());
                            if(taxonomyPopulate.getValues() == null || taxonomyPopulate.getValues().isEmpty())
                                taxonomyPopulate.setValues(taxonomy.getValues());
                            tagsId.add(taxonomyPopulate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles the five filter cards and the spinner table. The apply and erase buttons are not
     * touched, so they stay usable while a request is in flight.
     */
    public void enableUi(boolean enable) {
        categoryLayout.setEnabled(enable);
        departmentLayout.setEnabled(enable);
        modeLayout.setEnabled(enable);
        modeTypeLayout.setEnabled(enable);
        priceLayout.setEnabled(enable);
        tableLayoutSpinners.setEnabled(enable);
    }

    @Override
    public void getCategoryFilterError(int code, String error) {
        enableUi(true);
        if (error != null) {
            if (error.equals(getString(R.string.error_time_out_server)))
                DialogHelper.topSnackBar(filtersLayout, getString(R.string.error_time_out));
            else
                DialogHelper.topSnackBar(filtersLayout, getString(R.string.error));
        } else {
            DialogHelper.topSnackBar(filtersLayout, error);
        }
    }

    @OnClick({R.id.mode_type_layout, R.id.mode_layout, R.id.category_layout, R.id.department_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mode_type_layout:
                // Without a loaded filter, after a failed load, there are no options to offer.
                if (filter == null)
                    break;
                List<String> valuesList = new ArrayList<>();
                String selectedValue = "";
                for (Filter.ModeType.Value value : filter.getType().getValues()) {
                    valuesList.add(value.getLabel());
                    if (value.getValue().equals(modeType))
                        selectedValue = value.getLabel();
                }
                radioBtnsDialog(filter.getType().getLabel(), valuesList, selectedValue);
                break;
            case R.id.mode_layout:
                if (filter == null)
                    break;
                valuesList = new ArrayList<>();
                selectedValue = "";

                for (Filter.ModeType.Value value : filter.getMode().getValues()) {
                    valuesList.add(value.getLabel());
                    if (value.getValue().equals(mode))
                        selectedValue = value.getLabel();
                }
                radioBtnsDialog(filter.getMode().getLabel(), valuesList, selectedValue);
                break;

            case R.id.category_layout:
                // The checked tree goes to the chooser when there is one, so earlier choices show
                // as checked; otherwise the loaded filter's categories are used. With neither, the
                // click does nothing.
                if (adCategories != null) {
                    spinnerFilterDialog = SpinnerFilterActivity.newInstance(SpinnerFilterActivity.CHOOSE_CATEGORY, (ArrayList<AdCategories>) adCategories);
                    spinnerFilterDialog.show(getSupportFragmentManager(), "");
                } else if (filter != null && filter.getCategories() != null) {
                    spinnerFilterDialog = SpinnerFilterActivity.newInstance(SpinnerFilterActivity.CHOOSE_CATEGORY, filter.getCategories());
                    spinnerFilterDialog.show(getSupportFragmentManager(), "");
                }
                break;

            case R.id.department_layout:
                // Earlier chosen locations are reopened with their check flags; otherwise the
                // chooser gets the children of the first location in the loaded filter.
                if (department != null) {

                    spinnerFilterDialog = SpinnerFilterActivity.newInstance((ArrayList<Location>) department, SpinnerFilterActivity.CHOOSE_DEPARTMENT);
                    spinnerFilterDialog.show(getSupportFragmentManager(), "");
                } else if (filter != null && filter.getLocations() != null) {

                    spinnerFilterDialog = SpinnerFilterActivity.newInstance(filter.getLocations().get(0).getChilds(), SpinnerFilterActivity.CHOOSE_DEPARTMENT);
                    spinnerFilterDialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CATEGORY_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    category = (AdCategories) data.getSerializableExtra(CATEGORY_EXTRA);
                    categorySpinner.setText(category.getName());
                    params = category.getId();
                    if (modeType == null) {
                        params = category.getId();
                    } else {
                        params = category.getId() + "/mode_type/" + modeType;
                    }
                    enableUi(false);
                    if (UserUtils.retrieveTokenUser().isEmpty())
                        presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenBasic()), params);

                    else
                        presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenUser()), params);
                }
                break;

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @OnClick(R.id.btnEraseFilter)
    public void onClickErase() {
        mode = null;
        modeType = null;

        departmentSpinner.setText(getString(R.string.seleccione));
        department = null;
        categorySpinner.setText(getString(R.string.seleccione));
        category = null;
        if (adCategories != null)
            cleanTree(adCategories);
        adCategories = null;
        params = null;
        idCategory = null;
        pricebtn.setText(getString(R.string.seleccione));
        minPrice = "";
        maxPrice = "";

        if (taxonomyList != null) {
            for (TaxonomyPopulate populate : taxonomyList) {
                populate.setValue("");
            }
            adapter.setTaxonomyList(taxonomyList);
        }
        searchFilters = null;
    }

    @Override
    public void onClick(TaxonomyPopulate taxonomy, int position) {
        this.taxonomy = taxonomy;
        this.position = position;
        String params, tag = "/tags/";
        if (taxonomy.getRequiredValue() != null) {
            List<Integer> id = new ArrayList<>();
            // Collects the ids of the options selected in the required tag by splitting its value
            // on ", ", the separator checkBtnSelected joins with. Example: the value "Red, Blue"
            // with option ids 3 and 7 gives [3, 7].
            for (TaxonomyPopulate taxonomyPopulate : taxonomyList) {

                if (taxonomyPopulate.getKey().equals(taxonomy.getRequiredValue())) {
                    if (taxonomyPopulate.getValue() != null) {
                        for (TaxonomyPopulate.Value value : taxonomyPopulate.getValues()) {
                            String[] val = taxonomyPopulate.getValue().split(", ");
                            for (int j = 0; j < val.length; j++) {
                                if (value.getName().equals(val[j])) {
                                    id.add(Integer.valueOf(value.getId()));
                                }
                            }
                        }
                    }
                }
            }
            // Joins the ids with "-" after "/tags/", so [3, 7] gives "/tags/3-7". With categories
            // 12 and 34 checked, the path becomes "12-34/tags/3-7".
            if (id.size() != 0) {
                for (int i = 0; i < id.size(); i++) {
                    if (i != id.size() - 1)
                        tag = tag + String.valueOf(id.get(i)) + "-";
                    else
                        tag = tag + id.get(i).toString();
                }

                if (adCategories != null) {
                    String cat = "";

                    // The same topmost checked ids, at any depth, as the filter request uses.
                    stringId1 = "";
                    getCatId(adCategories);
                    cat = stringId1;
                    if (!cat.isEmpty())
                        cat = cat.substring(0, cat.length() - 1);
                    params = cat + tag;
                    enableUi(false);
                    if (!UserUtils.retrieveTokenUser().isEmpty())
                        presenter.getAllTaxonomyList("clp_usid=".concat(UserUtils.retrieveTokenUser()), params, AdsPresenterImpl.TAXONOMY_FILTER);
                    else
                        presenter.getAllTaxonomyList("clp_usid=".concat(UserUtils.retrieveTokenBasic()), params, AdsPresenterImpl.TAXONOMY_FILTER);
                }

                else if (category != null) {
                    params = category.getId() + tag;
                    enableUi(false);
                    if (!UserUtils.retrieveTokenUser().isEmpty())
                        presenter.getAllTaxonomyList("clp_usid=".concat(UserUtils.retrieveTokenUser()), params, AdsPresenterImpl.TAXONOMY_FILTER);
                    else
                        presenter.getAllTaxonomyList("clp_usid=".concat(UserUtils.retrieveTokenBasic()), params, AdsPresenterImpl.TAXONOMY_FILTER);
                }
                // tagChild is set whenever ids were found, so the next taxonomy success replaces
                // the single tag.
                tagChild = true;
            } else
                DialogHelper.topSnackBar(filtersLayout, "Debe seleccionar " + taxonomy.getRequiredValue() + " primero");

        } else {
            List<String> valuesList = new ArrayList<>();
            // The option names for the dialog come from the entry at position in taxonomyList,
            // while the kind of dialog depends on the clicked taxonomy.
            for (TaxonomyPopulate.Value value : taxonomyList.get(position).getValues()) {
                valuesList.add(value.getName());
            }
            String selectedValue = taxonomyList.get(position).getValue();
            if (selectedValue == null)
                selectedValue = "";

            // Open tags take typed input: RANGE opens two bounded number fields, and any other
            // input opens one text field. Closed tags are picked from checkboxes.
            if (taxonomy.getIsOpen() == 1) {
                if (taxonomy.getInput().equals("RANGE")) {
                    // The "max" and "min" entries of the input-value map become the integer bounds
                    // of the number fields.
                    sliderDialog(taxonomy.getLabel(), taxonomy.getHint(), taxonomy.getInputValue().get("max"), taxonomy.getInputValue().get("min"), taxonomy.getValue(), position);
                } else {
                    twoValuesDialog(taxonomy.getLabel(), taxonomy.getHint(), taxonomy.getValue(), position);
                }
            } else {
                if (taxonomy.getHint() != null) {
                    checkBoxBtnDialog(taxonomy.getLabel(), valuesList, selectedValue);
                } else {
                    checkBoxBtnDialog(taxonomy.getLabel(), valuesList, selectedValue);
                }
            }
        }
    }

    /**
     * Shows the dialog first and only then adds the checkboxes and replaces the OK handler.
     * AlertDialog creates its buttons in show, and the replaced handler keeps the dialog open
     * until checkBtnSelected dismisses it.
     */
    private void checkBoxBtnDialog(String title, List<String> valuesList, String selectedValues) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_custom_checkbox_btn, null);
        dialogBuilder.setView(dialogView);

        final LinearLayout linearLayout = dialogView.findViewById(R.id.container);

        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog b = dialogBuilder.create();
        b.show();

        for (int i = 0; i < valuesList.size(); i++) {
            CheckBox checkBoxButton = new CheckBox(this);
            checkBoxButton.setText(valuesList.get(i));
            // Ids count up from 1000 by index, but checkBtnSelected reads the boxes by child
            // order.
            checkBoxButton.setId(i + 1000);
            // A box is checked when its label equals one of the comma-separated selected values.
            String[] aux = selectedValues.split(", ");
            for (int j = 0; j < aux.length; j++) {
                if (valuesList.get(i).equals(aux[j])) {
                    checkBoxButton.setChecked(true);
                }
            }


            LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(checkBoxButton, rprms);
        }

        b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBtnSelected(linearLayout, b);
            }
        });
    }


    /**
     * Joins the checked labels with ", " and cuts the last 2 characters, so "Red, Blue, " becomes
     * "Red, Blue"; with none checked, the tag's value becomes its hint. The tag at position then
     * replaces any tagsId entry with the same key. Finally the list is pushed to the adapter and
     * the dialog closes.
     */
    private void checkBtnSelected(LinearLayout linearLayout, AlertDialog dialog) {

        String selectedValue = "";
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(i);

            if (checkBox.isChecked()) {
                selectedValue = selectedValue + checkBox.getText().toString() + ", ";
            }
        }
        if (!selectedValue.equals(""))
            taxonomyList.get(position).setValue(selectedValue.substring(0, selectedValue.length() - 2));
        else
            taxonomyList.get(position).setValue(taxonomyList.get(position).getHint());
        boolean remove = false;
        TaxonomyPopulate aux = new TaxonomyPopulate();
        for (TaxonomyPopulate taxonomyPopulate : tagsId) {
            if (taxonomyPopulate.getKey().equals(taxonomyList.get(position).getKey())) {
                remove = true;
                aux = taxonomyPopulate;
            }
        }
        // Removing before adding keeps one tagsId entry per key, as long as the entries start out
        // unique.
        if (remove)
            tagsId.remove(aux);
        tagsId.add(taxonomyList.get(position));
        adapter.setTaxonomyList(taxonomyList);
        dialog.dismiss();
    }


    /**
     * With no option checked, it shows a toast and leaves the dialog open. The title decides which
     * field is set: exactly "Modalidad" sets modeType and refetches, and any other title only sets
     * mode. The checked label is mapped back to its value by label equality.
     */
    private void radioBtnSelected(RadioGroup radioGroup, AlertDialog dialog, String title) {

        RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (radioButton != null) {
            if (title.equals("Modalidad")) {
                String params = "";
                for (int i = 0; i < filter.getType().getValues().size(); i++) {
                    if (filter.getType().getValues().get(i).getLabel().equals(radioButton.getText().toString())) {
                        modeType = filter.getType().getValues().get(i).getValue();
                        break;
                    }
                }
                mode_type_value.setText(radioButton.getText().toString());

                // Choosing a mode type refetches the filter for the current category with
                // "/mode_type/<value>" appended, in place of an earlier one. Choosing a mode only
                // stores it.
                if (category == null && searchFilters == null && this.params != null) {
                    // Example: this.params "12-34/mode_type/1" with the new value 2 gives
                    // "12-34/mode_type/2".
                    params = this.params.split("/mode_type/")[0] + "/mode_type/" + modeType;
                } else if (category != null && searchFilters == null) {

                    params = category.getId() + "/mode_type/" + modeType;
                } else if (category == null && searchFilters != null && searchFilters.getCategory() != null) {

                    params = searchFilters.getCategory().getId() + "/mode_type/" + modeType;
                }else if (category != null) {

                    params = category.getId() + "/mode_type/" + modeType;
                }
                enableUi(false);
                // params stays empty only when no category was picked here and there is no category
                // or incoming one either; in that case all categories are fetched instead.
                if (params.isEmpty()) {
                    if (UserUtils.retrieveTokenUser().isEmpty())
                        presenter.getAllCategories("clp_usid=".concat(UserUtils.retrieveTokenBasic()));
                    else
                        presenter.getAllCategories("clp_usid=".concat(UserUtils.retrieveTokenUser()));
                } else {
                    if (UserUtils.retrieveTokenUser().isEmpty())
                        presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenBasic()), params);
                    else
                        presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenUser()), params);
                }
            } else {
                mode_value.setText(radioButton.getText().toString());
                for (int i = 0; i < filter.getMode().getValues().size(); i++) {
                    if (filter.getMode().getValues().get(i).getLabel().equals(radioButton.getText().toString())) {
                        mode = filter.getMode().getValues().get(i).getValue();
                        break;
                    }
                }
            }

            dialog.dismiss();
        } else {
            Toast.makeText(this, "Debe seleccionar una opción", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same show-then-replace order as the checkbox dialog. The OK handler set here is
     * overwritten after show, so radioBtnSelected can keep the dialog open when nothing is
     * checked.
     */
    private void radioBtnsDialog(String title, List<String> valuesList, String selectedValue) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_custom_radio_btn, null);
        dialogBuilder.setView(dialogView);

        final RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);

        dialogBuilder.setTitle(title);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        final AlertDialog b = dialogBuilder.create();
        b.show();

        // Ids start at 1000 by index, and radioBtnSelected finds the checked button through
        // getCheckedRadioButtonId.
        for (int i = 0; i < valuesList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(valuesList.get(i));
            radioButton.setId(i + 1000);

            if (selectedValue != null) {
                if (valuesList.get(i).equals(selectedValue)) {
                    radioButton.setChecked(true);
                }
            }

            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, rprms);
        }

        b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBtnSelected(radioGroup, b, title);
            }
        });
    }

    /**
     * A single free-text field for an open tag, with the second field hidden. OK stores the
     * trimmed text in the tag at position, or "" when the text is blank, which clears the tag.
     */
    private void twoValuesDialog(String title, String hint, String value, int position) {

        final String[] result = new String[1];
        result[0] = "";
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_custom_two_values, null);
        dialogBuilder.setView(dialogView);

        final TextInputLayout wrapper1 = dialogView.findViewById(R.id.wrapper_input_1);
        wrapper1.setHint(hint);

        final TextInputLayout wrapper2 = dialogView.findViewById(R.id.wrapper_input_2);
        wrapper2.setVisibility(View.GONE);

        final TextInputEditText input1 = dialogView.findViewById(R.id.input_1);
        input1.setInputType(InputType.TYPE_CLASS_TEXT);
        if (value != null) {
            input1.setText(value);
        }

        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (input1.getText() != null && !input1.getText().toString().trim().isEmpty()) {
                    result[0] = input1.getText().toString().trim();
                }
                taxonomyList.get(position).setValue(result[0]);
                adapter.setTaxonomyList(taxonomyList);

            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Two number fields for a RANGE tag, pre-filled by splitting the current value on " - " and
     * limited by InputFilterMinMax to the tag's min and max. OK accepts only two integers with the
     * first strictly below the second and stores them as "10 - 50". Equal or reversed bounds, or
     * an empty field, show a message and keep the old value.
     */
    private void sliderDialog(String title, String hint, int max, int min, String value, int position) {

        final String[] result = new String[2];
        String value1 = null, value2 = null;
        if (value != null) {
            String[] split = value.split(" - ");
            if (split.length > 1) {
                value1 = split[0];
                value2 = split[1];
            }
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_custom_two_values, null);
        dialogBuilder.setView(dialogView);

        final TextInputLayout wrapper1 = dialogView.findViewById(R.id.wrapper_input_1);
        wrapper1.setHint(hint);

        final TextInputLayout wrapper2 = dialogView.findViewById(R.id.wrapper_input_2);
        wrapper2.setHint(hint);

        final TextInputEditText input1 = dialogView.findViewById(R.id.input_1);
        input1.setFilters(new InputFilter[]{new InputFilterMinMax(Integer.toString(min), Long.toString(max))});
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (value1 != null) {
            input1.setText(value1);
        }
        final TextInputEditText input2 = dialogView.findViewById(R.id.input_2);
        input2.setFilters(new InputFilter[]{new InputFilterMinMax(Integer.toString(min), Long.toString(max))});
        input2.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (value2 != null) {
            input2.setText(value2);
        }

        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (input1.getText() != null && !input1.getText().toString().trim().isEmpty()) {
                    result[0] = input1.getText().toString().trim();
                }
                if (input2.getText() != null && !input2.getText().toString().trim().isEmpty()) {
                    result[1] = input2.getText().toString().trim();
                }
                // A blank field leaves its slot null, which isInteger rejects.
                if (isInteger(result[0]) && isInteger(result[1])) {
                    if (Integer.parseInt(result[0]) >= Integer.parseInt(result[1]))
                        DialogHelper.topSnackBar(filtersLayout, getString(R.string.valid_range));
                    else {
                        taxonomyList.get(position).setValue(result[0] + " - " + result[1]);
                        adapter.setTaxonomyList(taxonomyList);
                    }
                } else
                    DialogHelper.topSnackBar(filtersLayout, getString(R.string.numeric_values));

            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Returns true only when Integer.parseInt accepts s. Null, blank text, decimals and values
     * outside the int range give false, while "+5" and "-3" give true.
     */
    public static boolean isInteger(String s) {
        boolean isValidInteger = false;
        try {
            Integer.parseInt(s);

            // s is a valid integer

            isValidInteger = true;
        } catch (NumberFormatException ex) {
            // s is not an integer
        } catch (NullPointerException ex) {
            // s is not an integer
        }

        return isValidInteger;
    }

    /**
     * Maps each tag's id to its value and skips tags whose value is null; the "" values left by
     * onClickErase are kept. When an id repeats, the last value wins.
     */
    public HashMap<Integer, String> onClickTaxonomy() {
        List<Integer> tags = new ArrayList<>();
        HashMap<Integer, String> hashMap = new HashMap<>();
        if (!taxonomyList.isEmpty()) {
            for (TaxonomyPopulate taxonomy : taxonomyList) {
                if (taxonomy.getValue() != null) {
                    hashMap.put(taxonomy.getId(), taxonomy.getValue());
                }
            }
        }
        return hashMap;
    }

    @Override
    public void getTaxonomyListSuccess(List<TaxonomyPopulate> taxonomyList) {
        if (!tagChild) {
            this.taxonomyList = taxonomyList;
            adapter.setTaxonomyList(taxonomyList);
        } else {
            tagChild = false;
            TaxonomyPopulate aux = null;
            int post = 0;
            for (TaxonomyPopulate taxonomyPopulate : this.taxonomyList) {
                if (taxonomyPopulate.getKey().equals(taxonomyList.get(0).getKey())) {
                    aux = taxonomyPopulate;
                    post++;
                }
            }
            if (aux != null) {

                this.taxonomyList.remove(aux);
                this.taxonomyList.add(post, taxonomyList.get(0));
                List<String> valuesList = new ArrayList<>();

                for (TaxonomyPopulate.Value value : taxonomyList.get(0).getValues()) {
                    valuesList.add(value.getName());
                }
                if (taxonomy.getHint() != null)
                    checkBoxBtnDialog(taxonomy.getLabel(), valuesList, "");
                else
                    checkBoxBtnDialog(taxonomy.getLabel(), valuesList, taxonomy.getValue());
                enableUi(true);
            } else
                DialogHelper.topSnackBar(filtersLayout, getString(R.string.error_get_values));
        }
    }

    @Override
    public void getTaxonomyListError(int code, String error) {
        enableUi(true);
        if (error.equals(getString(R.string.error_time_out_server)))
            DialogHelper.topSnackBar(filtersLayout, getString(R.string.error_time_out));
        else
            DialogHelper.topSnackBar(filtersLayout, getString(R.string.error));
    }

    @Override
    public void getAllTaxonomyListSuccess(Filter filter) {
        enableUi(true);
        List<TaxonomyPopulate> taxonomyList = filter.getTaxonomy();
        int post = 0;
        TaxonomyPopulate aux = null;
        String selectedValues = "";
        if (!tagChild) {
            this.taxonomyList = taxonomyList;
            adapter.setTaxonomyList(taxonomyList);
        } else {
            tagChild = false;
            for (int i = 0; i < taxonomyList.size(); i++) {
                if (taxonomyList.get(i).getRequiredValue() != null) {
                    post = i;
                    aux = taxonomyList.get(i);
                    break;
                }
            }
            // An empty response leaves the current list as it is.
            if (taxonomyList.size() > 0) {
                if (aux != null) {

                    this.taxonomyList.remove(post);
                    taxonomyList.get(post).setValue(aux.getValue());
                    this.taxonomyList.add(post, taxonomyList.get(post));
                    List<String> valuesList = new ArrayList<>();

                    for (TaxonomyPopulate.Value value : taxonomyList.get(post).getValues()) {
                        valuesList.add(value.getName());
                    }
                    if (taxonomy.getHint() != null)
                        checkBoxBtnDialog(taxonomy.getLabel(), valuesList, selectedValues);
                    else
                        checkBoxBtnDialog(taxonomy.getLabel(), valuesList, selectedValues);
                    //TODO seleccionar valores
                } else
                    DialogHelper.topSnackBar(filtersLayout, getString(R.string.error_get_values));
            }
        }
    }

    @Override
    public void getAllTaxonomyListError(int code, String error) {
        enableUi(true);
        if (error.equals(getString(R.string.error_time_out_server)))
            DialogHelper.topSnackBar(filtersLayout, getString(R.string.error_time_out));
        else
            DialogHelper.topSnackBar(filtersLayout, error);
    }

    @Override
    public void onDeleteTag(TaxonomyPopulate taxonomy, int position) {

    }

    /**
     * stringId1 collects ids for getCatId and stringCat1 collects names for getCatName; both are
     * only appended to, so callers reset them first.
     */
    private String stringId1 = "";
    private String stringCat1 = "";

    @Override
    public void onResultCategory(List<TreeNode> treeNodes, List<AdCategories> categories) {
        stringCat = "";
        stringId = "";
        List<AdCategories> catNodes = new ArrayList<>();
        List<AdCategories> categoriesSelected = new ArrayList<>();
        for (int i = 0; i < treeNodes.size(); i++) {
            catNodes.add(((AdCategories) treeNodes.get(i).getValue()));
        }

        for (int i = 0; i < catNodes.size(); i++) {
            boolean find = false;
            for (int j = 0; j < catNodes.size(); j++) {
                if (catNodes.get(i).getParent().equals(catNodes.get(j).getId())) {
                    find = true;
                    break;
                }
            }
            if (!find)
                categoriesSelected.add(catNodes.get(i));
        }
        // Clearing first means choices removed in the chooser do not stay checked.
        cleanTree(categories);
        for (int i = 0; i < categoriesSelected.size(); i++) {
            checkValues(categories, categoriesSelected.get(i));
        }
        adCategories = categories;
        getCatNames(categories);
        // Names end in " - " (3 characters) and ids in "-" (1 character). For example "A - B - "
        // and "12-34-" become "A - B" and "12-34". With nothing selected the ids stay "" and no
        // category is left chosen, not even the single one.
        if (!stringCat.isEmpty()) {
            stringCat = stringCat.substring(0, stringCat.length() - 3);
            stringId = stringId.substring(0, stringId.length() - 1);
        } else {
            stringCat = getString(R.string.seleccione);
            category = null;
        }
        categorySpinner.setText(stringCat);
        params = stringId;
        if (modeType == null) {
            params = stringId;
        } else {
            params = stringId + "/mode_type/" + modeType;
        }
        enableUi(false);
        if (UserUtils.retrieveTokenUser().isEmpty())
            presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenBasic()), params);

        else
            presenter.getCategoryFilter("clp_usid=".concat(UserUtils.retrieveTokenUser()), params);
    }

    /**
     * Marks every node whose id equals the given category's id. For a marked node it marks all
     * direct children before recursing, so the mark spreads through the whole subtree. Nothing is
     * unmarked here, so marks from earlier calls for other categories remain.
     */
    private void checkValues(List<AdCategories> categories, AdCategories category) {
        for (int i = 0; i < categories.size(); i++) {

            if (categories.get(i).getId().equals(category.getId())) {
                categories.get(i).setParentCheck(true);
            }
            if (categories.get(i).getChilds() != null && !categories.get(i).getChilds().isEmpty()) {
                for (int j = 0; j < categories.get(i).getChilds().size(); j++) {
                    if (categories.get(i).isParentCheck()) {

                        categories.get(i).getChilds().get(j).setParentCheck(true);
                    }

                }
                checkValues(categories.get(i).getChilds(), category);
            }
        }
    }

    /**
     * Clears parentCheck on every node at every depth.
     */
    private void cleanTree(List<AdCategories> childs) {
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setParentCheck(false);
            if (childs.get(i).getChilds() != null && !childs.get(i).getChilds().isEmpty()) {
                cleanTree(childs.get(i).getChilds());
            }
        }
    }

    /**
     * The same walk as getCatId, but it fills stringCat and stringId together, so names and ids
     * stay in the same order.
     */
    private void getCatNames(List<AdCategories> categories) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isParentCheck()) {
                stringCat = stringCat.concat(categories.get(i).getName()) + " - ";
                stringId = stringId.concat(categories.get(i).getId()) + "-";
            } else if (categories.get(i).getChilds() != null && !categories.get(i).getChilds().isEmpty())
                getCatNames(categories.get(i).getChilds());
        }
    }

    /**
     * A names-only version of the same walk, filling stringCat1 for fillForm.
     */
    private void getCatName(List<AdCategories> categories) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isParentCheck()) {
                stringCat1 = stringCat1.concat(categories.get(i).getName()) + " - ";
            } else if (categories.get(i).getChilds() != null && !categories.get(i).getChilds().isEmpty())
                getCatName(categories.get(i).getChilds());
        }
    }

    @Override
    public void onResultLocation(List<Location> location) {
        department = location;
        String loc = "";
        for (int i = 0; i < location.size(); i++) {
            if (location.get(i).getChilds().size() != 0) {

                for (int j = 0; j < location.get(i).getChilds().size(); j++) {
                    if (location.get(i).getChilds().get(j).isChildCheck())
                        loc = loc.concat(location.get(i).getChilds().get(j).getLocationName()) + " - ";
                }
            } else
                loc = loc.concat(location.get(i).getLocationName()) + " - ";

        }
        if (!loc.isEmpty()) {
            loc = loc.substring(0, loc.length() - 3);
        } else {
            loc = getString(R.string.seleccione);
        }
        departmentSpinner.setText(loc);
    }

    @Override
    public void showProgressBar(boolean state) {
        if (state)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }
}

/*
 * Lets the user fill in the characteristics of an ad for one category, then hands the result back
 * to the create or edit screen. onCreate reads the extras, asks a presenter built with this
 * activity for the category's taxonomy rows, and sets up the toolbar and the list. The
 * AdTaxonomiesView methods handle the loading state and the returned rows. Tapping a row opens
 * either a free-text dialog or a radio dialog of its options, and a row that depends on another
 * row first fetches its options using the parent's chosen option id. The confirm button turns the
 * rows into a summary string, option ids and open-text values.
 */
package com.obroria.clasipar.ui.activities.adTaxonomies;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.editAd.EditAdActivity;
import com.obroria.clasipar.ui.adapters.AdTaxonomiesAdapter;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdTaxonomiesActivity extends AppCompatActivity implements AdTaxonomiesView, AdTaxonomiesAdapter.OnTaxonomyClickListener {

    /**
     * Intent extra keys. FROM_EXTRA carries FROM_CREATE or FROM_EDIT, and onClick() uses it to
     * pick which screen receives the result.
     */
    public static final String CATEGORY_ID_EXTRA = "CATEGORY_ID_EXTRA";
    public static final String TAX_LIST_EXTRA = "TAX_LIST_EXTRA";
    public static final int FROM_CREATE = 0;
    public static final int FROM_EDIT = 1;
    public static final String FROM_EXTRA = "FROM_EXTRA";

    // Attach everything
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.adTaxonomyLayout)
    RelativeLayout adTaxonomyLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.no_taxonomies)
    TextView tv_taxonomies;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private AdsPresenter presenter;

    private AdTaxonomiesAdapter adapter;
    /**
     * Rows shown in the list. It starts empty so the adapter has a list before the first response
     * arrives, and the first successful response replaces it entirely.
     */
    private List<TaxonomyPopulate> taxonomyList = new ArrayList<>();
    /**
     * Rows chosen earlier, passed in by the caller. Their values and options are merged into the
     * fresh list by key.
     */
    private List<TaxonomyPopulate> taxonomyListSelected;
    private int categoryId;
    /**
     * The row last tapped and its index. radioBtnSelected writes the choice into taxonomyList at
     * this index, and the dependent-options response reuses this row's label.
     */
    private TaxonomyPopulate taxonomy;
    private int position;

    /**
     * Rows whose value was picked from a list of options, one entry per key when added through
     * radioBtnSelected. At confirm, each row's value is mapped back to an option id.
     */
    private List<TaxonomyPopulate> tagsId = new ArrayList<>();

    /**
     * Defaults to 10 when the extra is missing, which matches neither FROM_CREATE nor FROM_EDIT.
     */
    private int from;
    /**
     * True while a dependent-options request is pending, so the next success callback patches one
     * row instead of replacing the whole list.
     */
    private boolean tagChild = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_taxonomies);
        // Bind View
        ButterKnife.bind(this);

        btnConfirm.setTypeface(Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf"));

        // getExtras must run first, because it sets categoryId and from, and the adapter built in
        // init uses from.
        getExtras();
        init();
    }


    private void getExtras() {
        categoryId = getIntent().getIntExtra(CATEGORY_ID_EXTRA, 0);
        taxonomyListSelected = (List<TaxonomyPopulate>) getIntent().getSerializableExtra(TAX_LIST_EXTRA);
        from = getIntent().getIntExtra(FROM_EXTRA, 10);

        presenter = new AdsPresenterImpl(this);


        // The first request uses parent id 0 to get the category's top-level rows. Its success
        // callback uses the adapter that init creates right after this method returns.
        presenter.getTaxonomyList("clp_usid=".concat(UserUtils.retrieveTokenUser()), categoryId, 0, AdsPresenterImpl.TAXONOMY_DETAIL);
    }

    private void init() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The adapter gets the still-empty list and this activity as its click listener. Rows
        // arrive later through setTaxonomyList.
        adapter = new AdTaxonomiesAdapter(taxonomyList, this, this, from);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        toolbarTitle.setText("Características");
    }

    @Override
    public void onClick(TaxonomyPopulate data, int pos) {
        taxonomy = data;
        position = pos;
        if (taxonomy.getRequiredValue() != null) {
            int id = 0;
            for (TaxonomyPopulate taxonomyPopulate : taxonomyList) {
                if (taxonomyPopulate.getKey().equals(taxonomy.getRequiredValue())) {
                    if (taxonomyPopulate.getValue() != null) {
                        for (TaxonomyPopulate.Value option : taxonomyPopulate.getValues()) {
                            if (option.getName().equals(taxonomyPopulate.getValue())) {
                                id = option.getId();
                            }
                        }
                    }
                }
            }
            if (id != 0) {
                presenter.getTaxonomyList("clp_usid=".concat(UserUtils.retrieveTokenUser()), categoryId, id, AdsPresenterImpl.TAXONOMY_DETAIL);
                // Marks the next success callback as the options for this one row rather than a
                // full list.
                tagChild = true ;
            } else {
                Toast.makeText(this, "Debe seleccionar " + taxonomy.getRequiredValue() + " primero", Toast.LENGTH_LONG).show();
            }
        } else {
            // A row with no required value gets a free-text dialog when isOpen is 1, and otherwise
            // a radio dialog listing the option names with the current value pre-checked. A null
            // value is passed to that dialog as "".
            List<String> cadena = new ArrayList<>();
            // A free-text row may come without options.
            if (taxonomyList.get(pos).getValues() != null) {
                for (TaxonomyPopulate.Value option : taxonomyList.get(pos).getValues()) {
                    cadena.add(option.getName());
                }
            }
            String value = taxonomyList.get(pos).getValue() != null ? taxonomyList.get(pos).getValue() : "";
            if (taxonomy.getIsOpen() == 1) {
                twoValuesDialog(taxonomy.getLabel(), taxonomy.getHint(), taxonomy.getValue(), pos);
            } else {
                radioBtnsDialog(taxonomy.getLabel(), cadena, value);
            }
        }
    }

    @Override
    public void onDeleteTag(TaxonomyPopulate taxonomyPopulate, int pos) {
        taxonomyList.get(pos).setValue(null);
        for(TaxonomyPopulate taxonomy: taxonomyList) {
            if(taxonomy.getRequiredValue() != null) {
                if(taxonomy.getRequiredValue().equals(taxonomyPopulate.getKey())) {
                    taxonomy.setValue(null);
                }
            }
        }
        adapter.setTaxonomyList(taxonomyList);
    }


    /**
     * Shows the dialog first and then adds the radio buttons to the group inside the shown view.
     * Cancel only closes the dialog. Tapping any button applies that choice and dismisses the
     * dialog, so there is no OK button.
     */
    private void radioBtnsDialog(String title, List<String> values, String value) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        //We have to inflate the view of the dialog with our custom layout
        final View view = this.getLayoutInflater().inflate(R.layout.dialog_custom_radio_btn, null);
        dialog.setView(view);
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);

        dialog.setTitle(title);
        dialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        for (int i = 0; i < values.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(values.get(i));
            // Ids start at 1000 so the checked button can be found again by id; for example, the
            // third option gets 1002.
            radioButton.setId(1000 + i);
            if (values.get(i).equals(value)) {
                radioButton.setChecked(true);
            }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioBtnSelected(radioGroup, alertDialog);
                }
            });
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, layoutParams);
        }
    }

    /**
     * Stores the checked button's text as the value of the row at position. It then replaces any
     * tagsId entry with the same key by this row, so the key appears once. Picking "Azul" after
     * "Rojo" for key "color" leaves a single "color" entry holding "Azul".
     */
    private void radioBtnSelected(RadioGroup radioGroup, AlertDialog alertDialog) {
        final RadioButton rb = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        taxonomyList.get(position).setValue(rb.getText().toString());
        boolean found = false;
        TaxonomyPopulate previous = new TaxonomyPopulate();
        for (TaxonomyPopulate taxonomy : tagsId) {
            if (taxonomy.getKey().equals(taxonomyList.get(position).getKey())) {
                found = true;
                previous = taxonomy;
            }
        }
        if(found) {
            tagsId.remove(previous);
        }
        tagsId.add(taxonomyList.get(position));
        adapter.setTaxonomyList(taxonomyList);
        alertDialog.dismiss();
    }

    /**
     * Free-text dialog for open rows. Only the first input is shown, with the row's hint and
     * current value. OK stores the trimmed text, or an empty string when the field is blank, into
     * the row at pos. The row is not added to tagsId, so its text reaches the caller only through
     * the summary and the open-tag map.
     */
    private void twoValuesDialog(String title, String hint, String value, final int pos) {
        // A one-element array, so the listener, an inner class, can assign the typed text.
        final String[] typedValue = {""};
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        //We have to inflate the view of the dialog with our custom layout
        final View view = this.getLayoutInflater().inflate(R.layout.dialog_custom_two_values, null);
        dialog.setView(view);
        final TextInputLayout wrapper_input_1 = (TextInputLayout) view.findViewById(R.id.wrapper_input_1);
        wrapper_input_1.setHint(hint);
        final TextInputLayout wrapper_input_2 = (TextInputLayout) view.findViewById(R.id.wrapper_input_2);
        wrapper_input_2.setVisibility(View.GONE);
        final TextInputEditText input_1 = (TextInputEditText) view.findViewById(R.id.input_1);
        input_1.setInputType(InputType.TYPE_CLASS_TEXT);
        if (value != null) {
            input_1.setText(value);
        }

        dialog.setTitle(title);
        dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (input_1.getText() != null && !input_1.getText().toString().trim().isEmpty()) {
                    typedValue[0] = input_1.getText().toString().trim();
                }
                taxonomyList.get(pos).setValue(typedValue[0]);
                adapter.setTaxonomyList(taxonomyList);
            }
        });

        dialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        dialog.create().show();
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        String tagString = "";
        List<Integer> listIdTags = new ArrayList<>();
        HashMap<String, String> openTags = new HashMap<>();

        if (!taxonomyList.isEmpty()) {

            for (TaxonomyPopulate taxonomyPopulate : taxonomyList) {
                if (taxonomyPopulate.getValue() != null) {
                    tagString = tagString + taxonomyPopulate.getValue() + ", ";
                    if(taxonomyPopulate.getIsOpen() == 1) {
                        openTags.put(taxonomyPopulate.getKey(), taxonomyPopulate.getValue());
                    }
                }
            }
            // The length check keeps substring from failing when no row has a value and the string
            // is still empty.
            if (tagString.length() >= 2) {
                tagString = tagString.substring(0, tagString.length() - 2);
            }
        }

        for (TaxonomyPopulate taxonomyPopulate : tagsId) {
            if (taxonomyPopulate.getValues() != null) {
                for (TaxonomyPopulate.Value auxValue : taxonomyPopulate.getValues()) {
                    if (auxValue.getName().equals(taxonomyPopulate.getValue())) {
                        listIdTags.add(auxValue.getId());
                    }
                }
            }
        }

        Integer[] tagIds = listIdTags.toArray(new Integer[listIdTags.size()]);


        // The result goes to the screen named by from. With any other value nothing is sent, but
        // the activity still finishes.
        if(from == FROM_CREATE) {
            CreateAdFragment.getCreateAdFragment().setCardTaxonomy(tagString, tagIds, taxonomyList, openTags);
        } else if (from == FROM_EDIT) {
            EditAdActivity.getEditAdActivity().setCardTaxonomy(tagString, tagIds, taxonomyList, openTags);
        }

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void enableInputs(boolean enable) {
        recyclerView.setEnabled(enable);
        btnConfirm.setEnabled(enable);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void emptyList(boolean empty) {
        if (empty) {
            progressBar.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_taxonomies.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tv_taxonomies.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTaxonomyListSuccess(List<TaxonomyPopulate> taxonomyList) {
        if(!tagChild) {
            this.taxonomyList = taxonomyList;
            if (taxonomyListSelected != null && !taxonomyListSelected.isEmpty()) {
                for (TaxonomyPopulate taxonomyPopulate : taxonomyList) {
                    for (TaxonomyPopulate taxonomy : taxonomyListSelected) {
                        if (taxonomyPopulate.getKey().equals(taxonomy.getKey())) {
                            taxonomyPopulate.setValue(taxonomy.getValue());
                            if (taxonomyPopulate.getValues() == null || taxonomyPopulate.getValues().isEmpty()) {
                                taxonomyPopulate.setValues(taxonomy.getValues());
                            }
                            tagsId.add(taxonomyPopulate);
                        }
                    }
                }
            }
            adapter.setTaxonomyList(taxonomyList);
        } else {
            // On a dependent response, the flag is reset first. The row in the current list with
            // the same key as the response's first row is then swapped for that row at the same
            // index, keeping the old value. A radio dialog opens with the new options and the old
            // value pre-checked. If no key matches, an error snackbar is shown instead.
            tagChild = false;
            TaxonomyPopulate oldRow = null;
            int index = 0;
            // If a key repeats, the last matching index wins.
            for(int i = 0; i < this.taxonomyList.size(); i++){
                if(taxonomyList.get(0).getKey().equals(this.taxonomyList.get(i).getKey())) {
                    oldRow = this.taxonomyList.get(i);
                    index = i;
                }
            }
            if(oldRow != null) {
                this.taxonomyList.remove(oldRow);
                taxonomyList.get(0).setValue(oldRow.getValue());
                this.taxonomyList.add(index, taxonomyList.get(0));
                // A chosen row also gets its new object in tagsId, so a later delete reaches it.
                if (tagsId.remove(oldRow)) {
                    tagsId.add(taxonomyList.get(0));
                }
                List<String> values = new ArrayList<>();
                for (TaxonomyPopulate.Value value : taxonomyList.get(0).getValues()) {
                    values.add(value.getName());
                }
                radioBtnsDialog(taxonomy.getLabel(), values, oldRow.getValue());
            }else {
                DialogHelper.topSnackBar(adTaxonomyLayout, getString(R.string.error_get_values));
            }
        }

    }

    @Override
    public void getTaxonomyListError(int status, String message) {
        DialogHelper.topSnackBar(adTaxonomyLayout, message);
    }

}

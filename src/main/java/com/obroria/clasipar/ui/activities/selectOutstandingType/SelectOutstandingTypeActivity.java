/*
 * Shows the outstanding items that can be applied to one ad and turns the user's pick into an
 * order. onCreate binds the views and reads either an existing ad or a just-posted ad from the
 * intent. It then asks the presenter for the item list, and the results arrive through the
 * SelectOutstandingView callbacks. The list is filtered to items with status 1 and handed to the
 * adapter. Row taps come back to onRowClick, which sends an OutstandAd request holding one item
 * and its parameters. On success, the returned order id is forwarded to the payment method screen
 * and this screen closes.
 */
package com.obroria.clasipar.ui.activities.selectOutstandingType;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.ListOutstandingItem;
import com.obroria.clasipar.model.OutstandAd;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.selectPaymentMethod.SelectPaymentMethodActivity;
import com.obroria.clasipar.ui.adapters.SelectOutstandingTypeAdapter;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectOutstandingTypeActivity extends AppCompatActivity implements SelectOutstandingView, SelectOutstandingTypeAdapter.OnRowClickListener {

    /**
     * Intent extra keys; a caller supplies one of them, and AD_EXTRA is checked first.
     */
    public static final String POST_AD_EXTRA = "POST_AD_EXTRA";
    public static final String AD_EXTRA = "AD_EXTRA";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_select)
    TextView txtSelect;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.outstandingLayout)
    RelativeLayout outstandingLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.confirmar_correo)
    TextView btnConfirmarCorreo;

    private AdsPresenter presenter;
    private SelectOutstandingTypeAdapter adapter;
    /**
     * Starts empty so the adapter can be built before any response; on success it is replaced by a
     * new filtered list rather than filled in place.
     */
    private List<ListOutstandingItem.OutstandingItem> outstandingItemsList = new ArrayList<>();
    /**
     * After getExtras, at most one of ad and postAd is set, because postAd is read only when ad is
     * absent; onRowClick and init branch on whichever is present.
     */
    private Ads ad;
    private PostAd postAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_outstanding_type);
        // Views must be bound before init and setFonts run, since both use toolbar, recyclerView
        // and the text views.
        ButterKnife.bind(this);
        getExtras();
        init();
        setFonts();
    }

    private void getExtras() {
        // getExtras() is dereferenced directly, so the starting intent must carry an extras bundle
        // even when only one key is set.
        ad = (Ads) getIntent().getExtras().get(AD_EXTRA);

        if (null == ad) {
            postAd = (PostAd) getIntent().getExtras().get(POST_AD_EXTRA);
        }
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        // The built-in title is hidden because toolbarTitle, a view inside the toolbar layout,
        // shows the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("Destacado");

        presenter = new AdsPresenterImpl(this);
        // The activity is passed as the row click listener, so taps on adapter rows reach
        // onRowClick.
        adapter = new SelectOutstandingTypeAdapter(outstandingItemsList, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // At most one list request is made: the existing ad's string id when it is non-null,
        // otherwise the posted ad's numeric id turned into text. With neither (a null id, or an
        // adId of 0) nothing is requested and the list stays empty.
        if (null != ad && null != ad.getId()) {
            // The first argument is the fixed prefix "clp_usid=" joined to the stored user token;
            // the same string is built again for the order request.
            presenter.getOutstandingItem("clp_usid=".concat(UserUtils.retrieveTokenUser()), ad.getId());
        } else {
            if (null != postAd && postAd.getAdId() != 0) {
                presenter.getOutstandingItem("clp_usid=".concat(UserUtils.retrieveTokenUser()), String.valueOf(postAd.getAdId()));
            }
        }

        // A stored user status of 0 shows the confirmation button, and any other value hides it.
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }

    }

    private void setFonts() {
        txtSelect.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow closes the screen; super is still called afterwards for every item,
            // this one included.
            case android.R.id.home: {
                finish();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void enableInputs(boolean option) {
        // Only the list is enabled or disabled; the toolbar and confirmation button are left as
        // they are.
        recyclerView.setEnabled(option);
    }

    @Override
    public void showProgressBar(boolean option) {
        // The progress bar and the list swap places, so exactly one of the two is visible after
        // each call.
        if (option) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void getOutstandingItemSuccess(ListOutstandingItem listOutstandingItem) {

        // Keeps only items whose status is 1, in the order received. For example, statuses [1, 0,
        // 1] keep the first and third items, and an empty response leaves the adapter with an
        // empty list.
        List<ListOutstandingItem.OutstandingItem> items = new ArrayList<>();

        for (int i = 0; i < listOutstandingItem.getOutstandingItem().size(); i++) {
            if (listOutstandingItem.getOutstandingItem().get(i).getItemStatus() == 1) {
                items.add(listOutstandingItem.getOutstandingItem().get(i));
            }
        }

        outstandingItemsList = items;
        adapter.setOutstandingItems(outstandingItemsList);
    }

    @Override
    public void getOutstandingItemError(String error) {
        // Errors are shown as a snackbar at the top of the screen's root layout; the list is left
        // unchanged.
        DialogHelper.topSnackBar(outstandingLayout, error);
    }

    /**
     * Builds a request with a single item, whose id is the tapped row's item id and whose params
     * map each argument name the item expects to a number. Only the names "ad", "user" and
     * "category" get a value; any other name is left out of the map, and a repeated name keeps its
     * last value. Nothing is sent when both ad and postAd are null.
     */
    @Override
    public void onRowClick(ListOutstandingItem.OutstandingItem outstandingItem) {
        if (null != ad) {
            OutstandAd outstandAd = new OutstandAd();
            List<OutstandAd.Items> listItems = new ArrayList<>();
            HashMap<String, Integer> hashMap = new HashMap<>();
            OutstandAd.Items items = new OutstandAd.Items();

            items.setId(outstandingItem.getItemId());

            // With no expected-argument list the params map is sent empty.
            if (null != outstandingItem.getItemExpectedArguments()) {
                for (int i = 0; i < outstandingItem.getItemExpectedArguments().size(); i++) {
                    if (null != ad) {
                        if ((outstandingItem.getItemExpectedArguments().get(i)).equals("ad")) {
                            // The existing ad's id is held as a string, so it is parsed here;
                            // parseInt throws NumberFormatException for text that is not an
                            // integer.
                            hashMap.put(outstandingItem.getItemExpectedArguments().get(i), Integer.parseInt(ad.getId()));
                        } else {
                            if ((outstandingItem.getItemExpectedArguments().get(i)).equals("user")) {
                                hashMap.put(outstandingItem.getItemExpectedArguments().get(i), UserUtils.retrieveId());
                            } else {
                                if ((outstandingItem.getItemExpectedArguments().get(i)).equals("category")) {
                                    // The category value is the last entry of the ad's category
                                    // list, e.g. category ids ["3", "17"] give 17.
                                    hashMap.put(outstandingItem.getItemExpectedArguments().get(i), Integer.parseInt(ad.getCategory().get(ad.getCategory().size() - 1).getId()));
                                }
                            }
                        }
                    } else {

                        if (null != postAd) {
                            if ((outstandingItem.getItemExpectedArguments().get(i)).equals("ad")) {
                                // A posted ad already carries numeric ad and category ids, so no
                                // parsing is needed on this path.
                                hashMap.put(outstandingItem.getItemExpectedArguments().get(i), postAd.getAdId());
                            } else {
                                if ((outstandingItem.getItemExpectedArguments().get(i)).equals("user")) {
                                    hashMap.put(outstandingItem.getItemExpectedArguments().get(i), UserUtils.retrieveId());
                                } else {
                                    if ((outstandingItem.getItemExpectedArguments().get(i)).equals("category")) {
                                        hashMap.put(outstandingItem.getItemExpectedArguments().get(i), postAd.getCategoryId());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            items.setParams(hashMap);
            listItems.add(items);
            outstandAd.setItems(listItems);
            // The reply arrives through outstandAdSuccess, which receives an order id, or through
            // outstandAdError.
            presenter.outstandAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), outstandAd);
        } else {

            // Reached for a freshly posted ad, since getExtras sets postAd only when ad is null;
            // the request is built the same way as above, from postAd's values.
            if (null != postAd) {
                OutstandAd outstandAd = new OutstandAd();
                List<OutstandAd.Items> listItems = new ArrayList<>();
                HashMap<String, Integer> hashMap = new HashMap<>();
                OutstandAd.Items items = new OutstandAd.Items();

                items.setId(outstandingItem.getItemId());
                if (null != outstandingItem.getItemExpectedArguments()) {
                    for (int i = 0; i < outstandingItem.getItemExpectedArguments().size(); i++) {
                        if (null != ad) {
                            if ((outstandingItem.getItemExpectedArguments().get(i)).equals("ad")) {
                                hashMap.put(outstandingItem.getItemExpectedArguments().get(i), Integer.parseInt(ad.getId()));
                            } else {
                                if ((outstandingItem.getItemExpectedArguments().get(i)).equals("user")) {
                                    hashMap.put(outstandingItem.getItemExpectedArguments().get(i), UserUtils.retrieveId());
                                } else {
                                    if ((outstandingItem.getItemExpectedArguments().get(i)).equals("category")) {
                                        hashMap.put(outstandingItem.getItemExpectedArguments().get(i), Integer.parseInt(ad.getCategory().get(ad.getCategory().size() - 1).getId()));
                                    }
                                }
                            }
                        } else {

                            if (null != postAd) {
                                if ((outstandingItem.getItemExpectedArguments().get(i)).equals("ad")) {
                                    // "ad" maps to postAd's numeric id, "user" to the stored user
                                    // id and "category" to postAd's category id, e.g. adId 42
                                    // gives {"ad": 42}.
                                    hashMap.put(outstandingItem.getItemExpectedArguments().get(i), postAd.getAdId());
                                } else {
                                    if ((outstandingItem.getItemExpectedArguments().get(i)).equals("user")) {
                                        hashMap.put(outstandingItem.getItemExpectedArguments().get(i), UserUtils.retrieveId());
                                    } else {
                                        if ((outstandingItem.getItemExpectedArguments().get(i)).equals("category")) {
                                            hashMap.put(outstandingItem.getItemExpectedArguments().get(i), postAd.getCategoryId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                items.setParams(hashMap);
                listItems.add(items);
                outstandAd.setItems(listItems);
                presenter.outstandAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), outstandAd);
            }
        }
    }

    @Override
    public void outstandAdSuccess(int orderId) {
        // The order id is passed under the key "ITEM_EXTRA", and finish() removes this screen, so
        // Back from the payment screen does not return to the item list.
        startActivity(new Intent(this, SelectPaymentMethodActivity.class).putExtra("ITEM_EXTRA", orderId));
        finish();
    }

    @Override
    public void outstandAdError(String error) {
        // Order failures use the same top snackbar as list failures, and the user stays here to
        // pick again.
        DialogHelper.topSnackBar(outstandingLayout, error);
    }
}

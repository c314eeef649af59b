/*
 * Lists the user's ads page by page, filters them by a search text and acts on single ads through
 * the adapter's callbacks. Every request goes through an AdsPresenterImpl with a "clp_usid=" token
 * string. The presenter answers through the MyAdsView methods here, which update adsList, the
 * adapter and the toolbar title. onResume reloads page 1 with the current busqueda text, and the
 * scroll listener asks for the next page while listAds reports more pages. Each MyAdsView callback
 * touches views only inside a check that view, set in onCreateView, is non-null.
 */
package com.obroria.clasipar.ui.fragments.myAds;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.SearchFilters;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.editAd.EditAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.activities.selectOutstandingType.SelectOutstandingTypeActivity;
import com.obroria.clasipar.ui.activities.statistics.StatisticsActivity;
import com.obroria.clasipar.ui.adapters.MyAdsAdapter;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.EndlessRecyclerViewScrollListener;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the presenter's view and the adapter's click listener, so network replies and row
 * clicks both arrive on this one instance.
 */
public class MyAdsFragment extends Fragment implements MyAdsView, MyAdsAdapter.OnMyAdsClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.myAdsLayout)
    RelativeLayout myAdsLayout;

    /**
     * Looked up with findViewById in onCreateView rather than bound. It is shown only when
     * UserUtils.retrieveUserStatus() returns 0.
     */
    TextView btnConfirmarCorreo;

    /**
     * The inflated root. It is non-null once onCreateView has run and serves as the guard in every
     * presenter callback.
     */
    private View view;
    private MyAdsAdapter adapter;
    /**
     * The list the adapter shows. It is replaced on page 1, appended to on later pages, and edited
     * in place by deletion and concretar replies.
     */
    private List<Ads> adsList;
    /**
     * Adapter position of the ad last sent to concretarAd, read back by concretarAdMessageSuccess
     * to change that row.
     */
    private int position;
    private AdsPresenter presenter;
    /**
     * The ad from the latest onDeleteClick, removed from adsList when deleteAdSuccess arrives.
     */
    private Ads adToDelete;
    /**
     * The last page response. Its pagination drives updatePage and the toolbar count, and it stays
     * null until the first successful load.
     */
    private Ads.ListAds listAds;
    private final String PARAM_EXTRA = "PARAM";
    private final String VALUE_EXTRA = "VALUE";
    private final String QUERY_PARAM = "query";
    /**
     * Number of deletions since the first page was last loaded, subtracted from the server's row total
     * in the toolbar title; e.g. 12 rows and 2 deletions show "Mis Anuncios (10)".
     */
    private int count = 0;
    TextView txtNoAds;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_my_ads, container, false);
        txtNoAds = (TextView) view.findViewById(R.id.txt_no_ads);
        btnConfirmarCorreo = (TextView) view.findViewById(R.id.confirmar_correo);

        txtNoAds.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));

        // Must run before init(), which uses recyclerView, and before anything reads myAdsLayout
        // or progressBar, all null until bound.
        ButterKnife.bind(this, view);

        init();
        // Without this, onCreateOptionsMenu is not called and the search view is never installed.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-1 reply replaces adsList and resets count, so each resume starts from a fresh
        // first page filtered by busqueda.
        search(1, busqueda);
    }

    private void init() {
        MainActivity.getMainActivity().showToolbarImg(false);
        // Plain title until the first reply, when getMyAdsSuccess adds the row count.
        MainActivity.getMainActivity().changeToolbarTitle("Mis Anuncios");

        adsList = new ArrayList<>();
        // Passes this fragment as the click listener, so the onClick through onConcretarClick
        // methods below are the adapter's callbacks.
        adapter = new MyAdsAdapter(adsList, this, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener's own page number is ignored; updatePage derives the next page from
                // listAds instead.
                updatePage();
            }
        });

        // Created here, and onResume runs after onCreateView, so presenter exists by the first
        // search call.
        presenter = new AdsPresenterImpl(this);

        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);

        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }


    }

    private void updatePage() {
        // Requests one more page only while the total exceeds the current page. For example, with
        // pages 3 and page 2 it loads page 3, and at page 3 it does nothing. It relies on an
        // earlier reply having set listAds.
        if (listAds.getPagination().getPages() > listAds.getPagination().getPage()) {
            search(listAds.getPagination().getPage() + 1, busqueda);
        }
    }

    //Implementación de búsqueda en toolbar.
    String busqueda = "";

    /**
     * Builds the request path from the page number and query. For example, page 2 with "auto"
     * gives "page/2/query/auto", and an empty query gives "page/2". The query is appended exactly
     * as given.
     */
    private void search(int page, String query) {
        String path;
        if (query.isEmpty()){
            path = "page/" + String.valueOf(page);
        }
        else {
            path = "page/" + String.valueOf(page) + "/query/" + query;
        }
        presenter.getMyAds("clp_usid=".concat(UserUtils.retrieveTokenUser()),path);
    }

    @Override
    public void onClick(Ads ad) {
        if (view != null) {
            // Integer.parseInt throws NumberFormatException if the ad id is not numeric.
            startActivity(new Intent(getActivity(), DetailAdActivity.class)
                    .putExtra("AD_ID", Integer.parseInt(ad.getId())));
        }
    }

    @Override
    public void onSwitchChange(Ads ad, boolean isChecked) {
        // Turning the switch off does nothing here. Because && binds tighter than ||, the check
        // passes only for type "1" with status "1" or "2". Every other ad gets the snackbar.
        if (isChecked)
            if (ad.getType_id().equals("1") && ad.getStatusId().equals("1") || ad.getType_id().equals("1") && ad.getStatusId().equals("2")) {
                startActivity(new Intent(getActivity(), SelectOutstandingTypeActivity.class).putExtra("AD_EXTRA", ad));
            }

            else {
                DialogHelper.topSnackBar(myAdsLayout, getString(R.string.no_puedes_realizar_esta_accion));
            }

    }

    @Override
    public void onStatisticsClick(Ads ad) {
        if (view != null) {
            startActivity(new Intent(getActivity(), StatisticsActivity.class)
                    .putExtra("ads-extra", ad));
        }
    }

    @Override
    public void onDeleteClick(Ads ad) {
        if (view != null) {
            showDialog("¿Está seguro que desea eliminar este anuncio?", ad.getId());
            // Set after the dialog is shown but before any tap, since the delete request starts
            // only from the dialog's yes button.
            adToDelete = ad;
        }
    }


    @Override
    public void onEditClick(Ads ad) {
        if (view != null) {
            // Status ids "4" and "5" block editing.
            if (!ad.getStatusId().equals("4") && !ad.getStatusId().equals("5"))
            startActivity(new Intent(getActivity(), EditAdActivity.class)
                    .putExtra("AD_EXTRA", ad));

            else
                DialogHelper.topSnackBar(myAdsLayout, getString(R.string.no_puedes_editar));
        }
    }

    @Override
    public void onShareClick(Ads ad) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Only the ad title is shared, as plain text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, ad.getTitle());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onRefreshClick(Ads ad) {

        // Status ids "3", "4" and "5" block refreshing.
        if (!ad.getStatusId().equals("3") && !ad.getStatusId().equals("4") && !ad.getStatusId().equals("5")) {
            presenter.refreshAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), ad.getId());
        }
        else
            DialogHelper.topSnackBar(myAdsLayout, getString(R.string.no_puedes_actualizar));
    }

    @Override
    public void onConcretarClick(Ads ad, int position) {
        if (!ad.getStatusId().equals("4") && !ad.getStatusId().equals("5")) {
            presenter.concretarAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), ad.getId());
            // Remembered for concretarAdMessageSuccess. Status ids "4" and "5" skip both the
            // request and this assignment.
            this.position = position;
        }
        else
            DialogHelper.topSnackBar(myAdsLayout, getString(R.string.no_puedes_actualizar));
    }

    @Override
    public void enableInputs(boolean enable) {
        if (view != null) {
            // Only the list is toggled; the menu's search view stays active.
            recyclerView.setEnabled(enable);
        }
    }

    @Override
    public void showProgressBar(boolean isVisible) {
        if (view != null) {
            // The progress bar and the list swap visibility, so only one of them shows at a time.
            if (isVisible) {
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getMyAdsSuccess(Ads.ListAds listAds) {
        if (view != null) {
            this.listAds = listAds;

            // Page 1 replaces the list reference with the server's list, and later pages append to
            // it. A page number below 1 leaves adsList as it was but still hands it to the
            // adapter.
            if (listAds.getPagination().getPage() == 1) {
                adsList = listAds.getList();
                // The row count from the server already reflects earlier deletions
                count = 0;
            } else if (listAds.getPagination().getPage() > 1) {
                for (Ads ad : listAds.getList()) {
                    adsList.add(ad);
                }
            }
            adapter.setAdsList(adsList);
            // Clears an empty state left by noAds.
            txtNoAds.setVisibility(View.GONE);

            // Shows the server's row total. For example, 12 rows give "Mis Anuncios (12)".
            MainActivity.getMainActivity().changeToolbarTitle("Mis Anuncios (" + listAds.getPagination().getRows() +")");
        }
    }

    @Override
    public void getMyAdsError(int code, String error) {
        if (view != null) {
            // A 404 is taken to mean no ads match: the list is hidden, txtNoAds shown, and a
            // criteria message appears. Other codes show the error text as given.
            if (code == 404) {
                noAds();
                DialogHelper.topSnackBar(myAdsLayout, getString(R.string.no_ads_criteria_message));
            }
            else {
                DialogHelper.topSnackBar(myAdsLayout, error);
            }
        }
    }

    @Override
    public void deleteAdSuccess() {
        // Counted before the view check, so a deletion reply that arrives without a view still
        // lowers later titles.
        count++;
        if (view != null) {
            Toast.makeText(getContext(), "Anuncio eliminado con éxito", Toast.LENGTH_SHORT).show();
            // Removal uses Ads.equals against the ad saved by onDeleteClick.
            adsList.remove(adToDelete);
            adapter.setAdsList(adsList);
            MainActivity.getMainActivity().changeToolbarTitle("Mis Anuncios (" + (listAds.getPagination().getRows() - count) + ")");
            // The empty state appears once the loaded rows are gone, even if the server has
            // further pages.
            if (adsList.isEmpty())
                noAds();
        }
    }



    @Override
    public void deleteAdError(String error) {
        if (view != null) {
            showMessage(error);
        }
    }

    @Override
    public void refreshAdMessageSuccess() {
        if (view != null) {
            Toast.makeText(getContext(), "Anuncio actualizado con éxito", Toast.LENGTH_SHORT).show();
            // The list data is not changed; the adapter only redraws.
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void refreshAdMessageFailed(String error) {
        if (view != null) {
            DialogHelper.topSnackBar(myAdsLayout, error);
        }
    }

    @Override
    public void concretarAdMessageSuccess() {
        if (view != null) {
            Toast.makeText(getContext(), "Anuncio Concretado con éxito", Toast.LENGTH_SHORT).show();
            // Marks the row with status "5" locally instead of reloading, using the position saved
            // by onConcretarClick.
            adsList.get(position).setStatusId("5");
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void concretarAdMessageFailed(String error) {
        if (view != null) {
            DialogHelper.topSnackBar(myAdsLayout, error);
        }
    }

    private void showMessage(String message) {
        if (view != null) {
            DialogHelper.topSnackBar(myAdsLayout, message);
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Yes sends the delete for adId, and
     * No only dismisses.
     */
    private void showDialog(String message, final String adId) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), adId);
                            }
                        }).setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Does not check view itself, so callers must.
     */
    private void noAds() {
        recyclerView.setVisibility(View.GONE);
        txtNoAds.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is presented.
        inflater.inflate(R.menu.main_menu, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        searchView.setQueryHint(getResources().getString(R.string.hint_search_my_ads));
        super.onCreateOptionsMenu(menu, inflater);

        final MainActivity mainActivity = (MainActivity) getActivity();
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mainActivity.showToolbarTitle(true);
                // Returning false lets SearchView run its default close handling after the title
                // is shown again.
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showToolbarTitle(false);
            }
        });
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // Clears busqueda before searching, so later paging and onResume reloads also run
        // unfiltered. It then empties the text and collapses the view.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                busqueda = "";
                search(1, "");
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });

    }

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing does nothing; only a submitted query triggers a search.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Stored so paging and onResume reuse the query.
            busqueda = query;
            search(1, busqueda);
            return false;
        }
    };

    public void searchInClasipar(String param, String value){
        SearchFilters filter = new SearchFilters();
        // Spaces become "%20" before the value is set as the SearchFilters query.
        value = value.replace(" ", "%20");

        filter.setQuery(value);

        startActivity(new Intent(getActivity(), SearchClasiparActivity.class)
                .putExtra("filter-extra", filter));
        MainActivity mainActivity = (MainActivity) getActivity();
        // Casts the host to MainActivity, which throws ClassCastException under any other
        // activity.
        mainActivity.clearCheckedItems();
    }

}

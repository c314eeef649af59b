/*
 * Shows the signed-in user's favorite ads in a paged list, lets the user open, share or remove an
 * ad, and filters favorites by a search query. onCreateView inflates and binds the views, and each
 * onResume rebuilds the adapter and presenter and asks for page 1. The presenter answers through
 * the MyFavoritesView methods, which merge pages into adsList and update the toolbar count.
 * Endless scrolling and the search menu send new requests through search, and all of them share
 * the text in busqueda.
 */
package com.obroria.clasipar.ui.fragments.myFavorites;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.adapters.MyFavoritesAdapter;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.EndlessRecyclerViewScrollListener;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFavoritesFragment extends Fragment implements MyFavoritesView, MyFavoritesAdapter.OnMyFavClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.myFavoritesLayout)
    RelativeLayout myFavoritesLayout;

    /**
     * Set by onCreateView, and every view callback skips all UI work while it is null.
     */
    private View view;
    private AdsPresenter presenter;
    private List<Ads> adsList;
    /**
     * Last page received from the presenter. updatePage reads its pagination to decide whether
     * another page exists, so it stays null until the first success.
     */
    private Ads.ListAds listAds;
    private MyFavoritesAdapter adapter;
    /**
     * Ad whose deletion is in progress. deleteFavSuccess removes this exact object from adsList.
     */
    private Ads favToDelete;
    private TextView btnConfirmarCorreo;
    TextView txtNoFavs;

    private final String PARAM_EXTRA = "PARAM";
    private final String VALUE_EXTRA = "VALUE";
    private final String QUERY_PARAM = "query";
    /**
     * Number of deletions since the last page-1 load, subtracted from the server's row total in
     * the toolbar title.
     */
    private int count = 0;

    /**
     * Current search text shared by submit, close and scroll paging, so later pages keep the same
     * filter.
     */
    String busqueda = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_favorite, container, false);
        btnConfirmarCorreo = (TextView) view.findViewById(R.id.confirmar_correo);
        txtNoFavs = (TextView) view.findViewById(R.id.txt_no_favorites);
        txtNoFavs.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));
        ButterKnife.bind(this, view);
        // Needed for onCreateOptionsMenu to run and for the search item to appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    /**
     * Runs on every resume, so coming back to the fragment throws away the old list and reloads
     * page 1 with the current busqueda.
     */
    private void init(){
        //Cambias el título y ocultas la imagen en la MainActivity
        MainActivity.getMainActivity().showToolbarImg(false);
        MainActivity.getMainActivity().changeToolbarTitle("Mis Favoritos");

        adsList = new ArrayList<>();
        //Adapter inicializado con una lista de anuncios vacía
        adapter = new MyFavoritesAdapter(adsList, this, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Calls updatePage when more items are needed. The page numbers the listener passes are
        // ignored, and the server's pagination is used instead.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                updatePage();
            }
        });

        // Must exist before search, which uses it right away.
        presenter = new AdsPresenterImpl(this);
        //Se busca la primera página
        search(1, busqueda);

        // A user status of 0 shows the email-confirmation label, and any other value hides it.
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
    }

    //Ejecuta la búsqueda para traer siguiente página
    private void updatePage() {
        // Example: with 3 pages and current page 1, page 2 is requested; at page 3 of 3 nothing
        // happens.
        if (listAds.getPagination().getPages() > listAds.getPagination().getPage()) {
            search(listAds.getPagination().getPage() + 1, busqueda);
        }
    }

    //Ejecuta una búsqueda por página y/o query.
    //Devuelve anuncios en base a los parametro especificados
    private void search(int page, String query) {
        String path = "";
        // Example: page 2 with query "casa" gives "page/2/query/casa", and an empty query gives
        // "page/2". The query is inserted as given.
        if (query.isEmpty()) {
            path = "page/" + String.valueOf(page);
        } else {
            path = "page/" + String.valueOf(page) + "/query/" + query;
        }
        // The user token is sent with the clp_usid= prefix, and each call replaces or extends the
        // list through getMyFavSuccess.
        presenter.getMyFavs("clp_usid=".concat(UserUtils.retrieveTokenUser()), path);
    }

    private void noFavs(){
        recyclerView.setVisibility(View.GONE);
        txtNoFavs.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(Ads ad) {
        // Ad ids are strings parsed to int, so a non-numeric id throws NumberFormatException here.
        startActivity(new Intent(getActivity(), DetailAdActivity.class)
                .putExtra("AD_ID", Integer.parseInt(ad.getId())));
    }

    @Override
    public void onDeleteClick(Ads ad) {
        // Stored before the request so the success callback knows which item to remove.
        this.favToDelete = ad;
        presenter.deleteFavAd("clp_usid=".concat(UserUtils.retrieveTokenUser()), Integer.parseInt(ad.getId()), AdsPresenterImpl.DELETE_FAV_FROM_MYFAVS);
    }

    @Override
    public void onShareClick(Ads ad) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Title and URL go on separate lines as plain text to any app that handles ACTION_SEND.
        String shareText = ad.getTitle() + "\n" + ad.getUrl();
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onEditClick(Ads ad) {
    }

    @Override
    public void enableInputs(boolean state) {
        if (view != null) {
            recyclerView.setEnabled(state);
        }
    }

    @Override
    public void showProgressBar(boolean state) {
        // Shows either the spinner or the list, not both. It always hides the empty-favorites
        // text, so a new request clears an earlier empty state.
        if (view != null) {
            if (state) {
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            txtNoFavs.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyFavSuccess(Ads.ListAds listAds) {
        if (view != null) {
            this.listAds = listAds;
            // Page 1 replaces the list, as after a reload or a new query, and later pages are
            // appended. A page number below 1 leaves adsList unchanged but still refreshes the
            // adapter and the title.
            if (listAds.getPagination().getPage() == 1) {
                adsList = listAds.getList();
                // The row count from the server already reflects earlier deletions
                count = 0;
            } else if (listAds.getPagination().getPage() > 1) {
                for(Ads ad : listAds.getList())
                    adsList.add(ad);
            }
            adapter.setAdsList(adsList);
            // The title shows the server's total row count, not the number loaded. Example: 25
            // rows with 10 loaded shows "Mis Favoritos (25)".
            MainActivity.getMainActivity().changeToolbarTitle("Mis Favoritos ("+ listAds.getPagination().getRows() + ")");
        }
    }

    @Override
    public void getMyFavError(int code, String error) {
        if (view != null) {
            // A 404 means no favorites match, so the empty state is shown; any other code only
            // shows a generic error.
            if(code == 404){
                DialogHelper.topSnackBar(myFavoritesLayout, getString(R.string.no_match_fav_criteria_message));
                noFavs();
            }else{
                DialogHelper.topSnackBar(myFavoritesLayout, getString(R.string.error));
            }
        }
    }

    @Override
    public void deleteFavSuccess() {
        // Incremented before the view check, so a deletion confirmed while the view is gone still
        // lowers the next title.
        count++;
        if (view != null) {
            adsList.remove(favToDelete);
            // Example: 12 rows at the last page-1 load and 2 deletions show "Mis Favoritos (10)".
            MainActivity.getMainActivity().changeToolbarTitle("Mis Favoritos ("+ (listAds.getPagination().getRows() - count) + ")");
            adapter.setAdsList(adsList);
            // Removing the last loaded item switches to the empty state, even if more pages were
            // never loaded.
            if(adsList.isEmpty()){
                noFavs();
            }
            Toast.makeText(getContext(), getString(R.string.delete_fav_success), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void deleteFavError(String error) {
        if (view != null) {
            DialogHelper.topSnackBar(myFavoritesLayout, error);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        // The search item's action view must be a support SearchView to match this cast.
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        searchView.setQueryHint(getResources().getString(R.string.hint_search_my_favorites));
        super.onCreateOptionsMenu(menu, inflater);
        final MainActivity mainActivity = (MainActivity)getActivity();
        // The toolbar title is hidden while the search field is open and restored on close.
        // Returning false lets SearchView run its default close behavior.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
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
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // Replaces the close button's default action: it clears busqueda, reloads the unfiltered
        // page 1, empties the field and collapses the view.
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

    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Saves the query so scroll paging keeps requesting filtered pages, then restarts at
            // page 1.
            busqueda = query;
            search(1, busqueda);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    public void searchInClasipar(String param, String value) {
        String clasiparQuery = value;
        // Only for param "query" are spaces encoded, for example "red car" becomes "red%20car";
        // other characters and other params pass unchanged.
        if (param.equals(QUERY_PARAM)) {
            clasiparQuery = clasiparQuery.replace(" ", "%20");
        }
        startActivity(new Intent(getActivity(), SearchClasiparActivity.class)
                .putExtra(PARAM_EXTRA, param)
                .putExtra(VALUE_EXTRA, clasiparQuery));
        // The host activity must be MainActivity, or this cast throws.
        MainActivity activity = (MainActivity)getActivity();
        activity.clearCheckedItems();
    }
}

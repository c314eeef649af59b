/*
 * Shows the signed-in user's saved searches, one page at a time, in a list that supports open,
 * delete and share actions on each item. onCreateView inflates the layout, binds the views, builds
 * the list and presenter, and asks for page 1 of all searches. Replies come back through the
 * MySearchView methods. Page 1 replaces the list and later pages, loaded on scroll, are appended.
 * A search box in the options menu restarts the listing from page 1 with a text query, and its
 * close button returns to the full list. Opening a saved search turns its stored options into a
 * SearchFilters object for the search screen.
 */
package com.obroria.clasipar.ui.fragments.mySearchs;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.MySearchs;
import com.obroria.clasipar.model.SearchFilters;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.adapters.MySearchsAdapter;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.EndlessRecyclerViewScrollListener;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as both the presenter's view and the adapter's click listener, so server replies and item
 * taps all land in this one object.
 */
public class MySearchFragment extends Fragment implements MySearchView, MySearchsAdapter.MySearchItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.cardview)
    CardView cardview;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.mySearchLayout)
    RelativeLayout mySearchLayout;

    /**
     * Each path constant ends with "/", so the code appends a value and another "/" to form a
     * complete path segment such as "price_to/500/".
     */
    private final String PARAM_EXTRA = "PARAM";
    private final String VALUE_EXTRA = "VALUE";
    private final String QUERY_PARAM = "query/";
    private final String CATEGORY_PARAM = "category/";
    private final String LOCATION_PARAM = "location/";
    private final String PRICE_FROM = "price_from/";
    private final String PRICE_TO = "price_to/";
    private final String MODE_TYPE = "mode_type/";
    private final String OPEN_TAGS = "taxonomy/";
    private final String MODE = "mode/";

    private MySearchsAdapter adapter;
    private List<MySearchs> mySearchsList;
    private AdsPresenter presenter;
    /**
     * Remembers the search sent for deletion, so deleteSearchSuccess knows which item to take out
     * of the list.
     */
    private MySearchs searchToDelete;
    /**
     * The last reply from the server; updatePage reads its pagination to decide whether another
     * page exists.
     */
    private MySearchs.ListMySearchs listMySearchs;
    /**
     * Null until onCreateView runs; every reply handler checks it before touching views.
     */
    private View view;
    TextView txtNoSearchs;
    TextView btnConfirmarCorreo;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These two text views are found by hand before init runs, because init sets
        // btnConfirmarCorreo's visibility and checkList later uses txtNoSearchs.
        view = inflater.inflate(R.layout.fragment_my_search, container, false);

        txtNoSearchs = (TextView) view.findViewById(R.id.txt_no_searchs);
        txtNoSearchs.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));

        btnConfirmarCorreo = (TextView) view.findViewById(R.id.confirmar_correo);
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));


        // Binding must come before init and setUpRecyclerView, which use recyclerView and
        // cardview.
        ButterKnife.bind(this, view);
        init();
        setUpRecyclerView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    // MySearchFragment constructor
    public MySearchFragment() {}

    /**
     * Relies on busqueda, which is initialised to "" before the constructor body runs, so the
     * first request here asks for page 1 of all searches.
     */
    private void init(){
        MainActivity.getMainActivity().showToolbarImg(false);
        MainActivity.getMainActivity().changeToolbarTitle("Mis Búsquedas");
        mySearchsList = new ArrayList<>();
        adapter = new MySearchsAdapter(mySearchsList, getContext(), this);
        presenter = new AdsPresenterImpl(this);
        search(1, busqueda);
        // A user status of 0 shows the confirm-email text; any other status hides it.
        if(UserUtils.retrieveUserStatus() == 0){
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        }else{
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
    }

    private void setUpRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Scrolling near the end of the list asks updatePage for the next page; the listener's own
        // page argument is ignored in favour of the server's pagination.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                updatePage();
            }
        });
        adapter.setMySearchsList(mySearchsList);
    }

    /**
     * This needs a prior successful reply in listMySearchs. With page 2 of 3 it requests page 3;
     * with page 3 of 3 it does nothing. The current query text is kept.
     */
    private void updatePage() {
        if(listMySearchs.getPagination().getPages() > listMySearchs.getPagination().getPage()){
            search(listMySearchs.getPagination().getPage() + 1, busqueda);
        }
    }

    /**
     * Builds the path for the presenter. For example, page 2 with query "car" gives
     * "page/2/query/car", and page 1 with an empty query gives "page/1". The user token is sent as
     * "clp_usid=<token>".
     */
    private void search(int page, String query) {
        String queryString = "";
        if(query.isEmpty()){
            queryString = "page/" + String.valueOf(page);
        }else {
            queryString = "page/" + String.valueOf(page) + "/" + QUERY_PARAM + query;
        }
        presenter.getSearchList("clp_usid=".concat(UserUtils.retrieveTokenUser()),queryString);
    }

    /**
     * Copies each non-null stored option into a filters object and opens the search screen with it
     * under "filter-extra". It also builds a path string from the same options.
     */
    @Override
    public void onItemClick(MySearchs mySearchs) {
        String url = "";
        String valueExtra = "";
        SearchFilters filters = new SearchFilters();
        AdCategories category = new AdCategories();

        // Build URL
        if(mySearchs.getSearchOptions().getListIdCategories() != null){
            // Ids are joined with "-" and the trailing dash is cut off. For example, ["3","7"]
            // gives "3-7-", then "3-7", and adds "category/3-7/" to the path.
            String ids = "";
            for( String string : mySearchs.getSearchOptions().getListIdCategories()){
                ids = ids + string + "-";
            }
            url += CATEGORY_PARAM + ids.substring(0,ids.length() - 1) + "/";
            category.setId(ids.substring(0,ids.length() - 1));
            // The category name is the constant without its slash, i.e. "category".
            category.setName(CATEGORY_PARAM.substring(0,CATEGORY_PARAM.length() - 1));
            filters.setIdCategory(category);
        }
        // Each location id must parse as an int, or parseInt throws NumberFormatException. Each
        // one becomes a checked parent location with no children.
        if(mySearchs.getSearchOptions().getListIdLocations() != null){
            String ids = "";
            List<Location> locations = new ArrayList<>();
            for( String string : mySearchs.getSearchOptions().getListIdLocations()){
                ids = ids + string + "-";
                Location location = new Location();
                location.setLocationId(Integer.parseInt(string));
                location.setChilds(new ArrayList<Location>());
                location.setParentCheck(true);
                locations.add(location);
            }
            url += LOCATION_PARAM + ids.substring(0,ids.length() - 1) + "/";
            filters.setDepartament(locations);
        }
        // from and to stay empty unless their bound is set. A from of 100 alone gives
        // "price_from/100/" in both the path and the price object.
        if( (mySearchs.getSearchOptions().getPrice() != null)){
            String from = "";
            String to = "";
            if(mySearchs.getSearchOptions().getPrice().getFrom() != null){
                from = PRICE_FROM + mySearchs.getSearchOptions().getPrice().getFrom() + "/";
            }
            if(mySearchs.getSearchOptions().getPrice().getTo() != null){
                to = PRICE_TO + mySearchs.getSearchOptions().getPrice().getTo() + "/";
            }
            Ads.Price price = new Ads.Price();
            price.setFrom(from);
            price.setTo(to);
            filters.setPrice(price);
            url += from + to;
        }
        if(mySearchs.getSearchOptions().getModeType() != null){
            url += MODE_TYPE + mySearchs.getSearchOptions().getModeType() + "/";
            filters.setModeType(mySearchs.getSearchOptions().getModeType());
        }
        if( (mySearchs.getSearchOptions().getMode() != null)){
            url += MODE + mySearchs.getSearchOptions().getMode() + "/";
            filters.setMode(mySearchs.getSearchOptions().getMode());
        }
        if( (mySearchs.getSearchOptions().getOpenTags() != null)){
            url += OPEN_TAGS + mySearchs.getSearchOptions().getOpenTags() + "/";
            // The saved tags are already in the path's form, so they go on as one value.
            TaxonomyPopulate tags = new TaxonomyPopulate();
            tags.setValue(mySearchs.getSearchOptions().getOpenTags());
            filters.setTags(Collections.singletonList(tags));
        }
        // Spaces in the saved query are encoded, so "red car" becomes "red%20car".
        if( (mySearchs.getSearchOptions().getQuery() != null)){
            valueExtra =  valueExtra + mySearchs.getSearchOptions().getQuery();
            valueExtra = valueExtra.replace(" ","%20");
            filters.setQuery(valueExtra);
        }
        // Send the filters
        startActivity(new Intent(getActivity(), SearchClasiparActivity.class).putExtra("filter-extra",filters));
    }

    @Override
    public void onDeleteClick(MySearchs mySearchs) {
        // Only starts a delete once the layout exists; the list itself changes only when
        // deleteSearchSuccess is called.
        if(view != null){
            presenter.deleteSearch("clp_usid=".concat(UserUtils.retrieveTokenUser()), mySearchs.getSearchId());
            searchToDelete = mySearchs;
        }
    }

    @Override
    public void onShareClick(MySearchs mySearchs) {
        // Shares the search's name as plain text through the system send chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mySearchs.getSearchName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Verifies the recycler view list,
     * depending if it is empty or not, it shows or not the card view.
     */
    private void checkList() {
        if(mySearchsList.isEmpty()){
            cardview.setVisibility(View.GONE);
            txtNoSearchs.setVisibility(View.VISIBLE);
        }else {
            cardview.setVisibility(View.VISIBLE);
            txtNoSearchs.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableInputs(boolean state) {
        if(view != null){
        }
    }

    @Override
    public void showProgressBar(boolean state) {
        // The progress bar and the card are always shown opposite each other.
        if(view != null){
            if(state){
                progressBar.setVisibility(View.VISIBLE);
                cardview.setVisibility(View.GONE);
            }else {
                progressBar.setVisibility(View.GONE);
                cardview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getMySearchsSuccess(MySearchs.ListMySearchs mySearchsList) {
        // The parameter shadows the field of the same name; this.mySearchsList is the fragment's
        // list, and the bare name is the server reply.
        if(view != null){
            // Page 1 replaces the stored list and the adapter's data, later pages append to it.
            // The title count uses the server's total rows.
            listMySearchs = mySearchsList;
            if (mySearchsList.getPagination().getPage() == 1) {
                this.mySearchsList = mySearchsList.getSearchsList();
            } else {
                this.mySearchsList.addAll(mySearchsList.getSearchsList());
            }
            adapter.setMySearchsList(this.mySearchsList);
            checkList();
            MainActivity.getMainActivity().changeToolbarTitle("Mis Búsquedas (" + mySearchsList.getPagination().getRows() + ")");
        }
    }

    @Override
    public void getMySearchsError(int code, String error) {
        if(view != null){
            // A 404 reply is treated as "no matches": the list is emptied and the empty text is
            // shown. Any other code shows a generic error.
            if(code == 404){
                DialogHelper.topSnackBar(mySearchLayout, getResources().getString(R.string.no_match_search_criteria_message));
                mySearchsList.clear();
                checkList();
            }else{
                DialogHelper.topSnackBar(mySearchLayout, getString(R.string.error));
            }
            // The card is hidden for every error, including after checkList.
            cardview.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteSearchSuccess() {
        if(view != null){
            Toast.makeText(getContext(),getString(R.string.delete_search_success), Toast.LENGTH_LONG).show();
            // List.remove(Object) finds the item through equals, then the title count is taken
            // from the local list size rather than the server's row total.
            mySearchsList.remove(searchToDelete);
            adapter.setMySearchsList(mySearchsList);
            MainActivity.getMainActivity().changeToolbarTitle("Mis Búsquedas (" + mySearchsList.size() + ")");
            checkList();
        }
    }

    @Override
    public void deleteSearchError(int code, String error) {
        if(view != null){
            DialogHelper.topSnackBar(mySearchLayout, error);
        }
    }

    /**
     * Submitting stores the text in busqueda, so later scroll-loaded pages keep the same query,
     * and restarts at page 1.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            busqueda =  s;
            search(1,busqueda);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false with no other action means typing does not filter; only submit
            // triggers a request.
            return false;
        }
    };
    String busqueda = "" ;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        searchView.setQueryHint(getResources().getString(R.string.hint_search_my_searches));

        super.onCreateOptionsMenu(menu, inflater);

        final MainActivity mainActivity = (MainActivity)getActivity();

        // The toolbar title is hidden while the search box is open and shown again when it closes.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mainActivity.showToolbarTitle(true);
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showToolbarTitle(false);
            }
        });

        // The close button clears both the stored query and the box, and reloads page 1 of all
        // searches before collapsing the view.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back to fetch all searchs
                busqueda = "";
                search(1,"");
                //Set to blank
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    /**
     * For QUERY_PARAM, spaces in the value are encoded as %20; the other parameters are passed
     * unchanged as the PARAM and VALUE extras.
     */
    public void searchInClasipar(String mParam,String mValue) {
        if(mParam.equals(QUERY_PARAM)){
            mValue = mValue.replace(" ","%20");
        }

        startActivity(new Intent(getActivity(), SearchClasiparActivity.class)
                .putExtra(PARAM_EXTRA, mParam)
                .putExtra(VALUE_EXTRA, mValue));
        MainActivity mainActivity = (MainActivity)getActivity();
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity.clearCheckedItems();
    }
}

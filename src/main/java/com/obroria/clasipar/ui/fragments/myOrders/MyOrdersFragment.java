/*
 * Lists the user's orders page by page and opens an order's detail screen on tap. onCreateView
 * finds the views, and init sets up the toolbar, a MyOrdersAdapter, an AdsPresenterImpl and a
 * scroll listener. onResume requests page 1, and scrolling requests the next page through
 * updatePage. Results arrive through the MyOrdersView callbacks: getMyOrdersSuccess keeps the last
 * response in listMyOrders, which updatePage reads, and resets or appends rows. Submitting a
 * search query launches SearchClasiparActivity.
 */
package com.obroria.clasipar.ui.fragments.myOrders;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.ListMyOrders;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.detailOrder.DetailOrderActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.adapters.MyOrdersAdapter;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.EndlessRecyclerViewScrollListener;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersFragment extends Fragment implements MyOrdersView, MyOrdersAdapter.OnMyOrdersClickListener {

    /**
     * Initial list handed to the adapter; getMyOrdersSuccess later points this field at each
     * received page's orders.
     */
    private List<ListMyOrders.MyOrders> myOrdersList = new ArrayList<>();

    private MyOrdersAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.myOrdersLayout)
    RelativeLayout myOrdersLayout;

    TextView btnConfirmarCorreo;

    TextView txtNoOrders;

    private AdsPresenter presenter;
    private View view;
    /**
     * Last successful response; its pagination decides in updatePage whether another page exists.
     */
    private ListMyOrders listMyOrders;

    /**
     * Extra keys and the query parameter name used when launching SearchClasiparActivity.
     */
    private final String PARAM_EXTRA = "PARAM";
    private final String VALUE_EXTRA = "VALUE";
    private final String QUERY_PARAM = "query";

    public MyOrdersFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        btnConfirmarCorreo = (TextView) view.findViewById(R.id.confirmar_correo);
        // Typeface
        btnConfirmarCorreo.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));

        txtNoOrders = (TextView) view.findViewById(R.id.txt_no_orders);
        txtNoOrders.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        // Binding comes before init, which uses the bound recyclerView; btnConfirmarCorreo and
        // txtNoOrders are found by hand first.
        ButterKnife.bind(this, view);

        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    private void init() {
        MainActivity.getMainActivity().showToolbarImg(false);
        MainActivity.getMainActivity().changeToolbarTitle("Mis Órdenes");
        adapter = new MyOrdersAdapter(myOrdersList, getContext(), this);
        presenter = new AdsPresenterImpl(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                updatePage();
            }
        });
        if (UserUtils.retrieveUserStatus() == 0) {
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests page 1 on every resume; getMyOrdersSuccess starts the rows again on page 1.
        search(1);
    }

    @Override
    public void enableInputs(boolean enable) {

    }

    @Override
    public void showProgressBar(boolean state) {
        // Showing the spinner hides the list and the empty-state text; hiding it shows the list
        // but leaves txtNoOrders unchanged, so noOrders handles the empty case.
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            txtNoOrders.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMyOrdersSuccess(ListMyOrders myOrdersList) {
        listMyOrders = myOrdersList;
        this.myOrdersList = myOrdersList.getMyOrdersList();
        // Page 1 swaps in a fresh empty list before adding, so a reload starts over; later pages
        // are appended. For example, page 1 with 10 orders and then page 2 with 10 gives 20 rows.
        if (myOrdersList.getPagination().getPage() == 1) adapter.setMyOrdersList(new ArrayList<ListMyOrders.MyOrders>());
        adapter.addAll(myOrdersList.getMyOrdersList());
        // The title shows the pagination's rows value in parentheses; a rows value of 35 gives Mis
        // Órdenes(35).
        MainActivity.getMainActivity().changeToolbarTitle("Mis Órdenes(" + myOrdersList.getPagination().getRows() + ")");
    }

    @Override
    public void getMyOrdersError(int code, String error) {
        // view stays null until onCreateView runs, and until then the error is ignored.
        if (view != null){
            // Code 404 is treated as no orders and shows the empty-state text instead of a
            // snackbar.
            if (code == 404){
                noOrders();
            } else {
                DialogHelper.topSnackBar(myOrdersLayout,error);
            }
        }
    }

    private void noOrders() {
        recyclerView.setVisibility(View.GONE);
        txtNoOrders.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(ListMyOrders.MyOrders order) {
        // The whole order object goes to DetailOrderActivity under ORDER_EXTRA, which requires
        // MyOrders to be Parcelable or Serializable.
        startActivity(new Intent(getActivity(), DetailOrderActivity.class).putExtra("ORDER_EXTRA", order));
    }

// -------------------------------------------------------------------------------------------------
//  AUXILIARY METHODS
// -------------------------------------------------------------------------------------------------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        // Query submission goes to queryListener, and opening or closing the search view hides or
        // restores the toolbar title.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        searchView.setQueryHint(getResources().getString(R.string.hint_search));
        super.onCreateOptionsMenu(menu, inflater);

        final MainActivity mainActivity = (MainActivity) getActivity();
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
    }

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            searchInClasipar(QUERY_PARAM, query);
            // Returning false leaves the SearchView's own submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    public void searchInClasipar(String param, String value) {
        // Only the query parameter has its spaces encoded, so "red car" becomes red%20car; other
        // params pass through unchanged.
        String searchValue = param.equals(QUERY_PARAM) ? value.replace(" ", "%20") : value;
        startActivity(new Intent(getActivity(), SearchClasiparActivity.class).putExtra(PARAM_EXTRA, param).putExtra(VALUE_EXTRA, searchValue));
        MainActivity mainActivity = (MainActivity) getActivity();
        // The cast requires the host activity to be MainActivity.
        mainActivity.clearCheckedItems();
    }

    private void updatePage() {
        // A page is requested only while pages exceeds the current page: page 2 of 5 loads page 3,
        // and page 5 of 5 loads nothing. listMyOrders must already hold a successful response,
        // which the onResume request supplies.
        if (listMyOrders.getPagination().getPages() > listMyOrders.getPagination().getPage()) {
            search(listMyOrders.getPagination().getPage() + 1);
        }
    }

// -------------------------------------------------------------------------------------------------
//  PRIVATE METHODS
// -------------------------------------------------------------------------------------------------
    private void search(int page) {
        // Page 3 gives the path page/3, sent with the clp_usid= token string.
        String path = "page/".concat(String.valueOf(page));
        presenter.getOrderList("clp_usid=".concat(UserUtils.retrieveTokenUser()), path);
    }
}

/*
 * A dialog fragment that lets the user pick categories from a tree or locations from an expandable
 * list, and passes the choice to the host activity. The arguments set by newInstance are read by
 * getExtras in onCreate, and type decides both whether a city list is fetched there and which list
 * initRecyclerView builds when onCreateDialog creates the dialog. Row-click callbacks replace the
 * stored categories or locations. The OK button sends whatever is stored to the listener, which
 * onAttach takes from the host.
 */
package com.obroria.clasipar.ui.activities.spinnerFilter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.spinner.SpinnerView;
import com.obroria.clasipar.ui.adapters.LocationListAdapter;
import com.obroria.clasipar.ui.adapters.view.FirstLevelNodeViewBinder;
import com.obroria.clasipar.ui.adapters.view.MyNodeViewFactory;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

public class SpinnerFilterActivity extends DialogFragment
        implements SpinnerView, FirstLevelNodeViewBinder.OnRowCategoryClickListener,
        LocationListAdapter.OnRowLocationClickListener {

    /**
     * Values for type: 1 and 2 show the category tree, 3 and 4 the location list, and
     * initRecyclerView builds nothing for any other value.
     */
    public static final int CHOOSE_CATEGORY = 1;
    public static final int CHOOSE_SUB_CATEGORY = 2;
    public static final int CHOOSE_DEPARTMENT = 3;
    public static final int CHOOSE_CITY = 4;
    public static final String CATEGORIES_EXTRA = "categories-extra";
    public static final String LOCATION_EXTRA = "location-extra";
    public static final String DEPARTMENT_EXTRA = "department-extra";
    public static final String TYPE_EXTRA = "type-extra";
    /**
     * This is the host activity cast in onAttach, and only the OK button calls it.
     */
    private SpinnerInterface listener;
    private int type;
    private List<AdCategories> categories;
    private List<Location> locations;
    private Location department;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.lvExp)
    ExpandableListView expandList;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.content_spinner_filter)
    RelativeLayout contentSpinnerFilter;
    private LocationListAdapter locationListAdapter;
    /**
     * root1 is the category tree root that initRecyclerView hands to the TreeView.
     */
    TreeNode root, root1;
    /**
     * This is the container inside the inflated layout that receives the TreeView's view.
     */
    private ViewGroup viewGroup;
    private View view;
    private TreeView treeView;
    private AdsPresenterImpl presenter;

    /**
     * This factory is for the category modes: the list goes in as Serializable under
     * CATEGORIES_EXTRA and getExtras reads it back in onCreate.
     */
    public static SpinnerFilterActivity newInstance(int type, ArrayList<AdCategories> categories) {
        Bundle args = new Bundle();
        args.putSerializable(CATEGORIES_EXTRA, categories);
        args.putInt(TYPE_EXTRA, type);
        SpinnerFilterActivity fragment = new SpinnerFilterActivity();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory is for the location modes; only the order of the parameters, list first, tells
     * it apart from the category overload.
     */
    public static SpinnerFilterActivity newInstance(ArrayList<Location> locations, int type) {
        Bundle args = new Bundle();
        args.putSerializable(LOCATION_EXTRA, locations);
        args.putInt(TYPE_EXTRA, type);
        SpinnerFilterActivity fragment = new SpinnerFilterActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog returned is the one built below from an AlertDialog.Builder, not the
        // superclass's.
        super.onCreateDialog(savedInstanceState);
        view = getActivity().getLayoutInflater().inflate(R.layout.content_spinner_filter, null);
        // Binding must come before initRecyclerView, which uses expandList in the location modes.
        ButterKnife.bind(this, view);
        viewGroup = (RelativeLayout) view.findViewById(R.id.container);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancel only closes the dialog, so the listener hears nothing.
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Both checks run, so any list that is non-null, from the arguments or from row
                // clicks, is reported; the category result also carries the tree's selected nodes.
                if (locations != null) {
                    listener.onResultLocation(locations);
                }
                if (categories != null) {
                    listener.onResultCategory(treeView.getSelectedNodes(), categories);
                }
                dismiss();
            }
        });

        builder.setView(view);
        // This runs after setView: in category modes it adds the TreeView's view to viewGroup, and
        // in location modes it sets the adapter on expandList.
        initRecyclerView();
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because type and department decide the request below.
        getExtras();
        presenter = new AdsPresenterImpl(this);
        // Only city mode fetches data, asking for locations under the department's id; the request
        // uses the user token when one is stored and the basic token otherwise, each prefixed with
        // clp_usid=.
        if (type == CHOOSE_CITY) {
            if (UserUtils.retrieveTokenUser().isEmpty()) {
                presenter.getLocationsList("clp_usid=".concat(UserUtils.retrieveTokenBasic()), 2, String.valueOf(department.getLocationId()));
            } else {
                presenter.getLocationsList("clp_usid=".concat(UserUtils.retrieveTokenUser()), 2, String.valueOf(department.getLocationId()));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means a host that does not implement SpinnerInterface fails with
        // ClassCastException on attach.
        listener = (SpinnerInterface) context;
    }

    /**
     * Each extra is assigned only when present, so missing ones leave their fields null; a missing
     * TYPE_EXTRA reads as 0, which matches no mode.
     */
    private void getExtras() {
        Bundle bundle = getArguments();

        if (bundle.getSerializable(CATEGORIES_EXTRA) != null) {
            categories = (ArrayList<AdCategories>) bundle.getSerializable(CATEGORIES_EXTRA);
        }
        if (bundle.getSerializable(LOCATION_EXTRA) != null) {
            locations = (ArrayList<Location>) bundle.getSerializable(LOCATION_EXTRA);
        }
        if (bundle.getSerializable(DEPARTMENT_EXTRA) != null) {
            department = (Location) bundle.getSerializable(DEPARTMENT_EXTRA);
        }
        type = bundle.getInt(TYPE_EXTRA);
    }

    private void initRecyclerView() {
        if (type == CHOOSE_CATEGORY || type == CHOOSE_SUB_CATEGORY) {
            // The root holds this fragment as its value, and top-level categories hang below it at
            // level 0.
            root1 = addCategoryNodes(categories, 0, new TreeNode(this));
            treeView = new TreeView(root1, getActivity(), new MyNodeViewFactory());
            View view = treeView.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view);
        } else if (type == CHOOSE_DEPARTMENT || type == CHOOSE_CITY) {
            // The adapter gets the current locations and this fragment as its row-click listener,
            // whose callbacks then replace locations.
            locationListAdapter = new LocationListAdapter(getContext(), locations, this);
            expandList.setAdapter(locationListAdapter);
        }
    }


    @Override
    public void onCategoryParentClick(List<AdCategories> cat) {
        categories = cat;
    }

    /**
     * Builds the tree depth first. Each category becomes a node at the given level, and a
     * non-empty child list is added under it at level + 1 before the node joins root. For example,
     * a parent with two children gives one level-0 node holding two level-1 nodes. A category
     * whose isParentCheck is true starts selected. Returns the root passed in.
     */
    private TreeNode addCategoryNodes(List<AdCategories> categories, int level, TreeNode root) {
        for (int i = 0; i < categories.size(); i++) {
            TreeNode node = new TreeNode(categories.get(i));
            node.setLevel(level);
            if (categories.get(i).isParentCheck())
                node.setSelected(true);
            if (categories.get(i).getChilds() != null) {
                if (!categories.get(i).getChilds().isEmpty()) {
                    addCategoryNodes(categories.get(i).getChilds(), level + 1, node);
                }
            }
            root.addChild(node);
        }
        return root;
    }

    @Override
    public void showProgressBar(boolean state) {
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLocationParentClick(List<Location> locationList) {
        // Like the sub-location callback, this replaces the list that OK reports.
        locations = locationList;
    }

    @Override
    public void onSubLocationClick(List<Location> locationList) {
        locations = locationList;
    }

    @Override
    public void getCategoriesSuccess(AdCategories.ListAdsCategories adCategoriesList) {
        Log.e("getCategoriesSuccess", "getCategoriesSuccess");
    }

    @Override
    public void getCategoriesError(int code, String error) {
        Log.e("getCategoriesError", "getCategoriesError");
    }

    @Override
    public void getLocationsSuccess(Location.ListLocations listLocations) {
        // If the response arrives before onCreateDialog, the adapter is still null and the list is
        // only stored; initRecyclerView reads it later when the dialog is built.
        locations = listLocations.getLocationList();
        // When the dialog already shows its list, it is built again with the fetched cities.
        if (locationListAdapter != null) {
            initRecyclerView();
        }
    }

    @Override
    public void getLocationsAllSuccess(ArrayList<Location> listLocations) {
        // This stores the list without rebuilding the view, unlike getLocationsSuccess.
        locations = listLocations;
    }

    @Override
    public void getLocationsError(String error) {
        // The error appears as a snackbar anchored on the bound content layout.
        DialogHelper.topSnackBar(contentSpinnerFilter, error);
    }

    /**
     * The host activity implements this to receive the result of the OK button.
     */
    public interface SpinnerInterface {
        void onResultCategory(List<TreeNode> selectedNodes, List<AdCategories> categories);

        void onResultLocation(List<Location> locationList);
    }
}

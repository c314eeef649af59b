/*
 * Serves one picker list that shows either ad categories or locations, chosen by a type code fixed
 * at construction and compared against SpinnerActivity's CHOOSE_ constants. The category and
 * sub-category codes read adCategoriesList and report taps through onCategoryClick. The six
 * department and city codes read locationList and report through onLocationClick. The same code
 * decides whether each row shows its arrow: category and department codes show it, while
 * sub-category and city codes hide it. Any other type value yields zero rows. Either list can be
 * swapped later, which refreshes every row.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Location;

import static com.obroria.clasipar.ui.activities.spinner.SpinnerActivity.CHOOSE_CATEGORY;
import static com.obroria.clasipar.ui.activities.spinner.SpinnerActivity.CHOOSE_CITY;
import static com.obroria.clasipar.ui.activities.spinner.SpinnerActivity.CHOOSE_CITY_EDIT_PROFILE;
import static com.obroria.clasipar.ui.activities.spinner.SpinnerActivity.CHOOSE_CITY_REGISTER;
import static com.obroria.clasipar.ui.activities.spinner.SpinnerActivity.CHOOSE_DEPARTMENT;
import static com.obroria.clasipar.ui.activities.spinner.SpinnerActivity.CHOOSE_DEPARTMENT_EDIT_PROFILE;
import static com.obroria.clasipar.ui.activities.spinner.SpinnerActivity.CHOOSE_DEPARTMENT_REGISTER;
import static com.obroria.clasipar.ui.activities.spinner.SpinnerActivity.CHOOSE_SUB_CATEGORY;

import java.util.List;

public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.ViewHolder> {

    /**
     * Stays null in an adapter built with the location constructor unless setAdCategoriesList is
     * called; it is read only when type is a category code.
     */
    private List<AdCategories> adCategoriesList;
    /**
     * Stays null in an adapter built with the category constructor unless setLocationList is
     * called; it is read only when type is one of the six location codes.
     */
    private List<Location> locationList;
    // Types 1 and 2 list categories, types 3 to 8 list locations.
    private int type;
    private Context context;
    private OnRowSpinnerClick listener;

    public interface OnRowSpinnerClick {
        void onCategoryClick(AdCategories adCategories);

        void onLocationClick(Location location);
    }

    /**
     * Both constructors take a List, so they are told apart by the position of context and type:
     * (list, context, type, listener) here, and (list, type, context, listener) for categories.
     */
    public SpinnerAdapter(List<Location> locationList, Context context, int type, final OnRowSpinnerClick listener) {
        this.locationList = locationList;
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Category constructor; locationList is left null.
     */
    public SpinnerAdapter(List<AdCategories> adCategoriesList, int type, Context context, final OnRowSpinnerClick listener) {
        this.adCategoriesList = adCategoriesList;
        this.type = type;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both list kinds share one row layout; only the text and the arrow's visibility differ.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spinner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type groups tested here must match those in getItemCount and the click handler,
        // otherwise a count taken from one list could be used to index the other.
        if (type == CHOOSE_CATEGORY || type == CHOOSE_SUB_CATEGORY) {
            holder.txt.setText(adCategoriesList.get(position).getName());
        } else if (type == CHOOSE_DEPARTMENT || type == CHOOSE_CITY ||
                type == CHOOSE_DEPARTMENT_REGISTER || type == CHOOSE_CITY_REGISTER
                || type == CHOOSE_DEPARTMENT_EDIT_PROFILE || type == CHOOSE_CITY_EDIT_PROFILE) {
            holder.txt.setText(locationList.get(position).getLocationName());
        }
    }

    @Override
    public int getItemCount() {
        // Example: with CHOOSE_CITY and five locations the count is 5; with a type in neither
        // group the count is 0, so nothing is bound and neither list is read.
        return type == CHOOSE_CATEGORY || type == CHOOSE_SUB_CATEGORY ? adCategoriesList.size() :
                type == CHOOSE_DEPARTMENT || type == CHOOSE_CITY || type == CHOOSE_DEPARTMENT_REGISTER
                || type == CHOOSE_CITY_REGISTER || type == CHOOSE_DEPARTMENT_EDIT_PROFILE ||
                        type == CHOOSE_CITY_EDIT_PROFILE ? locationList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.img_arrow)
        ImageView imgArrow;
        @BindView(R.id.container)
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // init and setFonts run after binding because both use the bound views; type comes
            // from the adapter, so every holder of one adapter gets the same arrow visibility.
            init();
            setFonts();
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder with no position, because its row is being removed or the data just
                    // changed, ignores the tap rather than index the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is read from whichever list is current at tap time, at the
                    // holder's current position.
                    if (type == CHOOSE_CATEGORY || type == CHOOSE_SUB_CATEGORY) {
                        listener.onCategoryClick(adCategoriesList.get(getAdapterPosition()));
                    } else if (type == CHOOSE_DEPARTMENT || type == CHOOSE_CITY ||
                            type == CHOOSE_DEPARTMENT_REGISTER || type == CHOOSE_CITY_REGISTER
                            || type == CHOOSE_DEPARTMENT_EDIT_PROFILE || type == CHOOSE_CITY_EDIT_PROFILE) {
                        listener.onLocationClick(locationList.get(getAdapterPosition()));
                    }
                }
            });
        }

        private void setFonts() {
            txt.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
        }

        // Even types hide the arrow, odd types show it.
        private void init() {
            // For a type in neither group the arrow keeps the visibility given by the row layout.
            if (type == CHOOSE_CITY || type == CHOOSE_CITY_REGISTER ||
                    type == CHOOSE_CITY_EDIT_PROFILE || type == CHOOSE_SUB_CATEGORY) {
                // GONE rather than INVISIBLE, so the arrow takes no space in the row.
                imgArrow.setVisibility(View.GONE);
            } else if (type == CHOOSE_DEPARTMENT || type == CHOOSE_CATEGORY
                    || type == CHOOSE_DEPARTMENT_REGISTER || type == CHOOSE_DEPARTMENT_EDIT_PROFILE) {
                imgArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the location list and refreshes all rows; it affects the display only when type is
     * a location code.
     */
    public void setLocationList(List<Location> locationList) {
        this.locationList = locationList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the category list and refreshes all rows; it affects the display only when type is
     * a category code.
     */
    public void setAdCategoriesList(List<AdCategories> adCategoriesList) {
        this.adCategoriesList = adCategoriesList;
        notifyDataSetChanged();
    }

}

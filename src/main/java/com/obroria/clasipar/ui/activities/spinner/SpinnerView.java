/*
 * Callbacks through which results reach the category and location picker: loading state, a
 * category list or an error with its status code and message, and location lists or errors.
 */
package com.obroria.clasipar.ui.activities.spinner;

import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Location;

import java.util.ArrayList;

public interface SpinnerView {

    void showProgressBar(boolean start);

    void getCategoriesSuccess(AdCategories.ListAdsCategories adCategoriesList);

    void getCategoriesError(int code,String errorMessage);

    void getLocationsSuccess(Location.ListLocations locationList);

    void getLocationsAllSuccess(ArrayList<Location> locationList);

    void getLocationsError(String serverMessage);


}

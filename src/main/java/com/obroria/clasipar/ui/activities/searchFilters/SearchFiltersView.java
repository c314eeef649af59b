/*
 * Callbacks for a search filters screen, where each data request has a success method and an error
 * method that takes a numeric code and message. All taxonomies and category filters arrive as a
 * Filter, and taxonomy lists as TaxonomyPopulate lists. It also toggles progress and shows a
 * dialog.
 */
package com.obroria.clasipar.ui.activities.searchFilters;

import com.obroria.clasipar.model.Filter;
import com.obroria.clasipar.model.TaxonomyPopulate;

import java.util.List;

public interface SearchFiltersView {

    void showProgressBar(boolean option);

    void getAllTaxonomyListSuccess(Filter filter);

    void getAllTaxonomyListError(int code, String error);

    void getCategoryFilterSuccess(Filter filter);

    void getCategoryFilterError(int code, String error);

    void getTaxonomyListSuccess(List<TaxonomyPopulate> taxonomies);

    void getTaxonomyListError(int code, String error);

    void showDialog();

}

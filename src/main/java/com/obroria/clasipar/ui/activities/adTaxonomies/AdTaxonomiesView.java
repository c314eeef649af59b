/*
 * Screen callbacks for a taxonomy request: enabled state, loading indicator, empty result, and the
 * returned list or an error.
 */
package com.obroria.clasipar.ui.activities.adTaxonomies;

import com.obroria.clasipar.model.TaxonomyPopulate;

import java.util.List;

public interface AdTaxonomiesView {

    public void enableInputs(boolean enable);
    public void showProgressBar(boolean show);
    public void getTaxonomyListSuccess(List<TaxonomyPopulate> taxonomyList);
    public void getTaxonomyListError(int status, String message);
    public void emptyList(boolean show);
}

/*
 * Callbacks through which the search presenter reports loading state, list results, deletions and
 * errors back to the screen.
 */
package com.obroria.clasipar.ui.fragments.mySearchs;

import com.obroria.clasipar.model.MySearchs;

public interface MySearchView {
    void showProgressBar(boolean flag);

    void getMySearchsSuccess(MySearchs.ListMySearchs mySearchsList);

    void getMySearchsError(int code, String error);

    void deleteSearchSuccess();

    void deleteSearchError(int code, String error);

    void enableInputs(boolean flag);
}

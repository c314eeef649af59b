package com.obroria.clasipar.ui.fragments.mainClasipar;

import com.obroria.clasipar.model.AdCategories;

/**
 * Presenter callbacks; the implementing fragment must handle them even after its view is
 * destroyed.
 */
public interface MainClasiparView {

    //Muestra la barra de progreso
    void showProgressBar(boolean status);

    //Llena el recycler con las categorías traídas mediante el AdsPresenter
    void getAdsCategoriesSuccess(AdCategories.ListAdsCategories adsCategoriesList);

    //Si ocurre un error se pueden controlar de acuerdo al código
    void getAdsCategoriesError(int code, String error);
}

/*
 * Binds the search-filters screen's views to the activity's fields and attaches click handlers to
 * seven of them, then returns an unbinder that undoes both. bind looks up each required view by id
 * and casts it into the matching field on the target. For each clickable view it records the view
 * in the unbinder and sets a DebouncingOnClickListener that forwards to onClickApply, onClick,
 * onClickPrice or onClickErase. unbind can run only once after bind: it removes the listeners
 * through the recorded views and nulls every field, and a second call throws
 * IllegalStateException.
 */
package com.obroria.clasipar.ui.activities.searchFilters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obroria.clasipar.R;

/**
 * Works for SearchFiltersActivity or a subclass; T lets the binder write the activity's
 * package-visible fields directly.
 */
public class SearchFiltersActivity$$ViewBinder<T extends SearchFiltersActivity> implements ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the given description if the id
   * is absent from source. castView then checks the view against the field's type before it is
   * assigned. The description strings only feed those failure messages, and the lookups follow the
   * same order the unbinder later clears them in.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded in it as soon as its listener is set;
    // createUnbinder is the hook a subclass can override to return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pricebtn, "field 'pricebtn'");
    target.pricebtn = finder.castView(view, R.id.pricebtn, "field 'pricebtn'");
    view = finder.findRequiredView(source, R.id.apply_filter, "field 'applyFilter' and method 'onClickApply'");
    target.applyFilter = finder.castView(view, R.id.apply_filter, "field 'applyFilter'");
    // Kept in the unbinder because unbind removes listeners through these references, while it
    // sets the target's fields to null.
    unbinder.applyFilterView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step posted after the first one, so a double tap does not run onClickApply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickApply();
      }
    });
    view = finder.findRequiredView(source, R.id.category_spinner, "field 'categorySpinner'");
    target.categorySpinner = finder.castView(view, R.id.category_spinner, "field 'categorySpinner'");
    view = finder.findRequiredView(source, R.id.department_layout, "field 'departmentLayout' and method 'onClick'");
    target.departmentLayout = finder.castView(view, R.id.department_layout, "field 'departmentLayout'");
    unbinder.departmentLayoutView = view;
    // The department, category, mode type and mode layouts all call the single
    // target.onClick(View), which tells them apart by view id, so the clicked view is passed
    // through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'onClick'");
    target.categoryLayout = finder.castView(view, R.id.category_layout, "field 'categoryLayout'");
    unbinder.categoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.mode_type_layout, "field 'modeTypeLayout' and method 'onClick'");
    target.modeTypeLayout = finder.castView(view, R.id.mode_type_layout, "field 'modeTypeLayout'");
    unbinder.modeTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mode_type_txt_value, "field 'mode_type_value'");
    target.mode_type_value = finder.castView(view, R.id.mode_type_txt_value, "field 'mode_type_value'");
    view = finder.findRequiredView(source, R.id.mode_label_txt_value, "field 'mode_value'");
    target.mode_value = finder.castView(view, R.id.mode_label_txt_value, "field 'mode_value'");
    view = finder.findRequiredView(source, R.id.mode_layout, "field 'modeLayout' and method 'onClick'");
    target.modeLayout = finder.castView(view, R.id.mode_layout, "field 'modeLayout'");
    unbinder.modeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.price_layout, "field 'priceLayout' and method 'onClickPrice'");
    target.priceLayout = finder.castView(view, R.id.price_layout, "field 'priceLayout'");
    unbinder.priceLayoutView = view;
    // The price card, like the apply and erase buttons, calls a handler that takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.table_layout_spinners, "field 'tableLayoutSpinners'");
    target.tableLayoutSpinners = finder.castView(view, R.id.table_layout_spinners, "field 'tableLayoutSpinners'");
    view = finder.findRequiredView(source, R.id.resultLabel, "field 'resultLabel'");
    target.resultLabel = finder.castView(view, R.id.resultLabel, "field 'resultLabel'");
    view = finder.findRequiredView(source, R.id.categoryLabel, "field 'categoryLabel'");
    target.categoryLabel = finder.castView(view, R.id.categoryLabel, "field 'categoryLabel'");
    view = finder.findRequiredView(source, R.id.btnEraseFilter, "field 'btnEraseFilter' and method 'onClickErase'");
    target.btnEraseFilter = finder.castView(view, R.id.btnEraseFilter, "field 'btnEraseFilter'");
    unbinder.btnEraseFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickErase();
      }
    });
    view = finder.findRequiredView(source, R.id.modeTypeLabel, "field 'modeTypeLabel'");
    target.modeTypeLabel = finder.castView(view, R.id.modeTypeLabel, "field 'modeTypeLabel'");
    view = finder.findRequiredView(source, R.id.modeLabel, "field 'modeLabel'");
    target.modeLabel = finder.castView(view, R.id.modeLabel, "field 'modeLabel'");
    view = finder.findRequiredView(source, R.id.taxonomyRecyclerView, "field 'taxonomyRecyclerView'");
    target.taxonomyRecyclerView = finder.castView(view, R.id.taxonomyRecyclerView, "field 'taxonomyRecyclerView'");
    view = finder.findRequiredView(source, R.id.filtersLayout, "field 'filtersLayout'");
    target.filtersLayout = finder.castView(view, R.id.filtersLayout, "field 'filtersLayout'");
    view = finder.findRequiredView(source, R.id.locationLabel, "field 'locationLabel'");
    target.locationLabel = finder.castView(view, R.id.locationLabel, "field 'locationLabel'");
    view = finder.findRequiredView(source, R.id.priceLabel, "field 'priceLabel'");
    target.priceLabel = finder.castView(view, R.id.priceLabel, "field 'priceLabel'");
    view = finder.findRequiredView(source, R.id.categoryLabelSelect, "field 'categoryLabelSelect'");
    target.categoryLabelSelect = finder.castView(view, R.id.categoryLabelSelect, "field 'categoryLabelSelect'");
    view = finder.findRequiredView(source, R.id.department_spinner, "field 'departmentSpinner'");
    target.departmentSpinner = finder.castView(view, R.id.department_spinner, "field 'departmentSpinner'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.price_img_arrow, "field 'price_arrow'");
    target.price_arrow = finder.castView(view, R.id.price_img_arrow, "field 'price_arrow'");
    // The caller keeps this unbinder, and it holds on to the target until unbind is called.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the seven views that were given click listeners, so unbinding can undo
   * exactly what bind set up.
   */
  protected static class InnerUnbinder<T extends SearchFiltersActivity> implements Unbinder {
    /**
     * Set to null by the first unbind; a null target is how a repeated unbind is detected.
     */
    private T target;

    View btnEraseFilterView;
    View modeTypeLayoutView;
    View modeLayoutView;
    View categoryLayoutView;
    View departmentLayoutView;
    View priceLayoutView;
    View applyFilterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second or later call throws instead of clearing an already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing goes through the overridable overload while the target is still held, and the
      // reference is dropped only afterwards.
      unbind(target);
      target = null;
    }

    /**
     * Removes each recorded listener and sets every bound field on the target to null, in the same
     * order bind assigned them. The view fields of this unbinder are not cleared, so it keeps
     * referencing those views.
     */
    protected void unbind(T target) {
      target.pricebtn = null;
      applyFilterView.setOnClickListener(null);
      target.applyFilter = null;
      target.categorySpinner = null;
      departmentLayoutView.setOnClickListener(null);
      target.departmentLayout = null;
      categoryLayoutView.setOnClickListener(null);
      target.categoryLayout = null;
      target.toolbar = null;
      modeTypeLayoutView.setOnClickListener(null);
      target.modeTypeLayout = null;
      target.mode_type_value = null;
      target.mode_value = null;
      modeLayoutView.setOnClickListener(null);
      target.modeLayout = null;
      priceLayoutView.setOnClickListener(null);
      target.priceLayout = null;
      target.tableLayoutSpinners = null;
      target.resultLabel = null;
      target.categoryLabel = null;
      btnEraseFilterView.setOnClickListener(null);
      target.btnEraseFilter = null;
      target.modeTypeLabel = null;
      target.modeLabel = null;
      target.taxonomyRecyclerView = null;
      target.filtersLayout = null;
      target.locationLabel = null;
      target.priceLabel = null;
      target.categoryLabelSelect = null;
      target.departmentSpinner = null;
      target.progressBar = null;
      target.price_arrow = null;
    }
  }
}

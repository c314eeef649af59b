/*
 * Drives the search filters screen end to end. vehicles opens the first home category's list,
 * openFilters starts SearchFiltersActivity from the list's menu and keeps the for-result request,
 * and apply clicks apply and delivers the result back through that request. Between those calls,
 * static helpers work the dialogs that the filters open: choose for option lists, pickerDialog for
 * the category tree and location pickers, range for two-value inputs and taxonomy for the
 * characteristic cards. The tests then read the toolbar's result count and the listed texts to see
 * whether the filters narrowed or widened the list.
 */
package com.obroria.clasipar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.activities.searchFilters.SearchFiltersActivity;
import com.obroria.clasipar.ui.activities.spinnerFilter.SpinnerFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    /** Home, tap the first category (Vehículos): its search list. */
    static SearchClasiparActivity vehicles() throws Exception {
        // A guest launch; the first category card is taken to be Vehículos, and later assertions
        // rely on that.
        MainActivity main = AppRunner.launchToHome(null, null);
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.recycler_categories);
        AppRunner.waitUntil(() -> categories.getChildCount() > 0);
        categories.getChildAt(0).findViewById(R.id.container).performClick();
        SearchClasiparActivity search = (SearchClasiparActivity) AppRunner.follow(main);
        // The toolbar title holds the result count only once the list has loaded, and count needs
        // that number.
        AppRunner.waitUntil(() -> AppRunner.toolbarTitle(search).length() > 0);
        return search;
    }

    /** The count of results in the toolbar. */
    static int count(SearchClasiparActivity search) {
        // Strips every non-digit, so Resultados (12) gives 12; an empty title would throw
        // NumberFormatException, which is why vehicles waits for a non-empty one.
        return Integer.parseInt(AppRunner.toolbarTitle(search).replaceAll("\\D", ""));
    }

    /**
     * The for-result request from the latest openFilters call; apply routes the result through it,
     * so openFilters must come first, and each new call replaces it.
     */
    private ShadowActivity.IntentForResult request;

    SearchFiltersActivity openFilters(SearchClasiparActivity search) {
        search.onOptionsItemSelected(new RoboMenuItem(R.id.search_clasipar_filter));
        request = shadowOf(search).getNextStartedActivityForResult();
        // The intent is started directly rather than by the list activity, so its result has to be
        // handed back by hand in apply.
        SearchFiltersActivity filters = (SearchFiltersActivity) AppRunner.start(request.intent);
        loaded(filters);
        return filters;
    }

    static void loaded(SearchFiltersActivity filters) {
        // Both must hold before the screen is used: the category row enabled and the progress bar
        // not showing.
        AppRunner.waitUntil(() -> filters.findViewById(R.id.category_layout).isEnabled()
                && filters.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
    }

    /** Apply, and hand the result back to the search list, which reloads. */
    void apply(SearchClasiparActivity search, SearchFiltersActivity filters) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        filters.findViewById(R.id.apply_filter).performClick();
        // Apply must finish the screen at once; receiveResult then gives its result intent to the
        // list as RESULT_OK.
        assertTrue(filters.isFinishing());
        shadowOf(search).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        // The list counts as reloaded when its progress bar stops showing.
        AppRunner.waitUntil(() -> search.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
    }

    static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        // The latest dialog is cast to the support AlertDialog, so any other kind of dialog here
        // throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Ticks the option of the latest dialog (radio or check box) and presses OK. */
    static void choose(String option) {
        AlertDialog d = dialog();
        // findText locates the view showing the option label in the dialog's view tree, and
        // clicking it ticks the radio or check box.
        AppRunner.findText(d.getWindow().getDecorView(), option).performClick();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static AlertDialog pickerDialog(SearchFiltersActivity filters) {
        ShadowLooper.idleMainLooper();
        // The pickers are SpinnerFilterActivity dialog fragments; the first one found among the
        // screen's fragments supplies its dialog.
        for (Fragment f : filters.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpinnerFilterActivity) {
                return (AlertDialog) ((SpinnerFilterActivity) f).getDialog();
            }
        }
        throw new AssertionError("no picker");
    }

    /** The list row that holds view. */
    static View row(View view) {
        // Climbs parents until the parent is a RecyclerView, so the returned view is the row
        // itself, which carries the click handling the tests need.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void taxonomy(SearchFiltersActivity filters, String label) {
        RecyclerView tags = (RecyclerView) filters.findViewById(R.id.taxonomyRecyclerView);
        // The characteristic cards load after the category changes, so the label is awaited before
        // its card is clicked.
        AppRunner.waitUntil(() -> AppRunner.findText(tags, label) != null);
        row(AppRunner.findText(tags, label)).findViewById(R.id.card_view).performClick();
    }

    static void range(String from, String to) {
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.input_1)).setText(from);
        ((EditText) d.findViewById(R.id.input_2)).setText(to);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Checks Vehículos › Autos in the category tree. */
    static void autos(SearchFiltersActivity filters) {
        filters.findViewById(R.id.category_layout).performClick();
        // Clicking the Vehículos row expands it; its children appear later, hence the wait before
        // Autos is ticked.
        AlertDialog tree = pickerDialog(filters);
        row(AppRunner.findText(tree.getWindow().getDecorView(), "Vehículos")).performClick();
        AppRunner.waitUntil(() -> AppRunner.findText(tree.getWindow().getDecorView(), "Autos") != null);
        row(AppRunner.findText(tree.getWindow().getDecorView(), "Autos")).findViewById(R.id.checkBox).performClick();
        tree.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Changing the category reloads the screen's data, so the helper waits until the screen is
        // ready again.
        loaded(filters);
    }

    /** Checks the first department, Capital (its city Asunción). */
    static void capital(SearchFiltersActivity filters) {
        filters.findViewById(R.id.department_layout).performClick();
        AlertDialog places = pickerDialog(filters);
        ExpandableListView groups = (ExpandableListView) places.findViewById(R.id.lvExp);
        // The department groups load asynchronously; the first group's parent check box ticks the
        // whole department.
        AppRunner.waitUntil(() -> groups.getChildCount() > 0);
        groups.getChildAt(0).findViewById(R.id.check_parent_item).performClick();
        places.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Mode type, mode, a category of the tree, taxonomies (a dependent one; a reversed year range is refused) and a location narrow the list. */
    @Test
    public void filtersNarrowTheList() throws Exception {
        SearchClasiparActivity search = vehicles();
        // At least two vehicle ads are needed for the later narrowing down to one result to show
        // anything.
        assertTrue(AppRunner.toolbarTitle(search), count(search) >= 2);

        SearchFiltersActivity filters = openFilters(search);
        filters.findViewById(R.id.mode_type_layout).performClick();
        // Picking a mode type reloads the screen, so loaded is awaited before the mode list opens.
        choose("Venta");
        loaded(filters);
        filters.findViewById(R.id.mode_layout).performClick();
        choose("Vendo");

        autos(filters);
        assertEquals("Autos", ((TextView) filters.findViewById(R.id.category_spinner)).getText().toString());

        taxonomy(filters, "Marca");
        choose("Toyota");
        taxonomy(filters, "Modelo");
        // Modelo depends on the Marca chosen before it: Corolla must be offered and Gol must not,
        // after Toyota was picked.
        AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && AppRunner.findText(dialog().getWindow().getDecorView(), "Corolla") != null);
        assertTrue(AppRunner.findText(dialog().getWindow().getDecorView(), "Gol") == null);
        choose("Corolla");
        taxonomy(filters, "Año");
        // A range whose start is after its end is refused with valid_range, and the card is opened
        // again to enter a valid one.
        range("2020", "2010");
        assertTrue(AppRunner.texts(filters).contains(filters.getString(R.string.valid_range)));
        taxonomy(filters, "Año");
        range("2010", "2016");
        // The cards show the chosen values, with the year range written as start - end.
        String tags = AppRunner.texts(filters.findViewById(R.id.taxonomyRecyclerView));
        assertTrue(tags, tags.contains("Toyota") && tags.contains("Corolla") && tags.contains("2010 - 2016"));

        capital(filters);
        // Ticking the Capital group shows its city in the department row.
        assertEquals("Asunción", ((TextView) filters.findViewById(R.id.department_spinner)).getText().toString());

        apply(search, filters);
        // All the filters together leave exactly one result.
        assertEquals("Resultados (1)", AppRunner.toolbarTitle(search));
        String shown = AppRunner.texts(SearchListTest.list(search));
        assertTrue(shown, shown.contains("Toyota Corolla") && !shown.contains("Amarok"));
    }

    /** Opens the price dialog and taps the middle of its bar, which moves the nearer thumb there. */
    static AlertDialog halvedPrice(SearchFiltersActivity filters) {
        filters.findViewById(R.id.price_layout).performClick();
        AlertDialog price = dialog();
        CrystalRangeSeekbar bar = (CrystalRangeSeekbar) price.findViewById(R.id.rangeSeekbar1);
        AppRunner.waitUntil(() -> bar.getWidth() > 0);
        // Both events carry the same time, so the bar sees an instant tap at its centre point,
        // half its width and half its height.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        return price;
    }

    /** Pickers confirmed with nothing ticked leave the category and the location unchosen, and the filters open again. */
    @Test
    public void emptyPicksLeaveCategoryAndLocationUnchosen() throws Exception {
        SearchClasiparActivity search = vehicles();
        SearchFiltersActivity filters = openFilters(search);
        filters.findViewById(R.id.category_layout).performClick();
        // OK with nothing ticked leaves the row on its Seleccione placeholder.
        pickerDialog(filters).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        loaded(filters);
        assertEquals("Seleccione", ((TextView) filters.findViewById(R.id.category_spinner)).getText().toString());
        filters.findViewById(R.id.department_layout).performClick();
        pickerDialog(filters).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Seleccione", ((TextView) filters.findViewById(R.id.department_spinner)).getText().toString());
        // After applying, a reopened screen must still show no category, so an empty pick is not
        // kept as a choice.
        apply(search, filters);
        filters = openFilters(search);
        assertEquals("Seleccione", ((TextView) filters.findViewById(R.id.category_spinner)).getText().toString());
    }

    /** With a third-level category ticked, a dependent characteristic offers the options of the chosen one. */
    @Test
    public void dependentTagFollowsADeeperCategory() throws Exception {
        SearchFiltersActivity filters = openFilters(vehicles());
        filters.findViewById(R.id.category_layout).performClick();
        AlertDialog tree = pickerDialog(filters);
        row(AppRunner.findText(tree.getWindow().getDecorView(), "Vehículos")).performClick();
        AppRunner.waitUntil(() -> AppRunner.findText(tree.getWindow().getDecorView(), "Autos") != null);
        // Here Autos is expanded rather than ticked, to reach the third level of the tree.
        row(AppRunner.findText(tree.getWindow().getDecorView(), "Autos")).performClick();
        AppRunner.waitUntil(() -> AppRunner.findText(tree.getWindow().getDecorView(), "Sedanes") != null);
        row(AppRunner.findText(tree.getWindow().getDecorView(), "Sedanes")).findViewById(R.id.checkBox).performClick();
        tree.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        loaded(filters);
        assertEquals("Sedanes", ((TextView) filters.findViewById(R.id.category_spinner)).getText().toString());
        taxonomy(filters, "Marca");
        choose("Toyota");
        taxonomy(filters, "Modelo");
        // The same dependency check as in filtersNarrowTheList, now through a deeper category.
        AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && AppRunner.findText(dialog().getWindow().getDecorView(), "Corolla") != null);
        assertTrue(AppRunner.findText(dialog().getWindow().getDecorView(), "Gol") == null);
    }

    /** A price range narrows the list, and clearing the filters (a category too) widens it again; a cancelled range is not applied. */
    @Test
    public void priceNarrowsAndClearingWidens() throws Exception {
        SearchClasiparActivity search = vehicles();
        int vehicles = count(search);
        SearchFiltersActivity filters = openFilters(search);
        // Cancel discards the moved thumb, so applying leaves the count unchanged.
        halvedPrice(filters).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        apply(search, filters);
        assertEquals(vehicles, count(search));

        filters = openFilters(search);
        halvedPrice(filters).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String range = ((TextView) filters.findViewById(R.id.pricebtn)).getText().toString();
        // The lower end stays at 0 while the upper end has moved away from the untouched maximum.
        assertTrue(range, range.startsWith("0 - ") && !range.endsWith("210.000.000"));
        apply(search, filters);
        assertTrue(AppRunner.toolbarTitle(search), count(search) < vehicles);
        String shown = AppRunner.texts(SearchListTest.list(search));
        assertTrue(shown, !shown.contains("Amarok"));

        filters = openFilters(search);
        // Reopening shows the range applied before, so the applied filters come back into a newly
        // opened screen.
        assertEquals(range, ((TextView) filters.findViewById(R.id.pricebtn)).getText().toString());
        autos(filters);
        // Erasing clears every filter, including the Autos category just ticked, so the result
        // goes beyond the starting category's count.
        filters.findViewById(R.id.btnEraseFilter).performClick();
        apply(search, filters);
        assertTrue(AppRunner.toolbarTitle(search), count(search) > vehicles);
    }
}

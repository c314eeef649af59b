/*
 * Covers saving a search from SearchClasiparActivity and reopening it from the My searches list.
 * The search helper launches home, submits the text in the search box and follows into the started
 * search activity. It keeps the MainActivity in a field so a test can later use its drawer. save
 * picks the save menu item, types the name into the dialog's text field, confirms and idles the
 * looper. Ads are seeded through StandIn calls before the UI is driven, and the filter steps reuse
 * FiltersTest's helpers.
 */
package com.obroria.clasipar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.activities.searchFilters.SearchFiltersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveSearchTest {

    /**
     * Each call to search overwrites this field, so it always holds the home activity of the most
     * recent launch.
     */
    private MainActivity main;

    SearchClasiparActivity search(String email, String password, String text) throws Exception {
        main = AppRunner.launchToHome(email, password);
        AppRunner.searchView(main).setQuery(text, true);
        SearchClasiparActivity search = (SearchClasiparActivity) AppRunner.follow(main);
        // The toolbar title is filled in only once the results arrive, so a non-empty title marks
        // the search as loaded.
        AppRunner.waitUntil(() -> AppRunner.toolbarTitle(search).length() > 0);
        return search;
    }

    /**
     * Depth-first walk that visits children in index order and returns the first EditText found,
     * or null if the tree has none. This lets save reach the dialog's field without knowing its
     * id.
     */
    static EditText editText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void save(SearchClasiparActivity search, String name) {
        search.onOptionsItemSelected(new RoboMenuItem(R.id.search_clasipar_save));
        AlertDialog d = FiltersTest.dialog();
        editText(d.getWindow().getDecorView()).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted to the main looper, so whatever the positive button triggered has
        // been processed before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** A user saves a filtered search under a name; My searches lists it and opens it with the same results. */
    @Test
    public void savedSearchShowsInMySearches() throws Exception {
        String email = StandIn.newUser("clave123", null, null, null, null);
        String token = StandIn.login(email, "clave123");
        // Autos "zafiro": Toyota in Asunción, Toyota elsewhere, Volkswagen in Asunción
        for (String place : new String[]{"21,1001", "41,1001", "21,1002"}) {
            // Each place string is "location,tag": index 0 goes into location_id and index 1 into
            // ad_tags. For example, "41,1001" gives location 41 with tag 1001.
            StandIn.callChecked("POST", "ads", token, "{\"category_id\":211,\"location_id\":" + place.split(",")[0]
                    + ",\"currency_id\":1,\"ad_title\":\"Auto zafiro\",\"ad_tags\":[" + place.split(",")[1]
                    + "],\"ad_metadata\":{\"ad_supplier\":\"Particular\"}}");
        }
        SearchClasiparActivity search = search(email, "clave123", "zafiro");
        // Before any filter is applied, all three seeded ads match the word.
        assertEquals("Resultados (3)", AppRunner.toolbarTitle(search));
        FiltersTest steps = new FiltersTest();
        SearchFiltersActivity filters = steps.openFilters(search);
        FiltersTest.autos(filters);
        FiltersTest.taxonomy(filters, "Marca");
        FiltersTest.choose("Toyota");
        FiltersTest.capital(filters);
        steps.apply(search, filters);
        // The brand filter and the location filter together leave one of the three ads.
        assertEquals("Resultados (1)", AppRunner.toolbarTitle(search));
        save(search, "Zafiros en Asunción");
        AppRunner.waitUntil(() -> "Búsqueda guardada".equals(ShadowToast.getTextOfLatestToast()));

        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_searchs));
        AppRunner.waitUntil(() -> main.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView saved = (RecyclerView) main.findViewById(R.id.recyclerView);
        assertTrue(AppRunner.texts(saved).contains("Zafiros en Asunción"));

        // The click goes to the container view of the row that holds the saved name.
        FiltersTest.row(AppRunner.findText(saved, "Zafiros en Asunción")).findViewById(R.id.container).performClick();
        SearchClasiparActivity again = (SearchClasiparActivity) AppRunner.follow(main);
        AppRunner.waitUntil(() -> AppRunner.toolbarTitle(again).length() > 0);
        // A reopened search that restored only the text would show three results, so this count
        // proves the filters were saved too.
        assertEquals("Resultados (1)", AppRunner.toolbarTitle(again));
    }

    /** A nameless search is refused, and a guest is told to sign in. */
    @Test
    public void saveNeedsANameAndAUser() throws Exception {
        SearchClasiparActivity search = search(null, null, "toyota");
        // A name made only of spaces counts as empty and must bring up the input_error text.
        save(search, "  ");
        assertTrue(AppRunner.texts(search).contains(search.getString(R.string.input_error)));
        save(search, "Mi búsqueda");
        // With a valid name, the guest reaches the login requirement. That message arrives
        // asynchronously, hence the wait.
        AppRunner.waitUntil(() -> AppRunner.texts(search).contains(search.getString(R.string.login_required)));
    }
}

/*
 * Checks the result list of SearchClasiparActivity: paging, switching between layouts, opening an
 * ad, and the no-match case. publish seeds ads through StandIn under a newly registered seller and
 * returns one list holding the token followed by the ad ids. unpublish takes that same list back
 * to delete the ads. The paging test therefore wraps its work in try/finally. Searches run as a
 * guest through SaveSearchTest's search helper.
 */
package com.obroria.clasipar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchListTest {

    static RecyclerView list(SearchClasiparActivity search) {
        return (RecyclerView) search.findViewById(R.id.recycler_view);
    }

    /** Registers a fresh seller and publishes count ads in Computadoras whose titles hold word; returns its token and the ads' ids. */
    static List<String> publish(String word, int count) throws Exception {
        // A fresh user is created and logged in at once; only the session token is kept.
        String token = StandIn.login(StandIn.newUser("clave123", null, null, null, null), "clave123");
        List<String> ids = new ArrayList<>();
        // The token sits at index 0 so that a single list carries everything unpublish needs.
        ids.add(token);
        for (int i = 1; i <= count; i++) {
            // Ad i gets the title "word i" and the value 1000*i. For a count of 30, the titles run
            // from "Zapagina 1" to "Zapagina 30" and the values from 1000 to 30000.
            ids.add(StandIn.call("POST", "ads", token, "{\"category_id\":42,\"location_id\":21,\"currency_id\":1,\"ad_value\":" + (1000 * i)
                    + ",\"ad_title\":\"" + word + " " + i + "\",\"ad_metadata\":{\"ad_supplier\":\"Particular\"}}").get("ad_id").getAsString());
        }
        return ids;
    }

    /** Deletes what publish made; ids as publish returned them (the token first). */
    static void unpublish(List<String> ids) throws Exception {
        // subList(1, size) skips the token. A list holding only the token deletes nothing.
        for (String id : ids.subList(1, ids.size())) {
            StandIn.call("DELETE", "ads/" + id, ids.get(0), null);
        }
    }

    /** A text search lists 24 ads a page, the next page as the list reaches its end, in three views. */
    @Test
    public void textSearchPagesAndSwitchesViews() throws Exception {
        List<String> made = publish("Zapagina", 30);
        try {
            SearchClasiparActivity search = new SaveSearchTest().search(null, null, "zapagina");
            RecyclerView list = list(search);
            assertEquals("Resultados (30)", AppRunner.toolbarTitle(search));
            // The first page holds 24 of the 30 ads, and it already shows title 30, so the list
            // runs from ad 30 down.
            assertEquals(24, list.getAdapter().getItemCount());
            assertTrue(AppRunner.texts(list), AppRunner.texts(list).contains("Zapagina 30"));

            list.scrollToPosition(23);
            // Scrolling near the end triggers the next page. scrollBy runs on every poll so the
            // scroll keeps firing until the count reaches 30, which is 24 plus the remaining 6.
            AppRunner.waitUntil(() -> { list.scrollBy(0, 50); return list.getAdapter().getItemCount() == 30; });
            list.scrollToPosition(29);
            // The trailing newline stops "Zapagina 1" from matching the start of "Zapagina 10"
            // through "Zapagina 19".
            AppRunner.waitUntil(() -> AppRunner.texts(list).contains("Zapagina 1\n"));

            search.onOptionsItemSelected(new RoboMenuItem(R.id.search_clasipar_grid));
            assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
            // Switching to the grid keeps all 30 loaded items instead of reloading the first page
            // of 24.
            assertEquals(30, list.getAdapter().getItemCount());
            search.onOptionsItemSelected(new RoboMenuItem(R.id.search_clasipar_full));
            assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
            // After switching back, the rows are laid out again, so the wait comes before their
            // texts are read.
            AppRunner.waitUntil(() -> list.getChildCount() > 0);
            assertTrue(AppRunner.texts(list).contains("Zapagina 30"));

            list.getChildAt(0).findViewById(R.id.container).performClick();
            assertEquals(DetailAdActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so the 30 ads never linger into later searches
            // for the same word.
            unpublish(made);
        }
    }

    /** A search that nothing matches says so. */
    @Test
    public void noMatchSaysSo() throws Exception {
        // A word that no seeded ad contains.
        SearchClasiparActivity search = new SaveSearchTest().search(null, null, "ningunanuncioasi");
        assertEquals("Resultados (0)", AppRunner.toolbarTitle(search));
        // Both the txt_no_ads view's visibility and its message text are checked.
        assertEquals(View.VISIBLE, search.findViewById(R.id.txt_no_ads).getVisibility());
        assertTrue(AppRunner.texts(search).contains(search.getString(R.string.no_ads_criteria_message)));
    }
}

package com.obroria.clasipar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchListTest {

    static SearchClasiparActivity searchFromHome(String text) throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(text, true);
        SearchClasiparActivity search = (SearchClasiparActivity) AppRunner.follow(main);
        TextView title = (TextView) search.findViewById(R.id.toolbar_title);
        AppRunner.waitUntil(() -> title.getText().length() > 0);
        return search;
    }

    static RecyclerView list(SearchClasiparActivity search) {
        return (RecyclerView) search.findViewById(R.id.recycler_view);
    }

    static String title(SearchClasiparActivity search) {
        return ((TextView) search.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** A text search lists 24 ads a page, the next page as the list reaches its end, in three views. */
    @Test
    public void textSearchPagesAndSwitchesViews() throws Exception {
        AppRunner.startServer();
        List<String> made = StandIn.publish("Zapagina", 30);
        try {
            SearchClasiparActivity search = searchFromHome("zapagina");
            RecyclerView list = list(search);
            assertEquals("Resultados (30)", title(search));
            assertEquals(24, list.getAdapter().getItemCount());
            assertTrue(AppRunner.texts(list), AppRunner.texts(list).contains("Zapagina 30"));

            list.scrollToPosition(23);
            AppRunner.waitUntil(() -> { list.scrollBy(0, 50); return list.getAdapter().getItemCount() == 30; });
            list.scrollToPosition(29);
            AppRunner.waitUntil(() -> AppRunner.texts(list).contains("Zapagina 1\n"));

            search.onOptionsItemSelected(new RoboMenuItem(R.id.search_clasipar_grid));
            assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
            assertEquals(30, list.getAdapter().getItemCount());
            search.onOptionsItemSelected(new RoboMenuItem(R.id.search_clasipar_full));
            assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
            AppRunner.waitUntil(() -> list.getChildCount() > 0);
            assertTrue(AppRunner.texts(list).contains("Zapagina 30"));

            list.getChildAt(0).findViewById(R.id.container).performClick();
            assertEquals(DetailAdActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        } finally {
            StandIn.unpublish(made);
        }
    }

    /** A search that nothing matches says so. */
    @Test
    public void noMatchSaysSo() throws Exception {
        SearchClasiparActivity search = searchFromHome("ningunanuncioasi");
        assertEquals("Resultados (0)", title(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.txt_no_ads).getVisibility());
        assertTrue(AppRunner.texts(search.getWindow().getDecorView()).contains(search.getString(R.string.no_ads_criteria_message)));
    }
}

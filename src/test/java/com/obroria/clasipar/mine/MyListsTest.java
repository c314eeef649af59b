/*
 * Tests the favourites and saved-search screens reached from the drawer, and the empty message of
 * each of the user's lists, reusing open, menu and row from MyAdsTest. Data is seeded through
 * Seed, often with one user owning ads and another favouriting or searching, and results are
 * checked both on screen and through Seed.call against the server.
 */
package com.obroria.clasipar.mine;

import static com.obroria.clasipar.mine.MyAdsTest.menu;
import static com.obroria.clasipar.mine.MyAdsTest.open;
import static com.obroria.clasipar.mine.MyAdsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Favourites and saved searches (from the drawer), and the empty message of each of the user's
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * A second user favourites two ads of the owner, then searches, opens and removes them.
     */
    @Test
    public void favouritesListSearchOpenAndRemove() throws Exception {
        Seed owner = Seed.user();
        int lamp = owner.ad("Lámpara de pie vintage");
        int sofa = owner.ad("Sofá de tres cuerpos");
        Seed user = Seed.user();
        user.favorite(lamp);
        user.favorite(sofa);
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView list = open(main, R.id.nav_favorites, R.id.myFavoritesLayout, R.id.recycler_view, 2);
        assertEquals("Mis Favoritos (2)", AppRunner.toolbarTitle(main));

        AppRunner.searchView(main).setQuery("Sofá", true);
        // The wait also needs "Lámpara" gone from the rows, so the shown rows match the filtered
        // adapter and not only its count.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 1 && !AppRunner.texts(list).contains("Lámpara"));
        AppRunner.searchView(main).findViewById(R.id.search_close_btn).performClick();
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // opening one shows its detail; the list is the same when coming back
        row(list, "Lámpara de pie vintage").findViewById(R.id.card_view).performClick();
        // peek leaves the intent queued, so follow below can still start the detail screen.
        Intent detail = shadowOf(main).peekNextStartedActivity();
        assertEquals(DetailAdActivity.class.getName(), detail.getComponent().getClassName());
        // The ad id travels as the AD_ID extra; 0 would mean it was absent.
        assertEquals(lamp, detail.getIntExtra("AD_ID", 0));
        Activity ad = AppRunner.follow(main);
        AppRunner.waitUntil(() -> AppRunner.texts(ad).contains("Lámpara de pie vintage"));
        AppRunner.comeBack(main);
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // Unlike deleting an ad, removing a favourite has no confirmation dialog; the toast shows
        // it was done.
        menu(list, "Sofá de tres cuerpos", R.id.action_delete);
        AppRunner.waitUntil(() -> "Favorito eliminado".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mis Favoritos (1)", AppRunner.toolbarTitle(main));
        String favourites = user.call("GET", "users/favorite_ads_list/type/e/page/1", null);
        // The server's favourites list must keep the lamp and drop the sofa.
        assertTrue(favourites.contains("Lámpara de pie vintage") && !favourites.contains("Sofá de tres cuerpos"));
    }

    /**
     * A saved search with a query, a category, a price range and a mode must apply all its filters
     * again when opened from the list.
     */
    @Test
    public void savedSearchRunsAgainWithItsFiltersAndIsDeleted() throws Exception {
        // The timestamp makes the query word unique, so only the two ads seeded here can match it.
        String word = "zq" + System.nanoTime();
        Seed owner = Seed.user();
        owner.ad("Moto " + word + " económica", 1500000);
        owner.ad("Moto " + word + " de lujo", 9000000);
        Seed user = Seed.user();
        Ads.SearchOptions cheap = new Ads.SearchOptions();
        cheap.setQuery(word);
        cheap.setListIdCategories(Arrays.asList("211"));
        Ads.Price price = new Ads.Price();
        price.setFrom("1000000");
        price.setTo("2000000");
        // The range 1000000 to 2000000 holds the 1500000 ad and excludes the 9000000 one, which
        // the assertions on the results check.
        cheap.setPrice(price);
        cheap.setModeType("TRADING");
        user.search("Motos baratas", cheap);
        Ads.SearchOptions other = new Ads.SearchOptions();
        other.setQuery("casa");
        user.search("Casas", other);
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        // This screen's list id is recyclerView, not recycler_view as on the other screens.
        RecyclerView list = open(main, R.id.nav_searchs, R.id.mySearchLayout, R.id.recyclerView, 2);
        assertEquals("Mis Búsquedas (2)", AppRunner.toolbarTitle(main));

        row(list, "Motos baratas").findViewById(R.id.container).performClick();
        Activity search = AppRunner.follow(main);
        assertTrue(search instanceof SearchClasiparActivity);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_view);
        // Waits until the results are both loaded and laid out before their texts are read.
        AppRunner.waitUntil(() -> results.getAdapter().getItemCount() > 0 && results.getChildCount() > 0);
        String shown = AppRunner.texts(results);
        assertTrue(shown, shown.contains("Moto " + word + " económica"));
        assertFalse(shown, shown.contains("de lujo"));

        menu(list, "Casas", R.id.action_delete);
        // Deleting a saved search also runs without a confirmation dialog.
        AppRunner.waitUntil(() -> "Búsqueda eliminada".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mis Búsquedas (1)", AppRunner.toolbarTitle(main));
        assertFalse(user.call("GET", "searches/list/page/1", null).contains("Casas"));
    }

    /**
     * Seeds 25 saved searches, "Motos" first and then "Casas 1" to "Casas 24", all with the same
     * query, so the first page of 24 cannot hold them all.
     */
    @Test
    public void savedSearchesPageUnfilteredAfterTheSearchBoxCloses() throws Exception {
        Seed user = Seed.user();
        Ads.SearchOptions options = new Ads.SearchOptions();
        options.setQuery("casa");
        user.search("Motos", options);
        for (int i = 1; i <= 24; i++) {
            user.search("Casas " + i, options);
        }
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        AppRunner.tapDrawer(main, R.id.nav_searchs);
        AppRunner.waitUntil(() -> main.findViewById(R.id.mySearchLayout) != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.mySearchLayout).findViewById(R.id.recyclerView);
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 24);

        AppRunner.searchView(main).setQuery("motos", true);
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        AppRunner.searchView(main).findViewById(R.id.search_close_btn).performClick();
        // Closing the search box must bring back the unfiltered first page of 24.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 24);
        // scrolling down adds the next page of all of them
        AppRunner.waitUntil(() -> { list.scrollBy(0, 200); return list.getAdapter().getItemCount() == 25; });
        // Position 24 is the 25th and last item.
        list.scrollToPosition(24);
        AppRunner.waitUntil(() -> true);
        // "Motos" is expected among the rows shown at the end of the list.
        assertTrue(AppRunner.texts(list).contains("Motos"));
    }

    /**
     * A new user has no ads, favourites, saved searches or orders, so each screen must show its
     * own empty text.
     */
    @Test
    public void eachEmptyListShowsItsOwnMessage() throws Exception {
        Seed user = Seed.user();
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        assertEmpty(main, R.id.nav_my_ads, R.id.myAdsLayout, R.id.txt_no_ads, "No tiene anuncios publicados");
        assertEmpty(main, R.id.nav_favorites, R.id.myFavoritesLayout, R.id.txt_no_favorites, "No tiene anuncios favoritos");
        assertEmpty(main, R.id.nav_searchs, R.id.mySearchLayout, R.id.txt_no_searchs, "No tiene búsquedas guardadas");
        assertEmpty(main, R.id.nav_orders, R.id.myOrdersLayout, R.id.txt_no_orders, "No tiene órdenes");
    }

    private static void assertEmpty(MainActivity main, int navItem, int layout, int message, String text) {
        AppRunner.tapDrawer(main, navItem);
        // Both the layout and its message view must be attached and visible before the text is
        // read, since the drawer switches screens.
        AppRunner.waitUntil(() -> main.findViewById(layout) != null
                && main.findViewById(layout).findViewById(message).getVisibility() == View.VISIBLE);
        String shown = AppRunner.texts(main.findViewById(layout));
        assertTrue(shown, shown.contains(text));
    }
}

/*
 * Drives the My ads screen end to end under Robolectric: each test seeds a user and its ads
 * through Seed, logs in with AppRunner.launchToHome, opens the list from the drawer and acts on
 * rows the way a user would. The static helpers open, menu, row and status are shared with the
 * other tests of this package. open waits until the rows are laid out, row finds a laid-out row by
 * its text, and menu picks a popup item on that row. Server state is changed through Seed.call
 * between screen actions, to check how the list reacts on coming back or on an error.
 */
package com.obroria.clasipar.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.editAd.EditAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.statistics.StatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My ads (from the drawer) and the statistics of an ad, for a fresh user with ads of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAdsTest {

    /**
     * Covers listing, searching, sharing, editing, renewing, concluding and deleting in one
     * session, so later steps depend on the state earlier ones leave, such as "Mesa de jardín"
     * being concluded before the colour checks.
     */
    @Test
    public void myAdsListsSearchesAndEachMenuActionShowsInTheList() throws Exception {
        Seed user = Seed.user();
        // The id is kept so the ad can be renamed through the API while the edit screen is open.
        int bike = user.ad("Bicicleta roja rodado 26");
        user.ad("Heladera usada");
        user.ad("Mesa de jardín");
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView list = openMyAds(main, 3);
        String shown = AppRunner.texts(list);
        // The shown text is the assertion message, so a failure prints what the list held.
        assertTrue(shown, shown.contains("Bicicleta roja rodado 26") && shown.contains("Heladera usada"));
        assertEquals("Mis Anuncios (3)", AppRunner.toolbarTitle(main));

        // a search among them
        AppRunner.searchView(main).setQuery("heladera usada", true);
        // The query is lower case while the title is capitalised, so this expects the search to
        // ignore case and leave one row.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppRunner.texts(list).contains("Heladera usada"));
        AppRunner.searchView(main).setQuery("piano", true);
        View noAds = main.findViewById(R.id.txt_no_ads);
        // "piano" matches none of the three titles, so the empty-list text must become visible
        // together with the snackbar.
        AppRunner.waitUntil(() -> noAds.getVisibility() == View.VISIBLE);
        assertEquals("Ningún anuncio coincide con la búsqueda", AppRunner.snackbar(main));
        AppRunner.searchView(main).findViewById(R.id.search_close_btn).performClick();
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noAds.getVisibility());

        // share: the ad's title
        menu(list, "Mesa de jardín", R.id.action_share);
        // getNextStartedActivity removes the intent from the queue, so the edit intent taken below
        // is the next one.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Mesa de jardín", share.getStringExtra(Intent.EXTRA_TEXT));

        // edit opens the edit screen; the edited ad shows when the list comes back
        menu(list, "Bicicleta roja rodado 26", R.id.action_edit);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditAdActivity.class.getName(), edit.getComponent().getClassName());
        // The rename goes straight to the API, not through the edit screen, so the new title can
        // only appear if the list reloads from the server when main comes back.
        user.call("PUT", "ads", "{\"ad_id\":" + bike + ",\"ad_title\":\"Bicicleta azul rodado 26\"}");
        AppRunner.comeBack(main);
        AppRunner.waitUntil(() -> AppRunner.texts(list).contains("Bicicleta azul rodado 26"));

        // renew
        menu(list, "Heladera usada", R.id.action_refresh_date);
        AppRunner.waitUntil(() -> "Anuncio actualizado con éxito".equals(ShadowToast.getTextOfLatestToast()));

        // concretar: the row turns "done"
        menu(list, "Mesa de jardín", R.id.action_concretar);
        AppRunner.waitUntil(() -> "Anuncio Concretado con éxito".equals(ShadowToast.getTextOfLatestToast()));
        // Only "Mesa de jardín" was concluded; "Heladera usada" was renewed but keeps the pending
        // colour.
        assertEquals(ContextCompat.getColor(main, R.color.concretado), status(list, "Mesa de jardín").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.pendiente), status(list, "Heladera usada").getCurrentTextColor());

        // delete, after confirming
        menu(list, "Heladera usada", R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs only after the positive button of the confirmation dialog, and the row
        // count drops from 3 to 2.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(AppRunner.texts(list).contains("Heladera usada"));
        assertEquals("Mis Anuncios (2)", AppRunner.toolbarTitle(main));
        // The server's own list is checked too: the deleted title is gone, and a remaining ad must
        // carry status 5, accepted whether the JSON writes it as a string or a number.
        String mine = user.call("GET", "users/ads/type/e/page/1", null);
        assertFalse(mine.contains("Heladera usada"));
        assertTrue(mine, mine.contains("\"status_id\":\"5\"") || mine.contains("\"status_id\":5"));

        // the list reloads when it shows again; a delete then counts from the new total
        user.ad("Lámpara de pie");
        // The new ad exists only on the server, so reaching three rows shows the list reloaded
        // when it came back into view.
        AppRunner.comeBack(main);
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        menu(list, "Lámpara de pie", R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The title is computed from the reloaded total: 3 minus 1 gives 2, whereas counting from
        // the earlier 2 would give 1.
        assertEquals("Mis Anuncios (2)", AppRunner.toolbarTitle(main));
    }

    /**
     * Reads the ad twice through the API before logging in, so the statistics screen is expected
     * to report 2 visits.
     */
    @Test
    public void statisticsShowTheVisitsTheStandInCounted() throws Exception {
        Seed user = Seed.user();
        int id = user.ad("Guitarra criolla");
        user.call("GET", "ads/" + id, null);
        user.call("GET", "ads/" + id, null);
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView list = openMyAds(main, 1);

        menu(list, "Guitarra criolla", R.id.action_statistics);
        // follow returns the activity that main started through the menu action.
        Activity statistics = AppRunner.follow(main);
        assertTrue(statistics instanceof StatisticsActivity);
        AppRunner.waitUntil(() -> statistics.findViewById(R.id.txt_number_visits) != null);
        // The count is the two reads made above; the ad's title must also appear in the statistics
        // container.
        assertEquals("2", AppRunner.text(statistics, R.id.txt_number_visits));
        String shown = AppRunner.texts(statistics.findViewById(R.id.statistics_container));
        assertTrue(shown, shown.contains("Guitarra criolla"));
    }

    /**
     * A concluded ad must refuse every change with a snackbar and open no screen, and server
     * errors for a removed ad must reach the user.
     */
    @Test
    public void doneAdsRefuseChangesAndServerErrorsAreShown() throws Exception {
        Seed user = Seed.user();
        int done = user.ad("Piano vertical");
        // Closing through the API takes a JSON array of ids written as strings; the row then reads
        // "Concretado".
        user.call("PUT", "ads/close", "[\"" + done + "\"]");
        int gone = user.ad("Ropero antiguo");
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView list = openMyAds(main, 2);
        assertTrue(AppRunner.texts(row(list, "Piano vertical")).contains("Concretado"));

        menu(list, "Piano vertical", R.id.action_edit);
        assertEquals("No puede editar este anuncio", AppRunner.snackbar(main));
        menu(list, "Piano vertical", R.id.action_refresh_date);
        assertEquals("No puede actualizar este anuncio", AppRunner.snackbar(main));
        menu(list, "Piano vertical", R.id.action_concretar);
        assertEquals("No puede actualizar este anuncio", AppRunner.snackbar(main));
        row(list, "Piano vertical").findViewById(R.id.switch_outstand).performClick();
        assertEquals("No puede realizar esta acción", AppRunner.snackbar(main));
        // None of the four refused actions above, the outstand switch included, may have started
        // an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // "no" keeps the ad; an ad removed meanwhile gives the stand-in's message, for its
        // statistics and for deleting it
        menu(list, "Ropero antiguo", R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The ad is removed on the server after the dialog was declined, while its row still shows
        // in the list.
        user.call("DELETE", "ads/" + gone, null);
        menu(list, "Ropero antiguo", R.id.action_statistics);
        Activity statistics = AppRunner.follow(main);
        AppRunner.waitUntil(() -> "The ad was not found.".equals(AppRunner.snackbar(statistics)));
        menu(list, "Ropero antiguo", R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(() -> "The ad was not found.".equals(AppRunner.snackbar(main)));
        // The failed delete leaves both rows in place.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Seeds one ordinary ad and one made with the extra arguments 900000 and 3, which is the one
     * expected to show the premium badge.
     */
    @Test
    public void aPremiumAdShowsItsBadgeAndAnOrdinaryOneNone() throws Exception {
        Seed user = Seed.user();
        user.ad("Mesa ratona");
        user.ad("Cómoda antigua", 900000, 3);
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView list = openMyAds(main, 2);
        assertEquals("Anuncio premium", badge(list, "Cómoda antigua"));
        assertNull(badge(list, "Mesa ratona"));

        // a search shows the ordinary ad in the row that showed the premium one
        AppRunner.searchView(main).setQuery("mesa ratona", true);
        // Waiting until one child is laid out too means badge reads the row as bound for the
        // ordinary ad, so a badge or checked switch left from the premium ad would fail.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertNull(badge(list, "Mesa ratona"));
    }

    static RecyclerView openMyAds(MainActivity main, int rows) {
        return open(main, R.id.nav_my_ads, R.id.myAdsLayout, R.id.recycler_view, rows);
    }

    /** Picks a drawer item and waits for its list (screen layout, list id) to show its rows. */
    static RecyclerView open(MainActivity main, int navItem, int layout, int listId, int rows) {
        AppRunner.tapDrawer(main, navItem);
        // The drawer switches screens, so the layout is looked up only once it is attached;
        // looking for the list earlier would give null.
        AppRunner.waitUntil(() -> main.findViewById(layout) != null);
        RecyclerView list = (RecyclerView) main.findViewById(layout).findViewById(listId);
        // Both counts must match: the adapter can hold items before they are laid out, and row
        // only searches laid-out children.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Opens the row's options menu and picks an item, as the popup does. */
    static void menu(RecyclerView list, String title, int item) {
        View row = row(list, title);
        // The options button is clicked as a user would; the item is then passed straight to the
        // row's view holder, which the cast requires to implement
        // PopupMenu.OnMenuItemClickListener.
        row.findViewById(R.id.btn_options).performClick();
        ((PopupMenu.OnMenuItemClickListener) list.getChildViewHolder(row)).onMenuItemClick(new RoboMenuItem(item));
    }

    /** The type badge of the ad's row, whose outstand switch is then on; null for none, the switch off. */
    private static String badge(RecyclerView list, String title) {
        View row = row(list, title);
        boolean shown = row.findViewById(R.id.wrapper_type_add).getVisibility() == View.VISIBLE;
        // The title is the failure message; a shown badge must come with the switch checked and a
        // hidden one with it unchecked.
        assertEquals(title, shown, ((CompoundButton) row.findViewById(R.id.switch_outstand)).isChecked());
        return shown ? AppRunner.text(row, R.id.txt_type_ad) : null;
    }

    static TextView status(RecyclerView list, String title) {
        // The colour of this text view is what the concluded and pending checks compare.
        return (TextView) row(list, title).findViewById(R.id.txt_pay_pending);
    }

    /**
     * Scans only laid-out children, not every adapter item, and returns the first whose texts
     * contain title as a substring, so a row scrolled off screen is not found.
     */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        // The error carries the whole list's text to show what was there instead.
        throw new AssertionError("no row " + title + " in\n" + AppRunner.texts(list));
    }
}

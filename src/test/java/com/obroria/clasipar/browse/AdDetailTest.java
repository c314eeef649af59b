/*
 * Covers the ad detail screen and what it opens: photos in full screen, the favourite menu action,
 * the complaint form, sharing and contacting the seller. The static detail helper reaches a loaded
 * DetailAdActivity by running a search through SaveSearchTest and tapping the first result.
 * StandIn.call and StandIn.login talk to the server directly, to read the watermark address,
 * create a user and check the favourites list after the screen acts. Picasso logging is switched
 * on in one test so that image requests can be counted from Robolectric's log.
 */
package com.obroria.clasipar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.complaintAd.ComplaintAdActivity;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.photoFullscreen.PhotoFullscreenActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.relex.circleindicator.CircleIndicator;

@RunWith(RobolectricTestRunner.class)
public class AdDetailTest {

    /** Home, search for text, tap the first ad: its detail, loaded. */
    static DetailAdActivity detail(String email, String password, String text) throws Exception {
        // A new SaveSearchTest instance supplies the search flow; null email and password search
        // as a guest.
        SearchClasiparActivity search = new SaveSearchTest().search(email, password, text);
        RecyclerView list = SearchListTest.list(search);
        // Results arrive after the search answer, so the first row is clicked only once the list
        // has children.
        AppRunner.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.container).performClick();
        DetailAdActivity detail = (DetailAdActivity) AppRunner.follow(search);
        // The title text is filled only after the ad is loaded, so a non-empty title serves as the
        // loaded signal.
        AppRunner.waitUntil(() -> ((TextView) detail.findViewById(R.id.txt_title)).getText().length() > 0);
        return detail;
    }

    /** The detail shows the ad, its photos with the indicator, metadata and taxonomies; a photo opens full screen. */
    @Test
    public void detailShowsTheAdAndItsPhotos() throws Exception {
        // The server's watermark value, read with a guest token, gets an https: prefix to form the
        // address that the Picasso log lines are matched against.
        String watermark = "https:" + StandIn.call("GET", "settings/watermark_url", StandIn.login("guest@example.com", "guest1234"), null)
                .get("watermark_url").getAsString();
        // Picasso writes a created log line per request only while logging is on, and loads counts
        // those lines, so logging must be on before the screen opens.
        Picasso.with(RuntimeEnvironment.getApplication()).setLoggingEnabled(true);
        DetailAdActivity detail = detail(null, null, "iphone");
        // One request for the watermark, made by the detail screen.
        AppRunner.waitUntil(() -> loads(watermark) == 1);
        String shown = AppRunner.texts(detail);
        // Each fragment must appear somewhere in the screen's joined texts; the failure message
        // prints the whole text to show what was there.
        for (String part : new String[]{"iPhone 11 de 128 GB usado", "US$. 350.00", "Batería al 86 %", "Smartphones", "Venta",
                "Nº de Anuncio", "Publicado el", "01/06/2024", "Ciudad", "San Lorenzo", "Anunciante", "Particular",
                "Estado", "Usado", "Apple", "(N° de visitas: "}) {
            assertTrue(part + " in\n" + shown, shown.contains(part));
        }
        ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
        // Three photos give three pages and three indicator dots.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) detail.findViewById(R.id.indicator)).getChildCount());

        // Jumps to the last page without animation, then lets the main looper lay the pager out.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View page = null;
        // The pager keeps several pages as children, and the one whose left edge equals the scroll
        // offset is the page on screen; if none matches, page stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        page.performClick();
        // The full-screen viewer must open with the same three photos and on the index that was
        // tapped, 2.
        PhotoFullscreenActivity photos = (PhotoFullscreenActivity) AppRunner.follow(detail);
        ViewPager full = (ViewPager) photos.findViewById(R.id.view_pager);
        assertEquals(3, full.getAdapter().getCount());
        assertEquals(2, full.getCurrentItem());
        // the full-screen screen asks for the watermark too, and loads the answer's address
        AppRunner.waitUntil(() -> loads(watermark) == 2);
        Picasso.with(photos).setLoggingEnabled(false);
    }

    /** How many times Picasso was asked for the address. */
    private static long loads(String url) {
        // Counts only the log lines that both mark a created request and contain the address, so
        // other image requests are left out.
        return ShadowLog.getLogsForTag("Picasso").stream().filter(log -> log.msg.contains("created") && log.msg.contains(url)).count();
    }

    /** A user adds the ad to the favourites from the menu and takes it out again; the stand-in follows. */
    @Test
    public void favouriteAndUnfavourite() throws Exception {
        // A freshly created user starts with no favourites, so any entry that appears in the list
        // comes from this test.
        String email = StandIn.newUser("clave123", null, null, null, null);
        DetailAdActivity detail = detail(email, "clave123", "corolla");
        // A separate token for the same user lets the test read the favourites list straight from
        // the server.
        String token = StandIn.login(email, "clave123");
        // The menu action is driven through onOptionsItemSelected with a RoboMenuItem rather than
        // through an inflated menu.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        // The favourite is saved asynchronously; going by this test, the answer carries a list key
        // only while a favourite exists, so its appearing and disappearing are the signals.
        AppRunner.waitUntil(() -> StandIn.call("GET", "users/favorite_ads_list/page/1", token, null).has("list"));
        JsonObject favourites = StandIn.call("GET", "users/favorite_ads_list/page/1", token, null);
        assertEquals("Toyota Corolla 2015 impecable", favourites.getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());

        // The same menu item toggles, so a second selection removes the favourite.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        AppRunner.waitUntil(() -> !StandIn.call("GET", "users/favorite_ads_list/page/1", token, null).has("list"));
    }

    /** A guest who taps the favourite is asked to sign in, and the ad stays out of the favourites. */
    @Test
    public void guestIsAskedToSignIn() throws Exception {
        DetailAdActivity detail = detail(null, null, "corolla");
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        // A guest gets the should_login_fav message on screen rather than a saved favourite.
        AppRunner.waitUntil(() -> AppRunner.texts(detail).contains(detail.getString(R.string.should_login_fav)));
    }

    /**
     * Types the way a user would: the looper is drained so pending layout and focus work settles,
     * then the field is focused and made the current focus before the text goes in.
     */
    static void type(android.app.Activity activity, int id, String text) {
        android.widget.EditText field = (android.widget.EditText) activity.findViewById(id);
        ShadowLooper.idleMainLooper();
        // requestFocus returns false when the field cannot take focus, and the assert stops the
        // test there.
        assertTrue(field.requestFocus());
        shadowOf(activity).setCurrentFocus(field); // Robolectric's getCurrentFocus does not follow focus
        field.setText(text);
    }

    /** A guest reports an ad with reason, name and email; the stand-in takes it and the screen closes. */
    @Test
    public void guestReportsAnAd() throws Exception {
        DetailAdActivity detail = detail(null, null, "amarok");
        detail.findViewById(R.id.btn_report).performClick();
        ComplaintAdActivity complaint = (ComplaintAdActivity) AppRunner.follow(detail);
        // The complaint form asks a guest for a name, an email and a description.
        type(complaint, R.id.inputName, "Pedro Rojas");
        type(complaint, R.id.inputEmail, "pedro@example.com");
        type(complaint, R.id.inputDescription, "Precio falso, es una estafa");
        complaint.findViewById(R.id.btn_send).performClick();
        // The screen closes itself once the server takes the report, and the latest toast then
        // carries sended_report.
        AppRunner.waitUntil(() -> complaint.isFinishing());
        assertEquals(complaint.getString(R.string.sended_report), ShadowToast.getTextOfLatestToast());
    }

    /** Empty or short fields are refused before anything is sent; a signed-in user gives no name or email; a report the stand-in refuses keeps the screen open with its message. */
    @Test
    public void complaintFieldsAreChecked() throws Exception {
        DetailAdActivity detail = detail(null, null, "amarok");
        detail.findViewById(R.id.btn_report).performClick();
        ComplaintAdActivity complaint = (ComplaintAdActivity) AppRunner.follow(detail);
        // Sending the empty form sets an error on each of the three wrappers and does not close
        // the screen.
        complaint.findViewById(R.id.btn_send).performClick();
        assertEquals(complaint.getString(R.string.input_error), AppRunner.error(complaint, R.id.wrapperInputName));
        assertEquals(complaint.getString(R.string.email_error), AppRunner.error(complaint, R.id.wrapperInputEmail));
        assertEquals(complaint.getString(R.string.input_error), AppRunner.error(complaint, R.id.wrapperInputDescription));
        // Lets queued work run before the fields are typed again.
        ShadowLooper.idleMainLooper();
        type(complaint, R.id.inputName, "Pedro");
        type(complaint, R.id.inputEmail, "pedro@example.com");
        // A three-letter description is too short: its error text mentions the minimum of 6 and
        // the screen stays open.
        type(complaint, R.id.inputDescription, "mal");
        complaint.findViewById(R.id.btn_send).performClick();
        assertTrue(String.valueOf(AppRunner.error(complaint, R.id.wrapperInputDescription)).contains("6"));
        assertTrue(!complaint.isFinishing());

        // A signed-in user's complaint form hides the name field, so only the description is typed
        // before sending.
        DetailAdActivity signedIn = detail("carlos@example.com", "secreto2", "corolla");
        signedIn.findViewById(R.id.btn_report).performClick();
        ComplaintAdActivity own = (ComplaintAdActivity) AppRunner.follow(signedIn);
        assertEquals(View.GONE, own.findViewById(R.id.wrapperInputName).getVisibility());
        type(own, R.id.inputDescription, "Anuncio repetido varias veces");
        own.findViewById(R.id.btn_send).performClick();
        AppRunner.waitUntil(() -> own.isFinishing());

        // Publishes one ad under a unique word, opens its detail and then unpublishes it, so the
        // report targets an ad the server no longer has.
        java.util.List<String> gone = SearchListTest.publish("Zadenuncia", 1);
        DetailAdActivity removed = detail(null, null, "zadenuncia");
        SearchListTest.unpublish(gone);
        removed.findViewById(R.id.btn_report).performClick();
        ComplaintAdActivity refused = (ComplaintAdActivity) AppRunner.follow(removed);
        type(refused, R.id.inputName, "Pedro");
        type(refused, R.id.inputEmail, "pedro@example.com");
        type(refused, R.id.inputDescription, "Ya no existe este anuncio");
        refused.findViewById(R.id.btn_send).performClick();
        // The refusal shows error_report_ad followed by a colon and the server's reason, and the
        // form stays open.
        AppRunner.waitUntil(() -> AppRunner.texts(refused).contains(refused.getString(R.string.error_report_ad) + ": "));
        assertTrue(!refused.isFinishing());
    }

    /** Share carries the ad's URL; call, SMS and e-mail carry the seller's phone and email. */
    @Test
    public void shareAndContactTheSeller() throws Exception {
        DetailAdActivity detail = detail(null, null, "corolla");
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Share goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the ads/1 address on the local host with any port.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).matches("http://127.0.0.1:\\d+/ads/1"));

        // The looper is drained before each button press so the next click is taken.
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btn_call).performClick();
        // Call opens the dialer with the seller's cellphone rather than placing the call.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0981123456", call.getDataString());
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btn_sms).performClick();
        assertEquals("sms:0981123456", shadowOf(detail).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btn_email).performClick();
        // E-mail also goes through a chooser; the inner SENDTO intent carries the seller's address
        // as a mailto URI.
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("ana@example.com", mail.getData().getSchemeSpecificPart());
    }

    /** Without a cellphone the call uses the landline and SMS is refused; without an email, e-mail is refused. */
    @Test
    public void contactUsesWhatTheSellerGave() throws Exception {
        // This ad's seller gave only a landline and no email, and the three buttons below react to
        // that.
        DetailAdActivity detail = detail(null, null, "terreno");
        detail.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:021650650", shadowOf(detail).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btn_sms).performClick();
        // Without a cellphone, SMS shows user_not_have_number and starts nothing.
        assertTrue(AppRunner.texts(detail).contains(detail.getString(R.string.user_not_have_number)));
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btn_email).performClick();
        assertTrue(AppRunner.texts(detail).contains(detail.getString(R.string.available_email)));
        // Neither refusal started an activity, so nothing is left after the dial intent read
        // above.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again for the next test
    }
}

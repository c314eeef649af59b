/*
 * Checks logging out from the drawer, for a password session and for a social one. After the tap,
 * the drawer switches back to the guest items with an empty name and the content returns to
 * MainClasiparFragment. The old user token is then refused by the server. A fresh launchToHome
 * with no credentials must start as a guest, which shows that the stored session data was cleared
 * and not just hidden.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.fragments.mainClasipar.MainClasiparFragment;
import com.obroria.clasipar.utils.ServiceHelper;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: logging out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @Test
    public void logOutEndsTheSessionShowsTheGuestDrawerAndTheNextLaunchIsAGuest() throws Exception {
        MainActivity main = AppRunner.launchToHome("carlos@example.com", "secreto2");
        String token = UserUtils.retrieveTokenUser();
        // Leaves the home screen first, so the check on content_frame proves that logging out
        // brings the main fragment back.
        AppRunner.tapDrawer(main, R.id.nav_my_ads);

        AppRunner.tapDrawer(main, R.id.nav_logout);
        AppRunner.waitUntil(() -> Screens.drawerHas(main, R.id.nav_login));
        assertFalse(Screens.drawerHas(main, R.id.nav_logout));
        assertEquals("", Screens.drawerName(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainClasiparFragment);
        // The old token, sent as "clp_usid=<token>" for account 3, now gets 401, so the session
        // ended on the server as well as in the app.
        assertEquals(401, ServiceHelper.getInstance().getUserService().getProfileInfo("clp_usid=" + token, 3).execute().code());

        MainActivity next = AppRunner.launchToHome(null, null);
        AppRunner.waitUntil(() -> Screens.drawerHas(next, R.id.nav_login));
        assertTrue(UserUtils.retrieveTokenUser().isEmpty());
        // The stored id is reset to 0 along with the token.
        assertEquals(0, UserUtils.retrieveId());
    }

    @Test
    public void aSocialSessionAlsoEndsAndTheNextLaunchIsAGuest() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        AppRunner.tapDrawer(main, R.id.nav_login);
        main.findViewById(R.id.card_view_google).performClick();
        // Screens.answerSignIn(main, false) answers the Google sign-in started by the card.
        Screens.answerSignIn(main, false);
        AppRunner.waitUntil(() -> Screens.drawerHas(main, R.id.nav_logout));

        AppRunner.tapDrawer(main, R.id.nav_logout);
        AppRunner.waitUntil(() -> Screens.drawerHas(main, R.id.nav_login));

        MainActivity next = AppRunner.launchToHome(null, null);
        AppRunner.waitUntil(() -> Screens.drawerHas(next, R.id.nav_login));
        assertTrue(UserUtils.retrieveTokenUser().isEmpty());
        // The stored login type returns to LOGIN_NORMAL, so the next launch doesn't try the social
        // sign-in again.
        assertEquals(UserUtils.LOGIN_NORMAL, UserUtils.retrieveTypeOfLogin());
    }
}

/*
 * Exercises the three social sign-in cards, which are indexed in step across CARDS, NAMES and
 * METHODS so that entry i of each belongs to the same provider. Each run starts from
 * guestOnLoginScreen, which wipes the stored login kind, social login and token before launching.
 * It then clicks a card and lets Screens.answerSignIn either hand back the provider screen's own
 * result or a cancel. Success is checked in the drawer and in UserUtils, and cancels are checked
 * through each provider's snackbar text.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.fragments.login.LoginFragment;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: Facebook, Twitter and Google sign-in, from the login screen and the register screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    /**
     * Card ids of the three providers; the order must match NAMES and METHODS, since every test
     * reads all three arrays with the same index.
     */
    private static final int[] CARDS = {R.id.card_view_fb, R.id.card_view_twitter, R.id.card_view_google};
    /** The names of the accounts of the sign-in stand-ins (stubs/social-accounts.properties). */
    private static final String[] NAMES = {"Ana Benítez", "Carlos Duarte", "Laura Giménez"};
    /**
     * The method name the app stores in the social login for each provider, in CARDS order.
     */
    private static final String[] METHODS = {"facebook", "twitter", "googleplus"};

    @Test
    public void eachProviderSignsInFromTheLoginScreenAndTheNextLaunchSignsInAgain() throws Exception {
        for (int i = 0; i < CARDS.length; i++) {
            MainActivity main = guestOnLoginScreen();
            main.findViewById(CARDS[i]).performClick();
            // The card starts the provider's sign-in for result, and its answer is routed back
            // into MainActivity here.
            Screens.answerSignIn(main, false);
            String name = NAMES[i];
            AppRunner.waitUntil(() -> Screens.drawerHas(main, R.id.nav_logout) && Screens.drawerName(main).equals(name));
            assertEquals(METHODS[i], UserUtils.retrieveLoginSocial().getSocial().getMethod());
            int id = UserUtils.retrieveId();

            // A second launch without credentials must restore the same social session from what
            // was stored, keeping the same user id.
            MainActivity next = AppRunner.launchToHome(null, null);
            AppRunner.waitUntil(() -> Screens.drawerHas(next, R.id.nav_logout) && Screens.drawerName(next).equals(name));
            assertEquals(id, UserUtils.retrieveId());
        }
    }

    @Test
    public void eachProviderSignsInFromTheRegisterScreen() throws Exception {
        for (int i = 0; i < CARDS.length; i++) {
            MainActivity main = guestOnLoginScreen();
            Activity register = Screens.openRegister(main);
            register.findViewById(CARDS[i]).performClick();
            Screens.answerSignIn(register, false);
            String name = NAMES[i];
            // Signing in from the register screen finishes it and updates the drawer of the
            // MainActivity beneath it, so all three conditions are polled together.
            AppRunner.waitUntil(() -> register.isFinishing() && Screens.drawerHas(main, R.id.nav_logout)
                    && Screens.drawerName(main).equals(name));
            assertEquals(METHODS[i], UserUtils.retrieveLoginSocial().getSocial().getMethod());
        }
    }

    @Test
    public void aCancelledSignInShowsItsMessageOnBothScreens() throws Exception {
        // Cancel messages in CARDS order: each provider has its own wording.
        String[] messages = {"Inicio de sesión cancelado", "Error al iniciar sesión", "Error al iniciar sesión con Google"};
        MainActivity main = guestOnLoginScreen();
        Activity register = Screens.openRegister(main);
        // Both screens stay open for the whole loop, so each cancel must leave its screen usable
        // for the next provider; the login button or the first card staying enabled shows that.
        for (int i = 0; i < CARDS.length; i++) {
            main.findViewById(CARDS[i]).performClick();
            Screens.answerSignIn(main, true);
            assertEquals(messages[i], Screens.awaitSnackbar(main));
            assertTrue(main.findViewById(R.id.login_btn).isEnabled());

            register.findViewById(CARDS[i]).performClick();
            Screens.answerSignIn(register, true);
            assertEquals(messages[i], Screens.awaitSnackbar(register));
            assertTrue(register.findViewById(R.id.card_view_fb).isEnabled());
        }
        // After six cancels no token has been stored and the register screen was never closed.
        assertTrue(UserUtils.retrieveTokenUser().isEmpty());
        assertFalse(register.isFinishing());
    }

    /** Launches as a guest (forgetting any earlier session) and opens the drawer's login item. */
    private static MainActivity guestOnLoginScreen() throws Exception {
        // The stored session is reset before launching; otherwise the social login saved by an
        // earlier iteration would sign the new launch in.
        UserUtils.saveTypeOfLogin(UserUtils.LOGIN_NORMAL);
        UserUtils.saveLoginSocial(null);
        UserUtils.saveTokenUser("");
        MainActivity main = AppRunner.launchToHome(null, null);
        AppRunner.tapDrawer(main, R.id.nav_login);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginFragment);
        return main;
    }
}

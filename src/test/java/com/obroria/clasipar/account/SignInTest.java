/*
 * Drives the email-and-password login through the real MainActivity under Robolectric. Each test
 * launches with no session, opens the drawer's login item and fills the form through signIn, which
 * sets both fields, clicks the login button and then calls waitUntil once. Success is judged by
 * what the drawer shows and by what UserUtils has stored. Failure is judged by the field errors,
 * the snackbar, an enabled button and an empty stored token.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.fragments.login.LoginFragment;
import com.obroria.clasipar.ui.fragments.mainClasipar.MainClasiparFragment;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: signing in with email and password from the drawer's login item. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void aRegisteredUserSignsInFromTheDrawerAndReachesHome() throws Exception {
        // Null email and password launch with no session, so the drawer offers the login item
        // rather than logout.
        MainActivity main = AppRunner.launchToHome(null, null);
        AppRunner.tapDrawer(main, R.id.nav_login);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginFragment);

        signIn(main, "carlos@example.com", "secreto2");
        // The drawer switches to logout and the header shows the name only after the login answer
        // comes back, so both are polled together rather than checked right after the click.
        AppRunner.waitUntil(() -> Screens.drawerHas(main, R.id.nav_logout)
                && Screens.drawerName(main).equals("Carlos Giménez"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainClasiparFragment);
        assertFalse(Screens.drawerHas(main, R.id.nav_login));
        // The id and email that UserUtils keeps must be those of the account that just signed in;
        // 3 is that account's id on the server.
        assertEquals(3, UserUtils.retrieveId());
        assertEquals("carlos@example.com", UserUtils.retrieveUser());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndAnEmptyFieldSendsNothing() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        AppRunner.tapDrawer(main, R.id.nav_login);

        // An empty password is caught on the form: the password field gets input_error and the
        // button stays enabled.
        signIn(main, "carlos@example.com", "");
        assertEquals(main.getString(R.string.input_error), field(main, R.id.inputPasswordLogin).getError().toString());
        assertTrue(main.findViewById(R.id.login_btn).isEnabled());
        // The reverse case: an empty email with a password flags the email field, and the absent
        // snackbar shows no answer came back from a request.
        signIn(main, "", "secreto2");
        assertEquals(main.getString(R.string.input_error), field(main, R.id.inputEmailLogin).getError().toString());
        assertNull(AppRunner.snackbar(main));

        // Only a filled-in form reaches the server; its refusal comes back as a snackbar, the
        // login screen stays, and no token is stored.
        signIn(main, "carlos@example.com", "not-his-password");
        assertEquals("Usuario no encontrado", Screens.awaitSnackbar(main));
        assertTrue(main.findViewById(R.id.login_btn).isEnabled());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginFragment);
        assertTrue(UserUtils.retrieveTokenUser().isEmpty());
    }

    private static EditText field(MainActivity main, int id) {
        return (EditText) main.findViewById(id);
    }

    private static void signIn(MainActivity main, String email, String password) {
        field(main, R.id.inputEmailLogin).setText(email);
        field(main, R.id.inputPasswordLogin).setText(password);
        main.findViewById(R.id.login_btn).performClick();
        // The condition already holds, so waitUntil returns at its first check; the call is here
        // only for whatever waitUntil runs before checking, so the click's effects can be asserted
        // by the caller.
        AppRunner.waitUntil(() -> true);
    }
}

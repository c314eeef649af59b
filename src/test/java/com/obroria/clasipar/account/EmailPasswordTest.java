/*
 * Drives the profile's options menu through the email-change and password-change dialogs, then
 * checks what was stored and how the next launch signs in. Each test makes a fresh account with
 * StandIn.newUser and opens its profile with Screens.openProfile. openMenuDialog then opens a
 * dialog, and submitEmail or submitPasswords fills and accepts it. Results are read from the shown
 * dialog's text, field errors, the snackbar and UserUtils. restart tears the activity down through
 * its saved-state path and rebuilds it, so two tests check that an open dialog still works
 * afterwards. The last test signs in through the Twitter card and expects both menu items
 * disabled.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

/** Job 7: changing the email and the password from the profile's menu. */
@RunWith(RobolectricTestRunner.class)
public class EmailPasswordTest {

    @Test
    public void theEmailChangesAndTheNextLaunchSignsInWithIt() throws Exception {
        MainActivity main = Screens.openProfile(StandIn.newUser("clave123", "Elsa", "Paz", "0981444555", ""), "Elsa Paz");
        // Kept so that, after the relaunch, an equal id shows the same account signed in again
        // rather than a different one.
        int id = UserUtils.retrieveId();
        // The nanoTime suffix makes the address unique on every run, so the server can't refuse it
        // as already taken.
        String newEmail = "changed-" + System.nanoTime() + "@example.com";

        Dialog dialog = openMenuDialog(main, R.id.action_change_email);
        // with the space that a keyboard's completion adds
        submitEmail(dialog, newEmail + " ", "clave123");
        String shown = AppRunner.awaitDialog();
        assertTrue(shown, shown.contains("Cambio de correo exitoso"));
        // The stored user must equal the address without the trailing space that was typed, so the
        // change has to trim it.
        assertEquals(newEmail, UserUtils.retrieveUser());

        // No credentials are passed in, so a signed-in drawer can only come from what the change
        // stored.
        MainActivity next = AppRunner.launchToHome(null, null);
        AppRunner.waitUntil(() -> Screens.drawerHas(next, R.id.nav_logout));
        assertEquals(id, UserUtils.retrieveId());
    }

    @Test
    public void thePasswordChangesAndTheNextLaunchSignsInWithIt() throws Exception {
        String email = StandIn.newUser("clave123", "Elsa", "Paz", "0981444555", "");
        MainActivity main = Screens.openProfile(email, "Elsa Paz");
        int id = UserUtils.retrieveId();

        Dialog dialog = openMenuDialog(main, R.id.action_change_password);
        submitPasswords(dialog, "clave123", "nueva456", "nueva456");
        String shown = AppRunner.awaitDialog();
        assertTrue(shown, shown.contains("Cambio de contraseña exitoso"));

        MainActivity next = AppRunner.launchToHome(null, null);
        AppRunner.waitUntil(() -> Screens.drawerHas(next, R.id.nav_logout));
        assertEquals(id, UserUtils.retrieveId());
        // The new password must be stored as typed, because the next launch signs in with it.
        assertEquals("nueva456", UserUtils.retrievePassword());
    }

    @Test
    public void anOpenEmailDialogStillChangesTheEmailAfterAndroidRestartsTheApp() throws Exception {
        MainActivity main = Screens.openProfile(StandIn.newUser("clave123", "Elsa", "Paz", "0981444555", ""), "Elsa Paz");
        String newEmail = "restored-" + System.nanoTime() + "@example.com";
        openMenuDialog(main, R.id.action_change_email);
        // The dialog is left open across the restart and is fetched again with
        // AppRunner.shownDialog(), because the first dialog belonged to the destroyed activity.
        restart(main);
        submitEmail(AppRunner.shownDialog(), newEmail, "clave123");
        String shown = AppRunner.awaitDialog();
        assertTrue(shown, shown.contains("Cambio de correo exitoso"));
        assertEquals(newEmail, UserUtils.retrieveUser());
    }

    @Test
    public void anOpenPasswordDialogStillChangesThePasswordAfterAndroidRestartsTheApp() throws Exception {
        MainActivity main = Screens.openProfile(StandIn.newUser("clave123", "Elsa", "Paz", "0981444555", ""), "Elsa Paz");
        openMenuDialog(main, R.id.action_change_password);
        restart(main);
        submitPasswords(AppRunner.shownDialog(), "clave123", "nueva456", "nueva456");
        String shown = AppRunner.awaitDialog();
        assertTrue(shown, shown.contains("Cambio de contraseña exitoso"));
        assertEquals("nueva456", UserUtils.retrievePassword());
    }

    @Test
    public void aWrongPasswordTheSameOrATakenEmailIsRefused() throws Exception {
        String email = StandIn.newUser("clave123", "Elsa", "Paz", "0981444555", "");
        MainActivity main = Screens.openProfile(email, "Elsa Paz");
        Dialog dialog = openMenuDialog(main, R.id.action_change_email);

        // Giving the current address back is refused on the form: the error sits on input_email
        // and no snackbar appears.
        submitEmail(dialog, email, "clave123");
        assertEquals(main.getString(R.string.same_email), AppRunner.error(dialog.getWindow().getDecorView(), R.id.input_email));
        assertNull(AppRunner.snackbar(main));

        // A wrong password is only refused after the request, as the generic error snackbar.
        submitEmail(dialog, "other-" + System.nanoTime() + "@example.com", "wrong-password");
        assertEquals(main.getString(R.string.error), Screens.awaitSnackbar(main));

        // Dismissed so that the next awaitSnackbar reads the new snackbar, not the one left from
        // the wrong password.
        Screens.dismissSnackbar(main);
        submitEmail(dialog, "ana@example.com", "clave123");
        assertEquals(main.getString(R.string.error), Screens.awaitSnackbar(main));
        assertTrue(dialog.isShowing());
        assertEquals(email, UserUtils.retrieveUser());
    }

    @Test
    public void aWrongCurrentPasswordOrNewOnesThatDifferAreRefused() throws Exception {
        MainActivity main = Screens.openProfile(StandIn.newUser("clave123", "Elsa", "Paz", "0981444555", ""), "Elsa Paz");
        Dialog dialog = openMenuDialog(main, R.id.action_change_password);

        // Differing new passwords are caught on the form: the error goes on the confirmation field
        // and no request reports anything.
        submitPasswords(dialog, "clave123", "nueva456", "nueva789");
        assertEquals(main.getString(R.string.password_error), AppRunner.error(dialog.getWindow().getDecorView(), R.id.input_new_password_confirm));
        assertNull(AppRunner.snackbar(main));

        // A wrong current password is refused by the server, and the stored password stays
        // "clave123".
        submitPasswords(dialog, "wrong-password", "nueva456", "nueva456");
        assertEquals(main.getString(R.string.error), Screens.awaitSnackbar(main));
        assertTrue(dialog.isShowing());
        assertEquals("clave123", UserUtils.retrievePassword());
    }

    @Test
    public void aSocialUserHasNoEmailOrPasswordToChange() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        AppRunner.tapDrawer(main, R.id.nav_login);
        main.findViewById(R.id.card_view_twitter).performClick();
        // Screens.answerSignIn(main, false) answers the social sign-in that the Twitter card
        // started.
        Screens.answerSignIn(main, false);
        AppRunner.waitUntil(() -> Screens.drawerHas(main, R.id.nav_profile));

        AppRunner.tapDrawer(main, R.id.nav_profile);
        // Waiting for the name makes sure the profile has loaded before the menu's state is read.
        AppRunner.waitUntil(() -> "Carlos Duarte".equals(AppRunner.text(main, R.id.txt_name)));
        Menu menu = shadowOf(main).getOptionsMenu();
        assertFalse(menu.findItem(R.id.action_change_email).isEnabled());
        assertFalse(menu.findItem(R.id.action_change_password).isEnabled());
    }

    /** Android ends the app in the background and starts it again at the same screen, from its saved state. */
    private static void restart(MainActivity main) {
        // Receives the state that onSaveInstanceState writes, and is then handed to the new
        // activity.
        Bundle saved = new Bundle();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, save and destroy follow the order Android uses when it ends a backgrounded
        // app, so the saved state is what a real restart would carry.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnSaveInstanceState(main, saved);
        instrumentation.callActivityOnDestroy(main);
        // setup(saved) builds a new MainActivity from the same intent and restores it from the
        // bundle. The wait then holds until the dialog shows again.
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved);
        AppRunner.waitUntil(() -> AppRunner.shownDialog() != null);
    }

    private static Dialog openMenuDialog(MainActivity main, int itemId) {
        // Goes through the activity's own option-item handling, as a tap on the menu entry would.
        shadowOf(main).clickMenuItem(itemId);
        AppRunner.waitUntil(() -> AppRunner.shownDialog() != null);
        return AppRunner.shownDialog();
    }

    private static void submitEmail(Dialog dialog, String email, String password) {
        // The fields live in the dialog's window, not the activity's, so the dialog's decor view
        // is searched.
        AppRunner.type(dialog.getWindow().getDecorView(), R.id.input_email, email);
        AppRunner.type(dialog.getWindow().getDecorView(), R.id.input_password, password);
        dialog.findViewById(R.id.accept_button).performClick();
        // The condition is already true, so waitUntil returns on its first check; the call only
        // gives its one pass between the click and the caller's checks.
        AppRunner.waitUntil(() -> true);
    }

    private static void submitPasswords(Dialog dialog, String current, String password, String confirm) {
        View form = dialog.getWindow().getDecorView();
        AppRunner.type(form, R.id.input_old_password, current);
        AppRunner.type(form, R.id.input_new_password, password);
        AppRunner.type(form, R.id.input_new_password_confirm, confirm);
        dialog.findViewById(R.id.accept_button).performClick();
        AppRunner.waitUntil(() -> true);
    }
}

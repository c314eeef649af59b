package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.widget.TextView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: changing the email and the password from the profile's menu. */
@RunWith(RobolectricTestRunner.class)
public class EmailPasswordTest {

    @Test
    public void theEmailChangesAndTheNextLaunchSignsInWithIt() throws Exception {
        MainActivity main = openProfile(Screens.newAccount("clave123", "Elsa", "Paz", "0981444555", ""));
        int id = UserUtils.retrieveId();
        String newEmail = "changed-" + System.nanoTime() + "@example.com";

        Dialog dialog = openMenuDialog(main, R.id.action_change_email);
        submitEmail(dialog, newEmail, "clave123");
        String shown = Screens.awaitDialog();
        assertTrue(shown, shown.contains("Cambio de correo exitoso"));
        assertEquals(newEmail, UserUtils.retrieveUser());

        MainActivity next = AppRunner.launchToHome(null, null);
        AppRunner.waitUntil(() -> Screens.drawerHas(next, R.id.nav_logout));
        assertEquals(id, UserUtils.retrieveId());
    }

    @Test
    public void thePasswordChangesAndTheNextLaunchSignsInWithIt() throws Exception {
        String email = Screens.newAccount("clave123", "Elsa", "Paz", "0981444555", "");
        MainActivity main = openProfile(email);
        int id = UserUtils.retrieveId();

        Dialog dialog = openMenuDialog(main, R.id.action_change_password);
        submitPasswords(dialog, "clave123", "nueva456", "nueva456");
        String shown = Screens.awaitDialog();
        assertTrue(shown, shown.contains("Cambio de contraseña exitoso"));

        MainActivity next = AppRunner.launchToHome(null, null);
        AppRunner.waitUntil(() -> Screens.drawerHas(next, R.id.nav_logout));
        assertEquals(id, UserUtils.retrieveId());
        assertEquals("nueva456", UserUtils.retrievePassword());
    }

    @Test
    public void aWrongPasswordTheSameOrATakenEmailIsRefused() throws Exception {
        String email = Screens.newAccount("clave123", "Elsa", "Paz", "0981444555", "");
        MainActivity main = openProfile(email);
        Dialog dialog = openMenuDialog(main, R.id.action_change_email);

        submitEmail(dialog, email, "clave123");
        assertEquals(main.getString(R.string.same_email), error(dialog, R.id.input_email));
        assertNull(Screens.snackbar(main));

        submitEmail(dialog, "other-" + System.nanoTime() + "@example.com", "wrong-password");
        assertEquals(main.getString(R.string.error), Screens.awaitSnackbar(main));

        Screens.dismissSnackbar(main);
        submitEmail(dialog, "ana@example.com", "clave123");
        assertEquals(main.getString(R.string.error), Screens.awaitSnackbar(main));
        assertTrue(dialog.isShowing());
        assertEquals(email, UserUtils.retrieveUser());
    }

    @Test
    public void aWrongCurrentPasswordOrNewOnesThatDifferAreRefused() throws Exception {
        MainActivity main = openProfile(Screens.newAccount("clave123", "Elsa", "Paz", "0981444555", ""));
        Dialog dialog = openMenuDialog(main, R.id.action_change_password);

        submitPasswords(dialog, "clave123", "nueva456", "nueva789");
        assertEquals(main.getString(R.string.password_error), error(dialog, R.id.input_new_password_confirm));
        assertNull(Screens.snackbar(main));

        submitPasswords(dialog, "wrong-password", "nueva456", "nueva456");
        assertEquals(main.getString(R.string.error), Screens.awaitSnackbar(main));
        assertTrue(dialog.isShowing());
        assertEquals("clave123", UserUtils.retrievePassword());
    }

    @Test
    public void aSocialUserHasNoEmailOrPasswordToChange() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        Screens.tapDrawer(main, R.id.nav_login);
        main.findViewById(R.id.card_view_twitter).performClick();
        Screens.answerSignIn(main, false);
        AppRunner.waitUntil(() -> Screens.drawerHas(main, R.id.nav_profile));

        Screens.tapDrawer(main, R.id.nav_profile);
        AppRunner.waitUntil(() -> "Carlos Duarte".contentEquals(((TextView) main.findViewById(R.id.txt_name)).getText()));
        Menu menu = shadowOf(main).getOptionsMenu();
        assertFalse(menu.findItem(R.id.action_change_email).isEnabled());
        assertFalse(menu.findItem(R.id.action_change_password).isEnabled());
    }

    private static MainActivity openProfile(String email) throws Exception {
        MainActivity main = AppRunner.launchToHome(email, "clave123");
        Screens.tapDrawer(main, R.id.nav_profile);
        AppRunner.waitUntil(() -> "Elsa Paz".contentEquals(((TextView) main.findViewById(R.id.txt_name)).getText()));
        return main;
    }

    private static Dialog openMenuDialog(MainActivity main, int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        AppRunner.waitUntil(() -> Screens.shownDialog() != null);
        return Screens.shownDialog();
    }

    private static void submitEmail(Dialog dialog, String email, String password) {
        ((TextView) dialog.findViewById(R.id.input_email)).setText(email);
        ((TextView) dialog.findViewById(R.id.input_password)).setText(password);
        dialog.findViewById(R.id.accept_button).performClick();
        AppRunner.waitUntil(() -> true);
    }

    private static void submitPasswords(Dialog dialog, String current, String password, String confirm) {
        ((TextView) dialog.findViewById(R.id.input_old_password)).setText(current);
        ((TextView) dialog.findViewById(R.id.input_new_password)).setText(password);
        ((TextView) dialog.findViewById(R.id.input_new_password_confirm)).setText(confirm);
        dialog.findViewById(R.id.accept_button).performClick();
        AppRunner.waitUntil(() -> true);
    }

    private static String error(Dialog dialog, int id) {
        CharSequence error = ((TextView) dialog.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}

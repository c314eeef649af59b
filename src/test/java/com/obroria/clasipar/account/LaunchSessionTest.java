/*
 * Checks the sign-in made at launch. launchToHome without credentials gives a guest session, with
 * a basic token and no user token; with credentials it gives a user session, with a user token and
 * the account's name in the drawer. A launch whose stored password is refused keeps the splash
 * open with a connection-error dialog. That dialog's positive button retries using whatever
 * credentials UserUtils holds when it is tapped.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launch signs in the guest or the stored user; a refusal offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class LaunchSessionTest {

    @Test
    public void launchSignsInTheGuestThenTheStoredUser() throws Exception {
        MainActivity guest = AppRunner.launchToHome(null, null);
        AppRunner.waitUntil(() -> Screens.drawerHas(guest, R.id.nav_login));
        assertFalse(Screens.drawerHas(guest, R.id.nav_logout));
        // A guest still holds a basic token but no user token.
        assertFalse(UserUtils.retrieveTokenBasic().isEmpty());
        assertTrue(UserUtils.retrieveTokenUser().isEmpty());

        MainActivity user = AppRunner.launchToHome("carlos@example.com", "secreto2");
        AppRunner.waitUntil(() -> Screens.drawerHas(user, R.id.nav_logout)
                && Screens.drawerName(user).equals("Carlos Giménez"));
        assertFalse(Screens.drawerHas(user, R.id.nav_login));
        assertFalse(UserUtils.retrieveTokenUser().isEmpty());
        assertEquals(3, UserUtils.retrieveId());
    }

    @Test
    public void aRefusedLaunchShowsTheErrorAndItsRetrySignsInAgain() throws Exception {
        UserUtils.saveUser("carlos@example.com");
        // The wrong password is stored before launch, so the splash's own sign-in is the one
        // refused.
        UserUtils.savePassword("wrong-password");
        Activity splash = AppRunner.launch();
        String shown = AppRunner.awaitDialog();
        // The dialog shows both the connection-error title and the server's "Usuario no
        // encontrado" message.
        assertTrue(shown, shown.contains("Error de conexión") && shown.contains("Usuario no encontrado"));
        assertFalse(splash.isFinishing());

        // Stored before the retry so that the retry's sign-in, which reads the stored credentials,
        // succeeds.
        UserUtils.savePassword("secreto2");
        Dialog dialog = AppRunner.shownDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(splash::isFinishing);
        // A successful retry finishes the splash and starts MainActivity.
        assertTrue(AppRunner.follow(splash) instanceof MainActivity);
        assertEquals(3, UserUtils.retrieveId());
    }
}

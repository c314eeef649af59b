/*
 * Checks the password-recovery screen reached from the login screen's forgot-password link.
 * openRecovery walks from a guest launch to that activity. A known email gets a confirmation
 * dialog whose positive button closes the screen. A malformed email is refused on the form. An
 * unknown one shows the server's message in a snackbar, and the button stays usable for another
 * try.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.recoverPassword.PasswordRecoveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: recovering the password from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {

    @Test
    public void aKnownEmailGetsTheConfirmationDialog() throws Exception {
        Activity recovery = openRecovery();
        AppRunner.type(recovery, R.id.input_email_recovery, "carlos@example.com");
        recovery.findViewById(R.id.password_recovery_btn).performClick();
        String shown = AppRunner.awaitDialog();
        // The dialog's text must include the recover_password_message string.
        assertTrue(shown, shown.contains(recovery.getString(R.string.recover_password_message)));

        ((AlertDialog) AppRunner.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the confirmation closes the recovery screen.
        AppRunner.waitUntil(recovery::isFinishing);
    }

    @Test
    public void anUnknownEmailShowsTheErrorAndABadOneSendsNothing() throws Exception {
        Activity recovery = openRecovery();
        // "nobody" is not a valid address, so the form refuses it before sending.
        AppRunner.type(recovery, R.id.input_email_recovery, "nobody");
        recovery.findViewById(R.id.password_recovery_btn).performClick();
        AppRunner.waitUntil(() -> true);
        assertEquals(recovery.getString(R.string.email_error), AppRunner.error(recovery, R.id.wrapper_input_email_recovery));
        assertTrue(recovery.findViewById(R.id.password_recovery_btn).isEnabled());
        // No snackbar shows that nothing went to the server.
        assertNull(AppRunner.snackbar(recovery));

        AppRunner.type(recovery, R.id.input_email_recovery, "nobody@example.com");
        recovery.findViewById(R.id.password_recovery_btn).performClick();
        // The server's own message is shown as given, in the snackbar.
        assertEquals("The email is not registered.", Screens.awaitSnackbar(recovery));
        // The button is enabled again after the failed request, so the user can correct the
        // address.
        assertTrue(recovery.findViewById(R.id.password_recovery_btn).isEnabled());
        assertNull(AppRunner.shownDialog());
        assertFalse(recovery.isFinishing());
    }

    private static Activity openRecovery() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        // The login screen is reached from the guest drawer, where the forgot-password link lives.
        AppRunner.tapDrawer(main, R.id.nav_login);
        main.findViewById(R.id.txtForgotPassword).performClick();
        // The link starts a new activity, which AppRunner.follow returns.
        Activity recovery = AppRunner.follow(main);
        assertTrue(recovery instanceof PasswordRecoveryActivity);
        return recovery;
    }
}

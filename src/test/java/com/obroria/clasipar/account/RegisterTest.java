/*
 * Checks registration from the login screen's register link. fill types every text field and sets
 * the rules checkbox. The city comes from a separate picker activity and the birthday from a
 * DatePickerDialog. A valid form creates the account, closes the register screen, signs the user
 * in on MainActivity's drawer, and its data shows in the profile. Invalid input is refused field
 * by field with no request; an email already taken shows the server's message in a snackbar.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: registering from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aNewAccountIsCreatedAndSignedIn() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        AppRunner.tapDrawer(main, R.id.nav_login);
        Activity register = Screens.openRegister(main);
        // The nanoTime suffix keeps the address unused on every run.
        String email = "register-" + System.nanoTime() + "@example.com";
        fill(register, "Marta", "Rolón", email, "0991222333", "clave123", "clave123", true);

        Screens.tapField(register, R.id.inputDepartmentCity);
        Activity spinner = AppRunner.follow(register);
        AppRunner.tapText(spinner, "Central");
        AppRunner.tapText(spinner, "Luque");
        // The picker activity finishes once a city is chosen.
        assertTrue(spinner.isFinishing());
        Screens.tapField(register, R.id.inputBirthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is March and the field shows "1995-03-07".
        picker.updateDate(1995, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(() -> true);
        assertEquals("Luque", AppRunner.text(register, R.id.inputDepartmentCity));
        assertEquals("1995-03-07", AppRunner.text(register, R.id.inputBirthday));

        register.findViewById(R.id.btn_register).performClick();
        // Waits until the register screen has closed and MainActivity's drawer shows the new
        // signed-in user.
        AppRunner.waitUntil(() -> register.isFinishing() && Screens.drawerHas(main, R.id.nav_logout)
                && Screens.drawerName(main).equals("Marta Rolón"));
        assertEquals(email, UserUtils.retrieveUser());

        AppRunner.tapDrawer(main, R.id.nav_profile);
        // The profile is filled from the registered data; the city filling in marks the end of the
        // load.
        AppRunner.waitUntil(() -> "Luque".equals(AppRunner.text(main, R.id.inputDepartmentCity)));
        assertEquals("0991222333", AppRunner.text(main, R.id.inputCelularRegis));
        assertEquals("1995-03-07", AppRunner.text(main, R.id.inputBirthday));
    }

    @Test
    public void aTakenEmailShowsTheServerMessageAndInvalidInputIsRefusedOnTheForm() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        AppRunner.tapDrawer(main, R.id.nav_login);
        Activity register = Screens.openRegister(main);

        // Blank name, bad email, differing passwords and unchecked rules are all sent together,
        // while the last name is valid.
        fill(register, "", "Rolón", "not-an-email", "0991222333", "clave123", "clave124", false);
        register.findViewById(R.id.btn_register).performClick();
        AppRunner.waitUntil(() -> true);
        assertEquals(main.getString(R.string.input_error), AppRunner.error(register, R.id.wrapperInputName));
        assertEquals(main.getString(R.string.email_error), AppRunner.error(register, R.id.wrapperInputEmail));
        assertEquals(main.getString(R.string.not_equals), AppRunner.error(register, R.id.wrapperInputConfirmPassword));
        assertEquals(main.getString(R.string.rules_error), AppRunner.error(register, R.id.rulesCheckBox));
        // Only invalid fields get an error, so the valid last name has none.
        assertNull(AppRunner.error(register, R.id.wrapperInputLastName));
        assertTrue(register.findViewById(R.id.inputEmail).isEnabled());
        // The form stays editable, and no snackbar shows that no request was sent.
        assertNull(AppRunner.snackbar(register));

        fill(register, "Ana", "Benítez", "ana@example.com", "0981123456", "clave123", "clave123", true);
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("The email is already registered.", Screens.awaitSnackbar(register));
        // The email error from the first attempt is cleared once the address is valid.
        assertNull(AppRunner.error(register, R.id.wrapperInputEmail));
        assertTrue(register.findViewById(R.id.inputEmail).isEnabled());
        assertFalse(register.isFinishing());
        // No user token is stored, so the refused registration signed nobody in.
        assertTrue(UserUtils.retrieveTokenUser().isEmpty());
    }

    /**
     * Each field is typed over, so a second call replaces everything left from the first.
     */
    private static void fill(Activity register, String name, String lastName, String email, String phone,
                             String password, String confirm, boolean rules) {
        AppRunner.type(register, R.id.inputName, name);
        AppRunner.type(register, R.id.inputLastName, lastName);
        AppRunner.type(register, R.id.inputEmail, email);
        AppRunner.type(register, R.id.inputCelularRegis, phone);
        AppRunner.type(register, R.id.inputPassword, password);
        AppRunner.type(register, R.id.inputConfirmPassword, confirm);
        ((CheckBox) register.findViewById(R.id.rulesCheckBox)).setChecked(rules);
    }
}

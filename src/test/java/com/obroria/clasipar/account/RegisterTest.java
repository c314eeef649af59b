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
import com.obroria.clasipar.ui.activities.register.RegisterActivity;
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
        Activity register = openRegister(main);
        String email = "register-" + System.nanoTime() + "@example.com";
        fill(register, "Marta", "Rolón", email, "0991222333", "clave123", "clave123", true);

        Screens.tapField(register, R.id.inputDepartmentCity);
        Activity spinner = AppRunner.follow(register);
        Screens.tapText(spinner, "Central");
        Screens.tapText(spinner, "Luque");
        assertTrue(spinner.isFinishing());
        Screens.tapField(register, R.id.inputBirthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(() -> true);
        assertEquals("Luque", text(register, R.id.inputDepartmentCity));
        assertEquals("1995-03-07", text(register, R.id.inputBirthday));

        register.findViewById(R.id.btn_register).performClick();
        AppRunner.waitUntil(() -> register.isFinishing() && Screens.drawerHas(main, R.id.nav_logout)
                && Screens.drawerName(main).equals("Marta Rolón"));
        assertEquals(email, UserUtils.retrieveUser());

        Screens.tapDrawer(main, R.id.nav_profile);
        AppRunner.waitUntil(() -> "Luque".equals(text(main, R.id.inputDepartmentCity)));
        assertEquals("0991222333", text(main, R.id.inputCelularRegis));
        assertEquals("1995-03-07", text(main, R.id.inputBirthday));
    }

    @Test
    public void aTakenEmailShowsTheServerMessageAndInvalidInputIsRefusedOnTheForm() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        Activity register = openRegister(main);

        fill(register, "", "Rolón", "not-an-email", "0991222333", "clave123", "clave124", false);
        register.findViewById(R.id.btn_register).performClick();
        AppRunner.waitUntil(() -> true);
        assertEquals(main.getString(R.string.input_error), Screens.error(register, R.id.wrapperInputName));
        assertEquals(main.getString(R.string.email_error), Screens.error(register, R.id.wrapperInputEmail));
        assertEquals(main.getString(R.string.not_equals), Screens.error(register, R.id.wrapperInputConfirmPassword));
        assertEquals(main.getString(R.string.rules_error), Screens.error(register, R.id.rulesCheckBox));
        assertNull(Screens.error(register, R.id.wrapperInputLastName));
        assertTrue(register.findViewById(R.id.inputEmail).isEnabled());
        assertNull(Screens.snackbar(register));

        fill(register, "Ana", "Benítez", "ana@example.com", "0981123456", "clave123", "clave123", true);
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("The email is already registered.", Screens.awaitSnackbar(register));
        assertNull(Screens.error(register, R.id.wrapperInputEmail));
        assertTrue(register.findViewById(R.id.inputEmail).isEnabled());
        assertFalse(register.isFinishing());
        assertTrue(UserUtils.retrieveTokenUser().isEmpty());
    }

    private static Activity openRegister(MainActivity main) {
        Screens.tapDrawer(main, R.id.nav_login);
        main.findViewById(R.id.txtRegister).performClick();
        Activity register = AppRunner.follow(main);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    private static void fill(Activity register, String name, String lastName, String email, String phone,
                             String password, String confirm, boolean rules) {
        Screens.type(register, R.id.inputName, name);
        Screens.type(register, R.id.inputLastName, lastName);
        Screens.type(register, R.id.inputEmail, email);
        Screens.type(register, R.id.inputCelularRegis, phone);
        Screens.type(register, R.id.inputPassword, password);
        Screens.type(register, R.id.inputConfirmPassword, confirm);
        ((CheckBox) register.findViewById(R.id.rulesCheckBox)).setChecked(rules);
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Checks the profile screen opened from the drawer. A fresh account's data must fill the fields.
 * Edited name, phone, birthday and city are saved, shown in the drawer at once, and shown again
 * when the profile is rebuilt. When the profile can't be loaded, the snackbar shows the error and
 * saving does nothing.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.fragments.editProfile.EditProfileFragment;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the profile from the drawer: its data, and saving edits. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theProfileShowsTheUserAndSavesEditsThatShowOnReopening() throws Exception {
        // newUser takes the password, name, last name, phone and birthday, and returns the email
        // used to sign in.
        String email = StandIn.newUser("clave123", "Rosa", "Ortiz", "0981000111", "1988-11-30");
        MainActivity main = AppRunner.launchToHome(email, "clave123");
        AppRunner.tapDrawer(main, R.id.nav_profile);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EditProfileFragment);
        // The name field filling in marks the end of the profile load; the other fields are read
        // only after it.
        AppRunner.waitUntil(() -> "Rosa Ortiz".equals(AppRunner.text(main, R.id.txt_name)));
        assertEquals("0981000111", AppRunner.text(main, R.id.inputCelularRegis));
        assertEquals("1988-11-30", AppRunner.text(main, R.id.inputBirthday));
        assertEquals("Asunción", AppRunner.text(main, R.id.inputDepartmentCity));

        AppRunner.type(main, R.id.inputName, "Rosana");
        AppRunner.type(main, R.id.inputCelularRegis, "0972333444");
        AppRunner.type(main, R.id.inputBirthday, "1989-01-02");
        // The city field opens a separate picker activity, where the department is tapped first
        // and then its city.
        Screens.tapField(main, R.id.inputDepartmentCity);
        Activity spinner = AppRunner.follow(main);
        AppRunner.tapText(spinner, "Alto Paraná");
        AppRunner.tapText(spinner, "Hernandarias");
        main.findViewById(R.id.btn_save_changes).performClick();
        String shown = AppRunner.awaitDialog();
        assertTrue(shown, shown.contains("Cambios en los datos exitosos"));
        // The drawer's name changes right after the save, without reopening anything.
        AppRunner.waitUntil(() -> Screens.drawerName(main).equals("Rosana Ortiz"));

        // Home then profile rebuilds the fragment, so the checks read data fetched again from the
        // server, not edits left in the views.
        AppRunner.tapDrawer(main, R.id.nav_home);
        AppRunner.tapDrawer(main, R.id.nav_profile);
        AppRunner.waitUntil(() -> "Rosana Ortiz".equals(AppRunner.text(main, R.id.txt_name)));
        assertEquals("0972333444", AppRunner.text(main, R.id.inputCelularRegis));
        assertEquals("1989-01-02", AppRunner.text(main, R.id.inputBirthday));
        assertEquals("Hernandarias", AppRunner.text(main, R.id.inputDepartmentCity));
    }

    @Test
    public void aProfileThatFailedToLoadSavesNothing() throws Exception {
        String email = StandIn.newUser("clave123", "Rosa", "Ortiz", "0981000111", "1988-11-30");
        MainActivity main = AppRunner.launchToHome(email, "clave123");
        AppRunner.waitUntil(() -> Screens.drawerName(main).equals("Rosa Ortiz"));
        // the session ends on the server, so the profile can't be had
        StandIn.call("DELETE", "session", UserUtils.retrieveTokenUser(), null);
        AppRunner.tapDrawer(main, R.id.nav_profile);
        // The failed load shows the generic error snackbar.
        assertEquals(main.getString(R.string.error), Screens.awaitSnackbar(main));

        AppRunner.type(main, R.id.inputName, "Rosana");
        // No dialog after the save tap means nothing was sent to be saved.
        AppRunner.tap(main.findViewById(R.id.btn_save_changes));
        assertNull(AppRunner.shownDialog());
    }
}
